package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play Billing's BillingClient: an in-memory store per Application, whose
 * billing flows end unpaid (USER_CANCELED) unless a test says otherwise (the Play Store is not on
 * this host). Every answer reaches its listener later, on the main looper.
 */
public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    /** What the store knows for one app on one device. It holds one-time (inapp) products only. */
    private static class Store {
        final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
        final List<Purchase> owned = new ArrayList<>();
        boolean payNextFlow;
        int orders;
    }

    private static final Map<Context, Store> STORES = new WeakHashMap<>();

    private static Store storeOf(Context context) {
        return STORES.computeIfAbsent(context.getApplicationContext(), app -> new Store());
    }

    /** Test hook, for tests only: adds a one-time product to the catalogue of this app's store. */
    public static void addProduct(Context context, String productId, long priceAmountMicros, String currencyCode) {
        storeOf(context).catalogue.put(productId, new ProductDetails(productId, priceAmountMicros, currencyCode));
    }

    /** Test hook, for tests only: the next billing flow launched in this app's store ends paid. */
    public static void payNextFlow(Context context) {
        storeOf(context).payNextFlow = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /** Nothing to enable: this store never makes pending purchases. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without checks, unlike Play Billing, whose build() throws
         * IllegalArgumentException when no purchases-updated listener is set or pending purchases
         * were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(storeOf(context), listener);
        }
    }

    private final Store store;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Store store, PurchasesUpdatedListener listener) {
        this.store = store;
        this.listener = listener;
    }

    /**
     * Always succeeds with OK on a later main-looper turn and never calls
     * onBillingServiceDisconnected, unlike Play Billing, which can report errors such as
     * BILLING_UNAVAILABLE and can disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        mainHandler.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.productList) {
                ProductDetails details = store.catalogue.get(product.productId);
                if (details != null && product.productType.equals(ProductType.INAPP)) {
                    found.add(details);
                }
            }
            responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        mainHandler.post(() -> {
            List<Purchase> purchases = new ArrayList<>();
            if (params.productType.equals(ProductType.INAPP)) {
                purchases.addAll(store.owned);
            }
            responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
        });
    }

    /** Returns at once; a launched flow ends later in onPurchasesUpdated. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        for (Purchase purchase : store.owned) {
            if (purchase.getProducts().contains(productId)) {
                return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned.");
            }
        }
        // No purchase screen is shown, unlike Play Billing. Whether the flow pays is read from
        // payNextFlow at launch, and the flag is then cleared, so only one flow pays.
        boolean pay = store.payNextFlow;
        store.payNextFlow = false;
        mainHandler.post(() -> {
            if (pay) {
                String orderId = "GPA.3300-0000-0000-" + (10000 + ++store.orders);
                Purchase purchase = new Purchase(orderId, UUID.randomUUID().toString(), productId);
                store.owned.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        mainHandler.post(() -> {
            if (store.owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken))) {
                responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken);
            } else {
                responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned."), params.purchaseToken);
            }
        });
    }
}
