/*
 * Tests the Products screen and its billing helpers under Robolectric. Without a store package the
 * billing client cannot connect and logs reason and response codes; installStore registers a Play
 * Store billing service, after which the client binds and becomes ready. The tests call
 * PurchaseHost, BuyClickListener, e_2, BillingTask, PurchaseListener and DispatchRunnable
 * directly. They read results from logs, toasts, alert dialogs, the clipboard and the
 * isAnyRequestProcessing busy flag. Work that crosses threads is awaited with waitUntil, which
 * polls while running the main looper.
 */
package com.zenvitra.zenvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import actions.DispatchRunnable;

import billing.Responses;
import billing.StoreClientImpl;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Products screen over the billing stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * Product details for the 7-day product with a one-time offer; Products maps this id to days
     * and to the product_for_7_days button.
     */
    private static final String SEVEN_DAYS = "{\"productId\":\"7_days_subscriptions\",\"type\":\"inapp\","
            + "\"packageName\":\"com.zenvitra.zenvitra\",\"oneTimePurchaseOfferDetails\":{\"offerIdToken\":\"offer-7\"}}";

    @Before
    public void clearLogs() {
        // Several tests assert on log lines, so clearing first keeps lines from an earlier test
        // from satisfying them.
        ShadowLog.clear();
    }

    /** What a test's own call may install: the Play Store's billing service, which then binds. */
    private static void installStore() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The service component and its BIND intent filter are what let the client's bind succeed.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(pm).addServiceIfNotPresent(store);
        shadowOf(pm).addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    /** Products once its client has bound the installed store. */
    private static Products openWithStore() throws Exception {
        installStore();
        Products products = Robolectric.setupActivity(Products.class);
        // Setup only starts the connection; the binding completes later, so readiness is polled.
        waitUntil(() -> ((StoreClientImpl) products.billingClient).isReady());
        return products;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep followed by a main-looper idle, about five seconds, so
        // worker threads can finish and have their posted UI tasks run; the assert after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean logged(String tag, String message) {
        // Matches any message under the tag that contains the text, not only the whole message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    private static Purchase purchase(String productId, String orderId, boolean acknowledged, int state) throws Exception {
        // acknowledged and purchaseState are written as JSON literals, so the validation test can
        // mix acknowledged purchases and other states.
        return new Purchase("{\"productId\":\"" + productId + "\",\"orderId\":\"" + orderId
                + "\",\"acknowledged\":" + acknowledged + ",\"purchaseState\":" + state + "}");
    }

    private static String alertMessage() {
        // Throws if no dialog has been shown, so callers wait for or idle to the dialog first.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static BuyClickListener buyListener(Products products, String json) throws Exception {
        // Products is passed as both the screen and the activity, as the screen itself is an
        // Activity.
        return new BuyClickListener(new PurchaseHost(products, products), 0, new c1.g_2(json));
    }

    @Test
    public void connectsToTheBoundStoreAndAsksForProductDetails() throws Exception {
        installStore();
        Products products = Robolectric.setupActivity(Products.class);
        // This client log line appears only after the connection is up and the details query has
        // run.
        waitUntil(() -> logged("BillingClient", "no items for query 0"));
        assertTrue(((StoreClientImpl) products.billingClient).isReady());
    }

    @Test
    public void connectReportsWhatTheClientStateAllows() {
        Products products = Robolectric.setupActivity(Products.class);
        StoreClientImpl client = (StoreClientImpl) products.billingClient;
        // No Play Store: BILLING_UNAVAILABLE (41), and a later call may try again.
        assertTrue(logged("BillingLogger", "reason 41, response 3"));
        assertEquals(0, client.connectionState);

        // The state is forced by hand: from 1 a connect call logs reason 37 with response 5, and
        // from 3 it logs reason 38 with response -1; neither call changes the state.
        client.connectionState = 1;
        products.connectToGooglePlayBilling();
        assertTrue(logged("BillingLogger", "reason 37, response 5"));
        assertEquals(1, client.connectionState);

        client.connectionState = 3;
        products.connectToGooglePlayBilling();
        assertTrue(logged("BillingLogger", "reason 38, response -1"));
        assertEquals(3, client.connectionState);
    }

    @Test
    public void queriesOnADisconnectedClientReportFailures() {
        Products products = Robolectric.setupActivity(Products.class);
        // On a disconnected client, Refresh logs operation 9 and getProductDetails logs operation
        // 7, both reason 2 with response -1, and the purchase list never gets an adapter.
        products.findViewById(R.id.Refresh).performClick();
        products.getProductDetails();
        assertTrue(logged("BillingLogger", "operation 9, reason 2, response -1"));
        assertTrue(logged("BillingLogger", "operation 7, reason 2, response -1"));
        assertNull(((ListView) products.findViewById(R.id.PurchaseList)).getAdapter());
    }

    @Test
    public void productDetailsGiveTheirButtonsABuyListener() throws Exception {
        Products products = Robolectric.setupActivity(Products.class);
        View sevenDays = products.findViewById(R.id.product_for_7_days);
        sevenDays.performClick();
        // Before any product details arrive, the button shows a "Something went wrong" toast.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // Details for the 7-day product only give that button a BuyClickListener; the 15-day
        // button keeps its earlier listener.
        new PurchaseHost(products, products).onProductDetailsResult(Responses.OK, List.of(new c1.g_2(SEVEN_DAYS)));
        assertTrue(shadowOf(sevenDays).getOnClickListener() instanceof BuyClickListener);
        assertFalse(shadowOf((View) products.findViewById(R.id.product_for_15_days)).getOnClickListener() instanceof BuyClickListener);
    }

    @Test
    public void buyAsksForTheStockWordAndReportsOutOfStock() throws Exception {
        Products products = Robolectric.setupActivity(Products.class);
        // onClick sets the busy flag right away, and the e_2 worker clears it later on another
        // thread; the stock word it gets in this setup ends in the out-of-stock toast.
        buyListener(products, SEVEN_DAYS).onClick(null);
        assertTrue(products.isAnyRequestProcessing);
        waitUntil(() -> !products.isAnyRequestProcessing);
        assertEquals("Product is out of stock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodStockLaunchesTheFlowOnlyThroughAReadyStore() throws Exception {
        Products offline = Robolectric.setupActivity(Products.class);
        offline.isAnyRequestProcessing = true;
        // BillingTask mode 0 with the word "Good" is run directly. Offline, the launch logs an
        // operation 2 failure, and with a ready store the launch fails with response 4 and no
        // activity starts; in both cases the busy flag is cleared.
        new BillingTask(new androidx.activity.e_2(9, buyListener(offline, SEVEN_DAYS)), 0, "Good").run();
        assertFalse(offline.isAnyRequestProcessing);
        assertTrue(logged("BillingLogger", "operation 2, reason 2, response -1"));

        Products products = openWithStore();
        products.isAnyRequestProcessing = true;
        new BillingTask(new androidx.activity.e_2(9, buyListener(products, SEVEN_DAYS)), 0, "Good").run();
        assertFalse(products.isAnyRequestProcessing);
        assertTrue(logged("BillingClient", "Unable to buy item, Error response code: 4"));
        assertNull(shadowOf(products).getNextStartedActivity());
    }

    @Test
    public void unknownProductIdsShowTheAlertAndFreeTheScreen() throws Exception {
        Products products = Robolectric.setupActivity(Products.class);
        // "1_day" is not an id Products knows, so the details result posts the "invalid product
        // id." alert instead of wiring a button.
        new PurchaseHost(products, products).onProductDetailsResult(Responses.OK,
                List.of(new c1.g_2("{\"productId\":\"1_day\",\"type\":\"inapp\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invalid product id.", alertMessage());

        ShadowAlertDialog.reset();
        // The same id through the buy worker gets -1 days, clears the busy flag and shows the same
        // alert.
        buyListener(products, "{\"productId\":\"1_day\",\"type\":\"inapp\"}").onClick(null);
        waitUntil(() -> !products.isAnyRequestProcessing && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("invalid product id.", alertMessage());
    }

    @Test
    public void onlyUnacknowledgedPurchasesAreValidated() throws Exception {
        Products products = Robolectric.setupActivity(Products.class);
        // Only the third purchase is unacknowledged with state 0, so only it is validated; its
        // unknown id shows one alert. The sleep and idle give the other two time to alert, so a
        // count of 1 shows that they were skipped.
        new PurchaseListener(products).validateUnackedPurchases(Responses.OK, List.of(
                purchase("old_product", "GPA.1", true, 0),
                purchase("old_product", "GPA.2", false, 4),
                purchase("old_product", "GPA.3", false, 0)));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invalid product id.", alertMessage());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void theKeyDialogCopiesTheKey() throws Exception {
        Products products = Robolectric.setupActivity(Products.class);
        // A mode 4 DispatchRunnable is the owner BillingTask mode 1 needs; with the key given
        // directly, no validation runs.
        DispatchRunnable validation = new DispatchRunnable(products, purchase("7_days_subscriptions", "GPA.7", false, 0), products, 4);
        new BillingTask(validation, 1, "KEY-7").run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your key is: KEY-7", alertMessage());
        // The neutral button copies the key and shows a toast.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = products.getSystemService(ClipboardManager.class);
        assertEquals("KEY-7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Key copied to clipboard, Enjoy!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseLogListsOrderIdsAndShowsTheTappedOne() throws Exception {
        Products products = openWithStore();
        ListView log = products.findViewById(R.id.PurchaseList);
        products.findViewById(R.id.Refresh).performClick();
        waitUntil(() -> log.getAdapter() != null);
        // With a ready store, Refresh on an empty purchase history still sets an adapter, with
        // zero rows.
        assertEquals(0, log.getAdapter().getCount());

        // Feeding two records straight to the listener replaces the list; the text and the icon of
        // row 1 each show its order id.
        new PurchaseListener(products).onPurchasesQueried(Responses.OK, List.of(
                new PurchaseHistoryRecord("{\"orderId\":\"GPA.1\"}"), new PurchaseHistoryRecord("{\"orderId\":\"GPA.2\"}")));
        assertEquals(2, log.getAdapter().getCount());
        View row = log.getAdapter().getView(1, null, log);
        row.findViewById(R.id.ItemListText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPA.2", alertMessage());
        ShadowAlertDialog.reset();
        row.findViewById(R.id.ItemButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPA.2", alertMessage());
    }

    @Test
    public void reportBugValidatesOwnedPurchasesAndFreesTheScreen() throws Exception {
        Products products = openWithStore();
        // ReportBug sets the busy flag at once; the owned-purchase query result clears it later.
        products.findViewById(R.id.ReportBug).performClick();
        assertTrue(products.isAnyRequestProcessing);
        waitUntil(() -> !products.isAnyRequestProcessing);

        products.isAnyRequestProcessing = true;
        // Called directly, the flag is cleared before the call returns through PurchaseHost's
        // finally block, while the validation alert for the unknown id only arrives later from
        // another thread.
        new PurchaseHost(products, products).validateUnackedPurchases(Responses.OK, List.of(purchase("old_product", "GPA.3", false, 0)));
        assertFalse(products.isAnyRequestProcessing);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("invalid product id.", alertMessage());
    }

    @Test
    public void aBusyScreenRefusesBackAndButtons() throws Exception {
        Products products = Robolectric.setupActivity(Products.class);
        // While busy, back, the buy listener and the product buttons are each refused with the
        // same toast; once the flag is cleared, back finishes the screen.
        products.isAnyRequestProcessing = true;
        products.onBackPressed();
        assertFalse(products.isFinishing());
        assertEquals("App is busy, please wait few moments", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        buyListener(products, SEVEN_DAYS).onClick(null);
        assertEquals("App is busy, please wait few moments", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        products.findViewById(R.id.product_for_30_days).performClick();
        assertEquals("App is busy, please wait few moments", ShadowToast.getTextOfLatestToast());

        products.isAnyRequestProcessing = false;
        products.onBackPressed();
        assertTrue(products.isFinishing());
    }

    @Test
    public void alertsCanBeShownFromAWorkerThread() throws Exception {
        Products products = Robolectric.setupActivity(Products.class);
        // Called from a worker thread, the dialog shows only after the main looper runs, so
        // showAlertDialog posts it to the UI thread.
        Thread worker = new Thread(() -> products.showAlertDialog(products, "Try again later."));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try again later.", alertMessage());
    }
}
