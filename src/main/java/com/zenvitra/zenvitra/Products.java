/*
 * Sells five fixed in-app products through Google Play Billing and shows purchase records.
 * onCreate builds the StoreClientImpl, starts connectToGooglePlayBilling and queries owned in-app
 * purchases. onResume and the Refresh button query again through refresh. Results arrive at
 * PurchaseListener or PurchaseHost, and validatePurchase hands a purchase to a DispatchRunnable on
 * a new thread. isAnyRequestProcessing is set by reportBug and, while true, blocks refresh, back
 * navigation and all button clicks; this class never sets it back to false.
 */
package com.zenvitra.zenvitra;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import actions.DispatchRunnable;

import androidx.appcompat.widget.CallbackRunnable;
import androidx.appcompat.widget.ReceiverCompat;
import androidx.appcompat.widget.ValuePair;

import billing.BillingResponse;
import billing.ProductQuery;
import billing.ProductSpec;
import billing.PurchaseQuery;
import billing.PurchaseReceiver;
import billing.QueryTask;
import billing.Responses;
import billing.SetupConnection;
import billing.StoreClient;
import billing.StoreClientImpl;

import collect.FixedList;
import collect.FixedListIterator;
import collect.FixedLists;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.BillingLog;
import com.google.android.gms.internal.play_billing.FrozenList;
import com.google.android.gms.internal.play_billing.LogEvent;
import com.google.android.gms.internal.play_billing.RegularFrozenList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import support.FontCallback;

import ui.BaseActivity;

public class Products extends BaseActivity {

    static final String TAG = "Acme";
    public boolean isAnyRequestProcessing = false;
    public final native String XXX(int z);
    public final native String XXXX(String p);

    /**
     * Assigned in onCreate. connectToGooglePlayBilling, getProductDetails and refresh cast it to
     * StoreClientImpl, so any other implementation would throw ClassCastException.
     */
    StoreClient billingClient;


    public final void connectToGooglePlayBilling(){

        // A fresh PurchaseListener receives onSetupFinished. It is called here at once with OK or
        // a failure result, or left to the SetupConnection when binding succeeds.
        PurchaseListener purchaseUpdatedListener = new PurchaseListener(this);
        StoreClientImpl client = (StoreClientImpl) this.billingClient;

        // An already connected client logs success and reports OK without rebinding or registering
        // anything again.
        if (client.isReady()) {
            BillingLog.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.logger.logSuccess(FontCallback.createSuccessEvent(6));
            purchaseUpdatedListener.onSetupFinished(Responses.OK);
        } else {
            int reason = 1;
            ValuePair logger;
            BillingResponse result;
            LogEvent event;
            // State 1 is set below while binding is under way, so a second call during that time
            // reports ALREADY_CONNECTING instead of binding twice.
            if (client.connectionState == 1) {
                BillingLog.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                logger = client.logger;
                result = Responses.ALREADY_CONNECTING;
                event = FontCallback.createFailureEvent(37, 6, result);
            } else if (client.connectionState != 3) {
                // Register the purchase broadcast receiver once, then bind to the Play Store billing service.
                client.connectionState = 1;
                ValuePair receiverManager = client.receiverManager;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                PurchaseReceiver receiver = (PurchaseReceiver) receiverManager.second;
                Context context = (Context) receiverManager.first;
                // The registered flag makes receiver registration happen once per client, even
                // across repeated connection attempts after a failure.
                if (!receiver.registered) {
                    ValuePair receiverOwner = receiver.manager;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ReceiverCompat.registerReceiver(context, (PurchaseReceiver) receiverOwner.second, filter);
                    } else {
                        context.registerReceiver((PurchaseReceiver) receiverOwner.second, filter);
                    }
                    receiver.registered = true;
                }
                BillingLog.logVerbose("BillingClient", "Starting in-app billing setup.");
                // The SetupConnection is stored on the client before bindService, so the
                // connection that is bound is the one the client holds.
                client.serviceConnection = new SetupConnection(client, purchaseUpdatedListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // bindService needs an explicit intent on current Android versions, so the
                // implicit bind intent is resolved first and then given the component of the first
                // matching service.
                List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        // Binding goes ahead only when the first resolved service belongs to the
                        // Play Store package and has a class name.
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(componentName);
                            explicitIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                            // A successful bind returns without calling onSetupFinished; the setup
                            // result is left to the SetupConnection.
                            if (client.context.bindService(explicitIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                BillingLog.logVerbose("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            BillingLog.logWarning("BillingClient", "Connection to Billing service is blocked.");
                            reason = 39;
                        } else {
                            BillingLog.logWarning("BillingClient", "The device doesn't have valid Play Store.");
                            reason = 40;
                        }
                    }
                } else {
                    reason = 41;
                }
                // Each binding failure resets the state to 0 so a later call can try again, and
                // reports BILLING_UNAVAILABLE. When the resolved ServiceInfo is null, the reason
                // stays at its initial 1.
                client.connectionState = 0;
                BillingLog.logVerbose("BillingClient", "Billing service unavailable on device.");
                logger = client.logger;
                result = Responses.BILLING_UNAVAILABLE;
                event = FontCallback.createFailureEvent(reason, 6, result);
            } else {
                BillingLog.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                logger = client.logger;
                result = Responses.DISCONNECTED;
                event = FontCallback.createFailureEvent(38, 6, result);
            }
            // Every branch that did not return ends here: the chosen failure event is logged, and
            // the same result goes to the listener.
            logger.logFailure(event);
            purchaseUpdatedListener.onSetupFinished(result);
        }
    }


