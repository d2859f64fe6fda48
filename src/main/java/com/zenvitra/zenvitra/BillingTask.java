/*
 * Runs one of three steps chosen by mode, casting the untyped data and payload to whatever that
 * mode expects. Mode 0 takes a stock check result and, for "Good", validates the chosen product,
 * builds purchase parameters and an extras bundle, runs the buy request through the store client
 * with a 5000 ms limit and starts ProxyBillingActivity with the returned buy intent; each failure
 * is logged and its result posted on the client's handler. On every mode 0 path that does not
 * throw, products.isAnyRequestProcessing, which BuyClickListener sets before a purchase, is
 * cleared at the end. Mode 1 shows the key in a dialog answered by DialogClickListener, and any
 * other mode leaves the splash screen for MainActivity.
 */
package com.zenvitra.zenvitra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import actions.DispatchRunnable;

import androidx.appcompat.widget.CallbackRunnable;
import androidx.appcompat.widget.ValuePair;
import androidx.fragment.app.l1_2;

import billing.BillingResponse;
import billing.Responses;
import billing.StoreClient;
import billing.StoreClientImpl;

import c1.q_2;
import c1.r_2;

import collect.FixedList;
import collect.FixedLists;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.BillingLog;
import com.google.android.gms.internal.play_billing.FrozenList;
import com.google.android.gms.internal.play_billing.LogEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import support.FontCallback;

