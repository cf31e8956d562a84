/*
 * Connects a Play Billing client, retries the connection and any queued work, loads product
 * details, and processes purchases from updates and queries. Work that needs a live connection
 * goes through executeWhenConnected, which runs it now, polls while a connection is in progress,
 * or starts a connection. startConnection retries transient setup failures with growing delays
 * and, when called without a task, queues a QueryPurchasesTask. Purchases from onPurchasesUpdated
 * or QueryPurchasesTask pass through handlePurchase, which consumes donation products and
 * acknowledges and collects the rest in the shared purchases list. Product details are cached in
 * productDetailsById, where PurchaseFlowTask reads them to launch a purchase.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import billingclient.ConnectionStateListener;
import billingclient.ProductDetailsListener;
import billingclient.ProductInfo;
import billingclient.PurchasesUpdateListener;

import com.dormevo.time.AppQueryPurchasesListener;
import com.dormevo.time.FinanceApp;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.internal.auth.o0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogDbHelper;
import app.export.AppSettings;
import util.BillingLogger;

public final class BillingManager implements PurchasesUpdateListener {
    public final FinanceApp.AppBillingHost appHost;
    /**
     * Key string passed to o0_2.a together with each purchase's JSON and signature. handlePurchase
     * stops with an exception if the key still contains the CONSTRUCT_YOUR marker.
     */
    public final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv9jo4joaEMQ/+0IT3HFkzTfgF/tAsr7eHOVd4QUku8VQWRTCLnOUmWSHM4wPOxoqMn4/p9qPm7p11cPmp4mWRGTMlQtvYlsORAWUcuIkI302K5Ha6XMGxtriskQ0pakEkep28paWjTIJ7IWrBWEgLtGsqV4TqxUazgarW1CyxVWrcRIH9C36aLdG41Qd19+ygKMwwgu1YrHtz8UDjWbJ+jvFDLNCTKICte4ByfSMecFvpiZkv25bvrYcSz0BiTWMapSKBUrQ+63+uRTno611p/2y6qqhaM3MoW2Me7Y81ECeaebc4s/N4zhRpC7W6lXenfg9LfsNoGa5sRI4qxdgiQIDAQAB";
    public static BillingManager instance;
    public final BillingClient billingClient;
    public interface PurchasesListener {
        void onPurchases(ArrayList<Purchase> purchases);
    }
    /**
     * Holds the non-donation items with state 1 from the latest OK update or query. It is cleared
     * at the start of each OK batch and refilled by handlePurchase, and listeners receive this
     * same list object.
     */
    public final ArrayList<Purchase> purchases = new ArrayList<>();
    public PurchasesListener purchasesListener;

    /**
     * Product cache keyed by product id. ProductDetailsResponseHandler fills it after a successful
     * query and PurchaseFlowTask reads it, so a product must be queried before its purchase flow
     * can launch.
     */
    public final HashMap<String, ProductInfo> productDetailsById = new HashMap<>();
    /**
     * Handler on the main looper; every delayed retry in this package is posted here, so all
     * retries run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive setup retries and reconnects together; only a successful setup resets it
     * to 0. With the cap of 3, the delays are 2000, 4000 and 8000 ms.
     */
    public int retryCount = 0;
    /**
     * True from startConnection until setup finishes or the service disconnects. While it is true,
     * executeWhenConnected polls instead of starting a second connection.
     */
    public boolean connecting;

    public interface QueryPurchasesListener {
        void onSuccess(ArrayList<Purchase> purchases);
        void onError(String error);
    }
    /**
     * Receives QueryPurchasesTask results. It is also told of a setup failure when the task
     * waiting on that connection was a QueryPurchasesTask.
     */
    public QueryPurchasesListener queryListener;

    /**
     * Must be a DonatePurchaseCallback, because PurchaseResultNotifier casts it to that type.
     */
    public PurchaseFlowCallback purchaseFlowCallback;
    public interface PurchaseFlowCallback {
        // callback interface
    }

    /**
     * Tokens of donation purchases already sent for consumption; the set is created lazily and
     * tokens are only added. A token that arrives again, for example from a repeated query, is not
     * consumed twice.
     */
    public HashSet<String> pendingDonationIds;
    public BillingManager(FinanceApp application, FinanceApp.AppBillingHost appHost) {
        this.appHost = appHost;
        new AppLogDbHelper(application.getApplicationContext(), "dormevo_app_logs.db", null, 2);
        Context context = application.getApplicationContext();
        // The manager is its own purchases-updated listener, so every purchase result reaches
        // onPurchasesUpdated. Enabling pending purchases lets purchases in state 2 arrive.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // A null task selects the default path in onSetupFinished, which queries existing
        // purchases once connected.
        startConnection(null);
    }

    /**
     * Runs task once the client is ready. While a connection is pending, attempt 0 posts a
     * RetryTask that calls back here with attempt 1 after 500 ms, and so on. The call with attempt
     * 10 drops the task, so the wait lasts at most about 5 seconds. If no connection is in
     * progress, the task goes to startConnection and runs after a successful setup.
     */
    public void executeWhenConnected(Runnable task, int attempt) {
        if (billingClient.isReady()) {
            task.run();
        } else if (connecting) {
            if (attempt >= 10) {
                Log.e("BillingManager", "BillingClient not connected after retries, aborting task.");
                BillingLogger.log("BillingManager, BillingClient not connected after retries, aborting task.");
                return;
            }

            mainHandler.postDelayed(new RetryTask(this, task, attempt), 500);
        } else {
            startConnection(task);
        }
    }

    public void handlePurchase(Purchase purchase) {
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String publicKey = this.publicKey;
        // A key that still contains the placeholder marker stops processing with an exception
        // rather than being used to check purchases.
        if (publicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: BASE_64_ENCODED_PUBLIC_KEY");
        }
        boolean isSignatureValid;
        try {
            // The boolean result of o0_2.a on the key, JSON and signature decides whether the
            // purchase is processed; an IOException counts as false.
            isSignatureValid = o0_2.a(publicKey, originalJson, signature);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            BillingLogger.logException(e);
            isSignatureValid = false;
        }

        // A purchase that fails this check is logged and dropped: it is not consumed, not
        // acknowledged and not added to purchases.
        if (!isSignatureValid) {
            String msg = "BillingManager: handlePurchase: Got a purchase: "
                    + purchase + "; but signature is bad. Skipping...";
            purchase.toString();
            BillingLogger.logException(new Exception(msg));
            return;
        }
        purchase.toString();
        // A raw state of 4 is pending (2); anything else counts as purchased (1).
        int purchaseState = purchase.getPurchaseState();
        // Only state 1 is processed. State 2 is only logged, and any other state is ignored
        // without a log entry.
        boolean isSuccess = (purchaseState == 1);
        if (isSuccess) {
            ArrayList<String> products = purchase.getSkus();
            boolean isDonationProduct = false;
            // A purchase counts as a donation if any of its SKUs contains "donate". For example,
            // SKUs [coffee_donate_1] count as a donation and [pro_upgrade] does not.
            for (String product : products) {
                if (product.contains("donate")) {
                    isDonationProduct = true;
                    break;
                }
            }
            if (isDonationProduct) {
                String purchaseToken = purchase.getPurchaseToken();
                // The first donation creates the set and so skips the duplicate check. Later calls
                // return early for a token that is already queued.
                if (pendingDonationIds == null) {
                    pendingDonationIds = new HashSet<>();
                } else {
                    if (pendingDonationIds.contains(purchaseToken)) {
                        return;
                    }
                }
                pendingDonationIds.add(purchaseToken);
                long start = System.currentTimeMillis();
                PurchaseResultNotifier notifier = new PurchaseResultNotifier(this);
                // Consumption waits for a connection, and its result goes to
                // PurchaseResultNotifier. Donations are never added to purchases.
                executeWhenConnected(new ConsumeTask(
                        this, purchaseToken, notifier), 0);
            } else {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    long start = System.currentTimeMillis();

                    // A non-donation purchase with a null token throws here, which also ends the
                    // caller's loop over the rest of the batch.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();

                    // The acknowledgement result is not used.
                    AcknowledgePurchaseResponseListener listener = result -> { };
                    // Called directly rather than through executeWhenConnected; purchases reach
                    // this point from billing client callbacks.
                    billingClient.acknowledgePurchase(params, listener);
                }
                // The purchase is added whether or not acknowledgement was needed, so purchases
                // that were already acknowledged still appear in the list.
                purchases.add(purchase);
            }
        } else if (purchaseState == 2) {
            String msg = "BillingManager: handlePurchase: Purchase.PurchaseState.PENDING "
                    + purchase;
            BillingLogger.log(msg);
        }
    }

    /**
     * Receives purchase results from the billing client. On OK (0), the list is rebuilt from this
     * batch and passed to the listener; a null list leaves the previous contents untouched. Codes
     * 1, 7 and any unlisted code are only logged, and developer error (5) is logged as an
     * exception.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf("BillingManager", "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0 -> { // OK
                if (purchases == null) {
                    return;
                }
                // Cleared before handling because handlePurchase appends; without this, entries
                // from earlier batches would repeat.
                this.purchases.clear();
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
                if (purchasesListener != null) {
                    purchasesListener.onPurchases(this.purchases);
                }
            }
            case 1 -> { // user canceled
                String msg = "BillingManager: onPurchasesUpdated: BillingResponseCode.USER_CANCELED "
                        + debugMessage;
                BillingLogger.log(msg);
            }
            case 7 -> { // item already owned
                String msg = "BillingManager: onPurchasesUpdated: BillingResponseCode.ITEM_ALREADY_OWNED "
                        + debugMessage;
                BillingLogger.log(msg);
            }
            case 5 -> { // developer error
                Log.e(
                        "BillingManager",
                        "onPurchasesUpdated: Developer error means that Google Play "
                                + "does not recognize the configuration. If you are just getting started, "
                                + "make sure you have configured the application correctly in the "
                                + "Google Play Console. The SKU product ID must match and the APK you "
                                + "are using must be signed with release keys."
                );
                String msg = "BillingManager: onPurchasesUpdated: BillingResponseCode.DEVELOPER_ERROR "
                        + debugMessage;
                BillingLogger.logException(new Exception(msg));
            }
            default -> {
                String msg = "BillingManager: onPurchasesUpdated: BillingResponse "
                        + responseCode + " " + debugMessage;
                BillingLogger.log(msg);
            }
        }
    }

    /**
     * Validates the ids, then queries them all in one batch. Entries that fail to convert to
     * ProductInfo are logged and left out, so the listener may get fewer products than were
     * requested. The attempt number travels with the handler, which uses it to decide on retries
     * and to time them.
     */
    public void queryProductDetails(
            ArrayList<String> productIds,
            final ProductDetailsListener listener,
            int attempt
    ) {
        for (String productId : productIds) {
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
        }
        if (productIds.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Every product is queried as "inapp".
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(productIds)).setType("inapp").build();

        long start = System.currentTimeMillis();
        ProductDetailsResponseHandler handler = new ProductDetailsResponseHandler(
                this, attempt, listener, productIds
        );
        // A null details list is treated as empty, so the handler always receives a list.
        billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            ArrayList<ProductInfo> details = new ArrayList<>();
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    try {
                        details.add(new ProductInfo(skuDetails));
                    } catch (JSONException e) {
                        BillingLogger.logException(e);
                    }
                }
            }
            handler.onProductDetailsResponse(result, details);
        });
    }

    /**
     * Runs runnable at once if the client is already connected. Otherwise it marks connecting and
     * starts setup, and runnable runs after a successful setup or is passed along to each retry.
     */
    public void startConnection(final Runnable runnable) {
        FinanceApp.AppBillingHost appBillingHost = appHost;
        if ((this.billingClient != null) && this.billingClient.isReady()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        this.connecting = true;
        long start = System.currentTimeMillis();
        ConnectionStateListener listener = new ConnectionStateListener() {
            // Called when the billing client setup has finished.
            @Override
            public void onSetupFinished(BillingResult result) {
                int responseCode = result.getResponseCode();
                String debugMessage = result.getDebugMessage();

                // Cleared first so that executeWhenConnected stops polling, whichever branch
                // follows.
                BillingManager.this.connecting = false;
                if (responseCode == 0) {
                    retryCount = 0;
                    if (runnable != null) {
                        runnable.run();
                    } else {
                        // With no waiting task, this is the startup work: the query-purchase flags
                        // are removed, a fresh AppQueryPurchasesListener is installed, and a
                        // purchase query runs through the manager held by the app.
                        AppSettings settings = appBillingHost.settings;
                        SharedPreferences prefs = settings.prefs;
                        settings.putString("prefBillingClientSetupFail", "true");
                        prefs.edit().remove("prefBillingQueryPurchaseFail").apply();
                        prefs.edit().remove("prefBillingQueryPurchaseComplete").apply();
                        BillingManager appManager = appBillingHost.app.billingManager;
                        appManager.queryListener = new AppQueryPurchasesListener(appBillingHost);
                        appManager.executeWhenConnected(new QueryPurchasesTask(appManager), 0);
                    }
                    return;
                } else if (responseCode == -1 || // service disconnected
                        responseCode == 2 ||     // service unavailable
                        responseCode == 12 ||    // network error
                        responseCode == 6) {     // error
                    // Transient codes retry up to 3 times with a delay of 1000 * 2^retryCount,
                    // which gives 2000, 4000 and then 8000 ms. After that, the failure falls
                    // through to the handling below. Other codes do not retry.
                    if (retryCount < 3) {
                        retryCount++;
                        long delayMs = (long) (1000 * Math.pow(2, retryCount));
                        mainHandler.postDelayed(new SetupRetryTask(BillingManager.this, runnable), delayMs);
                        return;
                    }
                }

                Log.e("BillingManager", "Billing unavailable on this device");
                String msg = "BillingManager, onBillingSetupFinished: "
                        + responseCode + " " + debugMessage;
                // Connection-type failures, including timeout (-3), are logged as plain entries.
                // Any other code, including error (6) after its retries, is logged as an
                // exception.
                if (responseCode == -1 ||  // service disconnected
                        responseCode == 2 ||   // service unavailable
                        responseCode == 12 ||  // network error
                        responseCode == -3) {  // service timeout
                    BillingLogger.log(msg);
                } else {
                    BillingLogger.logException(new Exception(msg));
                }
                // Only the startup call without a task records the setup failure in settings.
                if (runnable == null) {
                    appBillingHost.settings.putString("prefBillingClientSetupFail", "true");
                }
                // A purchase query that waited on this connection gets the failure as its answer.
                if (runnable instanceof QueryPurchasesTask && queryListener != null) {
                    queryListener.onError(debugMessage);
                }
            }

            // Called when the connection to the billing service is lost; reconnects with a growing delay.
            @Override
            public void onServiceDisconnected() {
                // Reconnects share retryCount with setup retries, so together they are capped at 3
                // until a setup succeeds. ReconnectTask reruns startConnection with the same
                // runnable.
                connecting = false;
                if (retryCount < 3) {
                    retryCount++;
                    long delayMs = (long) (1000 * Math.pow(2, retryCount));
                    mainHandler.postDelayed(new ReconnectTask(BillingManager.this, runnable), delayMs);
                } else {
                    String msg = "BillingManager, Billing service disconnected after max retries";
                    BillingLogger.log(msg);
                    Log.e("BillingManager", "Max reconnection attempts reached.");
                }
            }
        };
        billingClient.startConnection(listener);
    }
}
