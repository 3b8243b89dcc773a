// Stand-in for Play Billing (com.android.billingclient:billing). It is not a billing service and answers
// unpaid: the connection succeeds, product queries return no products, purchase queries return none and a
// purchase flow ends without a purchase (USER_CANCELED). Only a test's own call to TestStore may add
// product details or a purchase. Callbacks arrive on the main looper, as from the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = TestStore.findProductDetails(product.getProductId(), product.getProductType());
            if (details != null) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = TestStore.ownedPurchases(params.getProductType());
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    /** Returns at once; the flow's end is reported to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        String productId = details.getProductId();
        BillingResult end;
        List<Purchase> bought = null;
        if (TestStore.ownsProduct(details.getProductType(), productId)) {
            end = result(BillingResponseCode.ITEM_ALREADY_OWNED);
        } else {
            Purchase purchase = TestStore.takeFlowPurchase(productId);
            if (purchase != null) {
                TestStore.addPurchase(details.getProductType(), purchase);
                end = result(BillingResponseCode.OK);
                bought = Collections.singletonList(purchase);
            } else {
                end = result(BillingResponseCode.USER_CANCELED);
            }
        }
        final BillingResult flowEnd = end;
        final List<Purchase> flowPurchases = bought;
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(flowEnd, flowPurchases));
        }
        return result(BillingResponseCode.OK);
    }

    /**
     * This ignores whether the client is ready and answers by token alone, whereas Play Billing
     * answers SERVICE_DISCONNECTED when not connected.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = TestStore.ownsToken(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike Play Billing, which throws here unless pending purchases were enabled, this
         * checks only for a listener, and enablePendingPurchases changes nothing.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * For tests only: what the stand-in holds. Empty unless a test's own call fills it.
     */
    public static final class TestStore {
        private static final List<ProductDetails> productDetails = new ArrayList<>();
        private static final List<String> ownedTypes = new ArrayList<>();
        private static final List<Purchase> owned = new ArrayList<>();
        private static final List<Purchase> flowPurchases = new ArrayList<>();

        private TestStore() {
        }

        public static synchronized void addProductDetails(ProductDetails details) {
            productDetails.add(details);
        }

        /** An owned purchase of the given product type: purchase queries return it. */
        public static synchronized void addPurchase(String productType, Purchase purchase) {
            owned.add(purchase);
            ownedTypes.add(productType);
        }

        /** The next purchase flow for this purchase's product ends with it. */
        public static synchronized void setNextFlowPurchase(Purchase purchase) {
            flowPurchases.add(purchase);
        }

        public static synchronized void clear() {
            productDetails.clear();
            owned.clear();
            ownedTypes.clear();
            flowPurchases.clear();
        }

        static synchronized ProductDetails findProductDetails(String productId, String productType) {
            for (ProductDetails details : productDetails) {
                if (details.getProductId().equals(productId) && details.getProductType().equals(productType)) {
                    return details;
                }
            }
            return null;
        }

        static synchronized List<Purchase> ownedPurchases(String productType) {
            List<Purchase> list = new ArrayList<>();
            for (int i = 0; i < owned.size(); i++) {
                if (ownedTypes.get(i).equals(productType)) {
                    list.add(owned.get(i));
                }
            }
            return list;
        }

        static synchronized boolean ownsProduct(String productType, String productId) {
            for (Purchase purchase : ownedPurchases(productType)) {
                if (purchase.getSkus().contains(productId)) {
                    return true;
                }
            }
            return false;
        }

        static synchronized boolean ownsToken(String token) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return true;
                }
            }
            return false;
        }

        static synchronized Purchase takeFlowPurchase(String productId) {
            for (Purchase purchase : flowPurchases) {
                if (purchase.getSkus().contains(productId)) {
                    flowPurchases.remove(purchase);
                    return purchase;
                }
            }
            return null;
        }
    }
}