public final class BillingTask implements Runnable {
    /**
     * Mode 0 casts it to the stock status String, mode 1 to the key text, and any other mode to
     * the Activity used as the Intent's context.
     */
    public final Object data;
    /**
     * Mode 0 reads its field b as the BuyClickListener, mode 1 casts it to a DispatchRunnable, and
     * any other mode to the SplashActivity.
     */
    public final Object payload;
    /**
     * 0 launches the purchase, 1 shows the key dialog, and any other value opens MainActivity.
     */
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Any data other than exactly "Good", compared case-sensitively, is handled as out
                // of stock; a null data would throw here.
                if (!((String) this.data).equals("Good")) {
                    androidx.activity.e_2 callback = (androidx.activity.e_2) this.payload;
                    // The out-of-stock path shows the toast on the buyer's activity and clears the
                    // busy flag, so the user can tap buy again.
                    Toast.makeText(((BuyClickListener) callback.b).host.activity, "Product is out of stock", Toast.LENGTH_LONG).show();
                    ((BuyClickListener) callback.b).host.products.isAnyRequestProcessing = false;
                } else {
                    // Builds the billing flow parameters for the selected product and launches the purchase flow.
                    ValuePair detailsParamsBuilder = new ValuePair();
                    // callback.b must be the BuyClickListener whose productDetails is the product
                    // to buy.
                    androidx.activity.e_2 callback = (androidx.activity.e_2) this.payload;
                    c1.g_2 productDetails = ((BuyClickListener) callback.b).productDetails;
                    detailsParamsBuilder.first = productDetails;
                    // second is filled only when productDetails.a() is non-null; the null checks
                    // below then require both the details and that value, and throw
                    // NullPointerException otherwise.
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        detailsParamsBuilder.second = productDetails.a().a;
                    }
                    if ((c1.g_2) detailsParamsBuilder.first == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if ((String) detailsParamsBuilder.second == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                    }
                    // The single product is wrapped in a one-element list, so at index 0 the type
                    // check below is skipped and the package-name loop compares the product only
                    // with itself, so neither check throws.
                    FixedList singleParams = FixedLists.of(new c1.c_2(detailsParamsBuilder));
                    ArrayList paramsList = new ArrayList<>(singleParams);
                    boolean hasParams = !paramsList.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    c1.c_2 firstParams = (c1.c_2) paramsList.get(0);
                    for (int index = 0; index < paramsList.size(); index++) {
                        c1.c_2 params = (c1.c_2) paramsList.get(index);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (index != 0) {
                            c1.g_2 details = params.a;
                            // A later product must share the first product's type unless its own
                            // type is "play_pass_subs".
                            if (!details.d.equals(firstParams.a.d) && !details.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    // optString returns "" when the key is absent, so products that lack a
                    // packageName compare equal to each other.
                    String packageName = firstParams.a.b.optString("packageName");
                    for (c1.c_2 params : (ArrayList<c1.c_2>) paramsList) {
                        // The package-name rule is waived when either the first product or the
                        // current one has type "play_pass_subs".
                        if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                                && !packageName.equals(params.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    c1.d_2 flowParams = new c1.d_2();
                    // flowParams.a is true whenever the first product's JSON has a non-empty
                    // packageName, and it alone is enough to count as an extra parameter further
                    // down.
                    flowParams.a = hasParams && !((c1.c_2) paramsList.get(0)).a.b.optString("packageName").isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // The update parameters start with every field zero or null, so the bundle
                    // gets no prorationMode, oldSkuPurchaseToken or originalExternalTransactionId.
                    androidx.activity.result.j_2 updateParams = new androidx.activity.result.j_2(null);
                    updateParams.c = null;
                    updateParams.a = 0;
                    updateParams.b = 0;
                    updateParams.d = null;
                    flowParams.d = updateParams;
                    flowParams.f = new ArrayList<>();
                    // With g false, isOfferPersonalizedByDeveloper is not sent.
                    flowParams.g = false;
                    // FrozenList.copyOf turns the checked params into the product list that the
                    // launch code below reads.
                    flowParams.e = FrozenList.copyOf(paramsList);
                    Object listener = callback.b;
                    PurchaseHost host = ((BuyClickListener) listener).host;
                    StoreClient billingClient = host.products.billingClient;
                    Activity activity = host.activity;
                    // The cast assumes host.products.billingClient is a StoreClientImpl; its
                    // boolean fields (i, k, l, m, n, o, s and productDetailsSupported) pick the
                    // branch taken below.
                    StoreClientImpl client = (StoreClientImpl) billingClient;
                    // If the client is not ready, nothing is launched and result
                    // Responses.DISCONNECTED is posted.
                    boolean ready = client.isReady();
                    // The same handler is passed to runAsync and used to post every
                    // CallbackRunnable result with mode 8.
                    Handler handler = client.getHandler();
                    // Paths that reach the end of this block log logEntry and post result. The
                    // error-response path logs and posts its own result and then breaks out, and
                    // the successful launch breaks out with nothing to post.
                    launchFlow: {
                        // Every failure branch assigns logger, result and logEntry, which are all
                        // read after the inner branches.
                        ValuePair logger;
                        LogEvent logEntry;
                        BillingResponse result;
                        if (!ready) {
                            logger = client.logger;
                            result = Responses.DISCONNECTED;
                            // Each failure branch passes its own first code to createFailureEvent:
                            // 2 not ready, 9 subscriptions, 18 extra params, 19 multi-item, 20 no
                            // product details support, 21 offer tokens, 3 error response, 4
                            // timeout, 5 other exceptions.
                            logEntry = FontCallback.createFailureEvent(2, 2, result);
                        } else {
                            // Copied from flowParams.f, which was set to an empty list above, so
                            // for this flow the product list, not SKU details, drives the request.
                            ArrayList skuDetailsList = new ArrayList<>();
                            skuDetailsList.addAll(flowParams.f);
                            FrozenList productParamsList = flowParams.e;
                            Iterator skuIterator = skuDetailsList.iterator();
                            l1_2.k(skuIterator.hasNext() ? skuIterator.next() : null);
                            Iterator productIterator = productParamsList.iterator();
                            // paramsList was checked to be non-empty above, so firstProduct is not
                            // null, and its id and type are the ones sent in the request.
                            c1.c_2 firstProduct = (c1.c_2) (productIterator.hasNext() ? productIterator.next() : null);
                            c1.g_2 firstDetails = firstProduct.a;
                            String productId = firstDetails.c;
                            String productType = firstDetails.d;
                            // Subscriptions need support from the client; otherwise result
                            // Responses.j is reported.
                            if (productType.equals("subs") && !client.i) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                                logger = client.logger;
                                result = Responses.j;
                                logEntry = FontCallback.createFailureEvent(9, 2, result);
                            } else {
                                androidx.activity.result.j_2 flowUpdateParams;
                                int hasExtraParams;
                                // hasExtraParams becomes 1 as soon as any optional field is set;
                                // here flowParams.a, true whenever the product has a packageName,
                                // can set it by itself.
                                if (flowParams.b == null && flowParams.c == null
                                        && (String) (flowUpdateParams = flowParams.d).d == null && flowUpdateParams.a == 0
                                        && flowUpdateParams.b == 0 && !flowParams.a && !flowParams.g) {
                                    hasExtraParams = 0;
                                } else {
                                    hasExtraParams = 1;
                                }
                                int errorCode;
                                // When extra params are present, client.k must be true; otherwise
                                // the result is Responses.e with code 18.
                                if (hasExtraParams != 0 && !client.k) {
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    logger = client.logger;
                                    result = Responses.e;
                                    errorCode = 18;
                                    logEntry = FontCallback.createFailureEvent(errorCode, 2, result);
                                } else if (skuDetailsList.size() > 1 && !client.o) {
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                                    logger = client.logger;
                                    result = Responses.l;
                                    errorCode = 19;
                                    logEntry = FontCallback.createFailureEvent(errorCode, 2, result);
                                } else if (productParamsList.isEmpty() || client.productDetailsSupported) {
                                    int failureCode;
                                    // Breaking out of this block skips the launch and goes
                                    // straight to building logEntry from failureCode and result.
                                    launchFailed: {
                                        Callable callable;
                                        // With client.k true, the request is an r_2 built from a
                                        // full extras bundle; otherwise a q_2 gets only the
                                        // product id and type.
                                        if (client.k) {
                                            // client.l adds enablePendingPurchases to the bundle
                                            // and client.s adds enableAlternativeBilling.
                                            boolean pendingPurchases = client.l;
                                            boolean alternativeBilling = client.s;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("playBillingLibraryVersion", client.libraryVersion);
                                            androidx.activity.result.j_2 bundleUpdateParams = flowParams.d;
                                            // A nonzero b takes precedence over a; prorationMode
                                            // is written only when one of them is nonzero, and
                                            // here both are 0.
                                            int replacementMode = bundleUpdateParams.b;
                                            if (replacementMode != 0) {
                                                bundle.putInt("prorationMode", replacementMode);
                                            } else {
                                                int prorationMode = bundleUpdateParams.a;
                                                if (prorationMode != 0) {
                                                    bundle.putInt("prorationMode", prorationMode);
                                                }
                                            }

                                            if (!TextUtils.isEmpty(flowParams.b)) {
                                                bundle.putString("accountId", flowParams.b);
                                            }

                                            if (!TextUtils.isEmpty(flowParams.c)) {
                                                bundle.putString("obfuscatedProfileId", flowParams.c);
                                            }

                                            if (flowParams.g) {
                                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }

                                            if (!TextUtils.isEmpty((String) flowParams.d.c)) {
                                                bundle.putString("oldSkuPurchaseToken", (String) flowParams.d.c);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("oldSkuPurchaseId", null);
                                            }

                                            if (!TextUtils.isEmpty((String) flowParams.d.d)) {
                                                bundle.putString("originalExternalTransactionId", (String) flowParams.d.d);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("paymentsPurchaseParams", null);
                                            }

                                            if (pendingPurchases) {
                                                bundle.putBoolean("enablePendingPurchases", true);
                                            }

                                            if (alternativeBilling) {
                                                bundle.putBoolean("enableAlternativeBilling", true);
                                            }

                                            // For this flow skuDetailsList is empty, so the else
                                            // branch fills the bundle from the product list.
                                            if (!skuDetailsList.isEmpty()) {
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                Iterator remainingSkus = skuDetailsList.iterator();
                                                if (remainingSkus.hasNext()) {
                                                    l1_2.k(remainingSkus.next());
                                                    throw null;
                                                }

                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }

                                                if (skuDetailsList.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                    if (1 < skuDetailsList.size()) {
                                                        l1_2.k(skuDetailsList.get(1));
                                                        throw null;
                                                    }

                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                // Capacity is size - 1 because the first product is
                                                // the main item; only products from index 1 on
                                                // become additionalSkus. For one product both lists
                                                // stay empty and those keys are left out.
                                                ArrayList<String> additionalProductIds = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> additionalProductTypes = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> detailsTokens = new ArrayList<>();
                                                ArrayList<String> offerTokens = new ArrayList<>();
                                                ArrayList<String> serializedDocIds = new ArrayList<>();

                                                for (int index = 0; index < productParamsList.size(); index++) {
                                                    c1.c_2 productParams = (c1.c_2) productParamsList.get(index);
                                                    c1.g_2 details = productParams.a;
                                                    if (!details.f.isEmpty()) {
                                                        detailsTokens.add(details.f);
                                                    }

                                                    // productParams.b is added for every product, even
                                                    // when empty, so each product contributes one entry.
                                                    offerTokens.add(productParams.b);
                                                    String serializedDocId = details.g;
                                                    if (!TextUtils.isEmpty(serializedDocId)) {
                                                        serializedDocIds.add(serializedDocId);
                                                    }

                                                    if (index > 0) {
                                                        additionalProductIds.add(((c1.c_2) productParamsList.get(index)).a.c);
                                                        additionalProductTypes.add(((c1.c_2) productParamsList.get(index)).a.d);
                                                    }
                                                }

                                                // Always added in this branch, even for one product,
                                                // so the client.m check below applies to every
                                                // product-list launch.
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                if (!detailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                }

                                                if (!serializedDocIds.isEmpty()) {
                                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                }

                                                if (!additionalProductIds.isEmpty()) {
                                                    bundle.putStringArrayList("additionalSkus", additionalProductIds);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalProductTypes);
                                                }
                                            }

                                            // Offer tokens need client.m; without it the failure
                                            // code is 21 and the result is Responses.m.
                                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                                logger = client.logger;
                                                result = Responses.m;
                                                failureCode = 21;
                                                break launchFailed;
                                            }

                                            // skuPackageName comes only from the first product's
                                            // JSON; the earlier loop made the others match unless
                                            // "play_pass_subs" was involved.
                                            c1.g_2 packageDetails = firstProduct.a;
                                            // Records whether skuPackageName was set; that decides
                                            // whether API version 15 can be chosen when client.n
                                            // is true.
                                            int hasSkuPackageName;
                                            if (!TextUtils.isEmpty(packageDetails.b.optString("packageName"))) {
                                                bundle.putString("skuPackageName", packageDetails.b.optString("packageName"));
                                                hasSkuPackageName = 1;
                                            } else {
                                                hasSkuPackageName = 0;
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("accountName", null);
                                            }

                                            // A null launch intent only logs a warning, and no
                                            // proxy keys are added.
                                            Intent intent = activity.getIntent();
                                            if (intent == null) {
                                                BillingLog.logWarning("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", proxyPackage);

                                                try {
                                                    bundle.putString("proxyPackageVersion", client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }

                                            // Buy intent API version depends on the features the client supports.
                                            int apiVersion = client.productDetailsSupported && !productParamsList.isEmpty() ? 17
                                                    : client.n && hasSkuPackageName != 0 ? 15 : client.l ? 9 : 6;
                                            // Worked example: with productDetailsSupported and the
                                            // one product here, apiVersion is 17; otherwise
                                            // client.n with a skuPackageName gives 15, then
                                            // client.l gives 9, and the fallback is 6.
                                            callable = new r_2(client, apiVersion, productId, productType, flowParams, bundle);
                                        } else {
                                            callable = new q_2(client, productId, productType, 1);
                                        }

                                        // The request runs through runAsync with 5000 ms, and this
                                        // thread then waits up to the same 5000 ms on the returned
                                        // future.
                                        Future future = client.runAsync(callable, 5000L, null, handler);
                                        // Exceptions other than timeout and cancellation leave
                                        // through this label and report Responses.DISCONNECTED
                                        // with code 5.
                                        failure: {
                                            Exception timeoutException;
                                            timeout: {
                                                try {
                                                    try {
                                                        // Blocks this thread for up to 5000 ms;
                                                        // TimeoutException and CancellationException leave
                                                        // through the timeout label, and anything else goes
                                                        // to the outer catch.
                                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                        int responseCode = BillingLog.a("BillingClient", response);
                                                        String debugMessage = BillingLog.c("BillingClient", response);
                                                        // A nonzero response code is logged with code 3 and
                                                        // posted here, then the block is left so the shared
                                                        // log-and-post step does not run a second time.
                                                        if (responseCode != 0) {
                                                            BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                            BillingResponse resultBuilder = BillingResponse.b();
                                                            resultBuilder.b = responseCode;
                                                            resultBuilder.c = debugMessage;
                                                            BillingResponse errorResult = resultBuilder.a();
                                                            client.logger.logFailure(FontCallback.createFailureEvent(3, 2, errorResult));
                                                            // Thread.interrupted also clears the interrupt flag;
                                                            // if the flag was set, the error result is not
                                                            // posted.
                                                            if (Thread.interrupted()) {
                                                                break launchFlow;
                                                            }
                                                            handler.post(new CallbackRunnable(client, errorResult, 8));
                                                            break launchFlow;
                                                        }

                                                        // On success, the BUY_INTENT PendingIntent from the
                                                        // response is handed to ProxyBillingActivity, which
                                                        // is started from the buyer's activity; nothing is
                                                        // posted on this path.
                                                        Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                        activity.startActivity(buyIntent);
                                                    } catch (TimeoutException e) {
                                                        // Timeout and cancellation both give the timeout
                                                        // report: result Responses.i with code 4.
                                                        timeoutException = e;
                                                        break timeout;
                                                    } catch (CancellationException e) {
                                                        timeoutException = e;
                                                        break timeout;
                                                    }
                                                } catch (Exception e) {
                                                    // Covers ExecutionException and InterruptedException
                                                    // from future.get, plus any other exception thrown
                                                    // while reading the response or starting the
                                                    // activity.
                                                    BillingLog.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                    logger = client.logger;
                                                    result = Responses.DISCONNECTED;
                                                    failureCode = 5;
                                                    break failure;
                                                }
                                                BillingResponse okResult = Responses.OK;
                                                break launchFlow;
                                            }
                                            BillingLog.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutException);
                                            logger = client.logger;
                                            result = Responses.i;
                                            failureCode = 4;
                                        }
                                    }
                                    // Reached from the client.m check (21), a timeout (4) or
                                    // another exception (5); the event pairs that code with the
                                    // result set on that path.
                                    logEntry = FontCallback.createFailureEvent(failureCode, 2, result);
                                } else {
                                    // Products were given but the client does not report
                                    // productDetailsSupported, so the result is Responses.n with
                                    // code 20.
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                    logger = client.logger;
                                    result = Responses.n;
                                    errorCode = 20;
                                    logEntry = FontCallback.createFailureEvent(errorCode, 2, result);
                                }
                            }
                        }
                        // Log the failure and report the result on the client's handler.
                        logger.logFailure(logEntry);
                        // The result is posted only if the thread was not interrupted, and
                        // checking this also clears the interrupt flag.
                        if (!Thread.interrupted()) {
                            handler.post(new CallbackRunnable(client, result, 8));
                        }
                    }
                    ((BuyClickListener) listener).host.products.isAnyRequestProcessing = false;
                }
                break;
            case 1:
            {
                // In mode 1, keyHolder.c must be an Activity and keyHolder.d a Products, which
                // serves as the dialog's context; DialogClickListener later reads both fields the
                // same way.
                DispatchRunnable keyHolder = (DispatchRunnable) this.payload;
                // No dialog is shown while the Activity in keyHolder.c is finishing.
                if (!((Activity) keyHolder.c).isFinishing()) {
                    // setCancelable(false) leaves Ok and Copy as the only ways to close the
                    // dialog; Copy (DialogClickListener mode 0) puts the key on the clipboard, and
                    // Ok (mode 1) does nothing more.
                    new AlertDialog.Builder((Products) keyHolder.d)
                            .setTitle("")
                            .setMessage("Your key is: " + (String) this.data)
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogClickListener(this, 1))
                            .setNeutralButton("Copy", new DialogClickListener(this, 0))
                            .show();
                }
                break;
            }
            default: {
                // finish() after startActivity removes the splash activity, so Back from
                // MainActivity does not return to it.
                Intent intent = new Intent((Activity) this.data, MainActivity.class);
                ((SplashActivity) this.payload).startActivity(intent);
                ((SplashActivity) this.payload).finish();
                break;
            }
        }
    }

    /**
     * payload is the first argument and data the third; every mode casts them, so callers must
     * pass the types their mode expects.
     */
    public BillingTask(Object object, final int n, Object object2) {
        this.mode = n;
        this.payload = object;
        this.data = object2;
    }
}