    final void getProductDetails() {

        ProductQuery query = new ProductQuery();
        ValuePair builder7 = new ValuePair();
        builder7.first = "7_days_subscriptions";
        builder7.second = "inapp";
        ProductSpec product7 = builder7.buildProduct();
        ValuePair builder15 = new ValuePair();
        builder15.first = "15_days_subscriptions";
        builder15.second = "inapp";
        ProductSpec product15 = builder15.buildProduct();
        ValuePair builder30 = new ValuePair();
        builder30.first = "30_days_subscriptions";
        builder30.second = "inapp";
        ProductSpec product30 = builder30.buildProduct();
        ValuePair builder90 = new ValuePair();
        builder90.first = "90_days_subscriptions";
        builder90.second = "inapp";
        ProductSpec product90 = builder90.buildProduct();
        ValuePair builder365 = new ValuePair();
        builder365.first = "365_days_subscriptions";
        builder365.second = "inapp";
        ProductSpec product365 = builder365.buildProduct();

        // These five ids are exactly the ones getDaysForProductId and getResIdForProductId
        // recognize.
        FixedList products = FixedLists.of(product7, product15, product30, product90, product365);


            // The list must be non-empty, and all products must share one type, with
            // play_pass_subs left out of the count. Here all five are inapp, so hashSet holds one
            // entry and neither exception is thrown.
            if (products == null || products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet hashSet = new HashSet();
            FixedListIterator iterator = products.listIterator(0);
            while (iterator.hasMore()) {
                ProductSpec product = (ProductSpec) iterator.nextItem();
                if (!"play_pass_subs".equals(product.productType)) {
                    hashSet.add(product.productType);
                }
            }
            if (hashSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            query.products = FrozenList.copyOf(products);


        ProductQuery finalQueryProductDetailsParams = new ProductQuery(query);
        BillingResponse result;
        ArrayList productDetailsList;

        PurchaseHost purchaseHost = new PurchaseHost(this, this);

        StoreClientImpl localBillingClient = (StoreClientImpl) billingClient;
        // Outcomes are a disconnected client, unsupported product details, or a QueryTask handed
        // to runAsync with 30000 ms and a CallbackRunnable.
        if (!localBillingClient.isReady()) {
            // Service disconnected
            ValuePair logger = localBillingClient.logger;
            result = Responses.DISCONNECTED;
            logger.logFailure(FontCallback.createFailureEvent(2, 7, result));
            productDetailsList = new ArrayList<>();
        } else if (!localBillingClient.productDetailsSupported) {
            BillingLog.logWarning("BillingClient", "Querying product details is not supported.");
            ValuePair logger = localBillingClient.logger;
            result = Responses.FEATURE_NOT_SUPPORTED;
            logger.logFailure(FontCallback.createFailureEvent(20, 7, result));
            productDetailsList = new ArrayList<>();
        } else {
            // A non-null return from runAsync ends the method here. On null, the client's current
            // error result is logged with reason 25.
            if (localBillingClient.runAsync(new QueryTask(localBillingClient, finalQueryProductDetailsParams, purchaseHost, 0), 30000L, new CallbackRunnable(localBillingClient, purchaseHost, 4), localBillingClient.getHandler()) != null) {
                return;
            }
            result = localBillingClient.currentErrorResult();
            localBillingClient.logger.logFailure(FontCallback.createFailureEvent(25, 7, result));
            productDetailsList = new ArrayList<>();
        }
        // Each failure path hands PurchaseHost its result with an empty list rather than null.
        purchaseHost.onProductDetailsResult(result, productDetailsList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);


         PurchaseListener  purchaseUpdatedListener = new PurchaseListener(this);
         // billingClient must exist before connectToGooglePlayBilling, which casts and uses it.
         billingClient = new StoreClientImpl(this, purchaseUpdatedListener);
         connectToGooglePlayBilling();


        StoreClient l = billingClient;
        PurchaseQuery purchaseQuery = new PurchaseQuery(0);
        purchaseQuery.productType = "inapp";

        PurchaseListener purchaseListener = new PurchaseListener(this);
        // Issued right after starting the connection, without waiting for onSetupFinished. Results
        // go to a PurchaseListener instance separate from the one given to the client.
        l.queryPurchases(new PurchaseQuery(purchaseQuery), purchaseListener);


    }

    public void refresh() {
        // The whole query is skipped while a request is marked as in progress.
        if(!isAnyRequestProcessing){

            PurchaseListener purchaseListener = new PurchaseListener(this);
            StoreClientImpl client = (StoreClientImpl) billingClient;
            boolean ready = client.isReady();
            // Reason 2 is kept for the disconnected branch; the other failure branches set their
            // own value.
            int reason = 2;
            ValuePair logger;
            BillingResponse result;
            if (!ready) {
                logger = client.logger;
                result = Responses.DISCONNECTED;
            } else if (TextUtils.isEmpty("inapp")) {
                BillingLog.logWarning("BillingClient", "Please provide a valid product type.");
                logger = client.logger;
                result = Responses.INVALID_PRODUCT_TYPE;
                reason = 50;
            } else {
                // A non-null runAsync result ends the method. Otherwise the client's current error
                // result is logged with reason 25.
                if (client.runAsync(new QueryTask(client, "inapp", purchaseListener, 2), 30000L, new CallbackRunnable(client, purchaseListener, 6), client.getHandler())
                        != null) {
                    return;
                }
                result = client.currentErrorResult();
                logger = client.logger;
                reason = 25;
            }
            logger.logFailure(FontCallback.createFailureEvent(reason, 9, result));
            // Failures reach the listener through the same onPurchasesQueried entry as a real
            // query, with an empty purchase list.
            purchaseListener.onPurchasesQueried(result, RegularFrozenList.EMPTY);

        }
    }

    public void reportBug() {
        // The busy flag is set before querying, so refresh, back presses and button clicks are
        // blocked from now on. Results go to a PurchaseHost rather than a PurchaseListener.
        isAnyRequestProcessing = true;
        StoreClient l = billingClient;
        PurchaseQuery purchaseQuery = new PurchaseQuery(0);
        purchaseQuery.productType = "inapp";

        l.queryPurchases(new PurchaseQuery(purchaseQuery), new PurchaseHost(this, this));

    }



    final void validatePurchase(Purchase purchase) {

        // The DispatchRunnable receives the purchase, this activity and the value 4, and runs on a
        // new thread off the UI thread.
        new Thread(new DispatchRunnable(this, purchase, this,4)).start();
    }

    /**
     * Maps the five product ids to day counts. Any other id shows an alert and returns -1, and a
     * null id throws NullPointerException because equals is called on it.
     */
    public final int getDaysForProductId(String productId) {
        if (productId.equals("7_days_subscriptions")) {
            return 7;
        } else if (productId.equals("15_days_subscriptions")) {
            return 15;
        } else if (productId.equals("30_days_subscriptions")) {
            return 30;
        } else if (productId.equals("90_days_subscriptions")) {
            return 90;
        } else if (productId.equals("365_days_subscriptions")) {
            return 365;
        } else {
            showAlertDialog(this, "invalid product id.");
            return -1;
        }
    }

    /**
     * Throws an unchecked RuntimeException wrapping the JSONException when the text is not a JSON
     * object or has no orderId.
     */
    public String getOrderId(String purchaseInfoJson) {
        try {
            JSONObject jsonObject = new JSONObject(purchaseInfoJson);
            return jsonObject.getString("orderId");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Uses the same id set as getDaysForProductId, mapped to the matching product views. Unknown
     * ids show an alert and return -1.
     */
    public final int getResIdForProductId(String productId) {
        if (productId.equals("7_days_subscriptions")) {
            return R.id.product_for_7_days;
        } else if (productId.equals("15_days_subscriptions")) {
            return R.id.product_for_15_days;
        } else if (productId.equals("30_days_subscriptions")) {
            return R.id.product_for_30_days;
        } else if (productId.equals("90_days_subscriptions")) {
            return R.id.product_for_90_days;
        } else if (productId.equals("365_days_subscriptions")) {
            return R.id.product_for_365_days;
        } else {
            showAlertDialog(this, "invalid product id.");
            return -1;
        }

    }


    /**
     * Puts a new adapter on PurchaseList over the given strings, using row_item2 and a final
     * argument of 0.
     */
    public void initPurchaseLogs(List<String> listview_data){
        ListView listView = findViewById(R.id.PurchaseList);
        AppListAdapter adapter = new AppListAdapter(this, R.layout.row_item2,listview_data,0);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        // While busy, a back press shows a toast and the activity stays open.
        if(!isAnyRequestProcessing){
            finish();
        }else{
            Toast.makeText(this, "App is busy, please wait few moments", Toast.LENGTH_SHORT).show();
        }

    }

    public void showAlertDialog(Activity context,String dialog_msg){
        // Posts through the given activity's runOnUiThread, so callers on background threads, such
        // as the one validatePurchase starts, still reach the UI thread. The runnable carries the
        // message and the value 5.
        context.runOnUiThread(new DispatchRunnable(this, context, dialog_msg,5));

    }

    public void onClick(View v) {
        // The busy check comes first, so no button, not even EmailUs, acts while a request is in
        // progress.
        if(isAnyRequestProcessing){
            Toast.makeText(this, "App is busy, please wait few moments", Toast.LENGTH_SHORT).show();
        }else{

            switch (v.getId()) {
                case R.id.product_for_7_days:
                case R.id.product_for_15_days:
                case R.id.product_for_30_days:
                case R.id.product_for_90_days:
                case R.id.product_for_365_days:
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                    break;

                case R.id.EmailUs:
                    MainActivity.sendEmail(this, new String[]{"support@acme.example"}, "Acme inquiry", "");
                    break;

                case R.id.Refresh:
                    refresh();break;

                case R.id.ReportBug:
                    reportBug();break;


            }

        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // On first start this runs after onCreate's own purchase query, so two queries are issued.
        // Each later return to the foreground queries again unless the busy flag is set.
        refresh();
    }

}
