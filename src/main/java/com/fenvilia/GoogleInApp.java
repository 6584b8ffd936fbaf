/*
 * Wraps the billing client for one-time in-app products and reports every outcome to native
 * callbacks. init builds the client, reloads stored purchase records from the Cocos2dx key-value
 * store into m_devOrderIdList, and starts an asynchronous connection. purchaseItem queries product
 * details, stores a record holding the caller's devOrderId, currency and price in memory and in a
 * numbered slot, then launches the billing flow. onPurchasesUpdated later matches each bought
 * purchase to its record by product id and passes that devOrderId to OnPurchaseSuccess.
 * consumeItem consumes a purchase by order id, and saveProductId plus saveProductIdEnd batch-query
 * prices and report them as formatted text.
 */
package com.fenvilia;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.dranoto.darkedenmgp12.R;
import com.fenvilia.darkeden.DarkEdenActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Registered as the client's purchase listener in init, so results of every billing flow launched
 * through this client arrive in onPurchasesUpdated.
 */
public class GoogleInApp implements PurchasesUpdatedListener {
    /**
     * Set true only by an OK setup callback and false on disconnect; checkNoConsumeItem returns
     * early while it is false, while the other query methods call the client without checking it.
     */
    private boolean mIsServiceConnected = false;
    public BillingClient mBillingClient = null;
    /**
     * Number of persisted slots, indexed 0 to 29; each slot is four keys ending in the slot index,
     * and every storage loop below walks exactly this many.
     */
    public int PURCHASE_DEVPAYLOAD_MAX = 30;


    /**
     * Shared by every consumeAsync call made in handlePurchase; the token passed to
     * OnConsumeSuccess identifies which purchase was consumed.
     */
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Dlog.d("k.c.h9", "onConsumeResponse code : " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Dlog.d("k.c.h9", "Consume Success : " + purchaseToken);
                OnConsumeSuccess(purchaseToken);
            } else {
                Dlog.d("k.c.h9", "Consume Fail");
                OnConsumeFail();
            }
        }
    };

    /**
     * Toasts, string lookups, client construction and the billing flow launch all go through this
     * cast, so the static context must be a DarkEdenActivity.
     */
    public DarkEdenActivity getActivity() {
        return (DarkEdenActivity) DarkEdenActivity.getContext();
    }

    // 결제 처리된 구매 목록
    public List<OrderIdList> m_devOrderIdList;
    /**
     * Product ids queued by saveProductId; the list is cleared when the details query in
     * saveProductIdEnd answers, whether it succeeded or not.
     */
    public List<String> m_productIdList;

    /**
     * Must run before any other method, since it creates the client and both lists that they all
     * use.
     */
    public void init() {

        // enablePendingPurchases is required by the billing library to build the client, and
        // setListener(this) routes flow results to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(getActivity()).enablePendingPurchases().setListener(this).build();
        m_productIdList = new ArrayList<>();
        m_devOrderIdList = new ArrayList<>();
        // The lists are created first so that loading can append the stored records to
        // m_devOrderIdList.
        this.loadDevPayloadData();
        // The connection completes asynchronously, so right after init the flag is still false and
        // checkNoConsumeItem does nothing until onBillingSetupFinished reports OK.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup result leaves the flag false, and this listener does not retry
                // the connection.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    Dlog.d("k.c.h9", "onBillingSetupFinished Success");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
                Dlog.d("k.c.h9", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * A slot counts as free when its product id key is empty, so blanking every key frees all 30
     * slots; the in-memory m_devOrderIdList is left as it is.
     */
    public void clearDevPayloadData() {
        Dlog.d("k.c.h9", "clearDevPayloadData ");
        for (int i = 0; i < this.PURCHASE_DEVPAYLOAD_MAX; i++) {
            Cocos2dxHelper.setStringForKey("dev_productID_" + i, "");
            Cocos2dxHelper.setStringForKey("dev_devOrderId_" + i, "");
            Cocos2dxHelper.setStringForKey("dev_currency_" + i, "");
            Cocos2dxHelper.setDoubleForKey("dev_price_" + i, 0);
        }
    }

    /**
     * Rebuilds the in-memory records from storage, skipping free slots; for example, if only slots
     * 3 and 7 hold product ids, two records are appended in slot order.
     */
    public void loadDevPayloadData() {
        for (int i = 0; i < this.PURCHASE_DEVPAYLOAD_MAX; i++) {
            String tempProductId = Cocos2dxHelper.getStringForKey("dev_productID_" + i, "");

            if (!tempProductId.isEmpty()) {
                OrderIdList temp = new OrderIdList();
                temp.productId = Cocos2dxHelper.getStringForKey("dev_productID_" + i, "");
                temp.devOrderId = Cocos2dxHelper.getStringForKey("dev_devOrderId_" + i, "");
                temp.currency = Cocos2dxHelper.getStringForKey("dev_currency_" + i, "");
                temp.price = Cocos2dxHelper.getDoubleForKey("dev_price_" + i, 0.0);
                m_devOrderIdList.add(temp);
                Dlog.d("k.c.h9", "loadDevPayloadData " + temp.productId);
            }
        }
    }

    /**
     * Upserts by product id in two passes: the first overwrites the slot that already holds this
     * id, the second writes the lowest free slot; if all 30 slots hold other ids, the record is
     * not persisted.
     */
    public void addDevPayloadData(OrderIdList data) {
        boolean bExistSave = false;
        // 이미 상품아이디가 저장되어 있다면 덮어씌우게 한다.
        for (int i = 0; i < this.PURCHASE_DEVPAYLOAD_MAX; i++) {
            String tempProductId = Cocos2dxHelper.getStringForKey("dev_productID_" + i, "");
            // The non-empty check keeps a record with an empty product id from matching a free
            // slot in the first pass.
            if (tempProductId.equals(data.productId) && tempProductId.isEmpty() == false) {
                Cocos2dxHelper.setStringForKey("dev_productID_" + i, data.productId);
                Cocos2dxHelper.setStringForKey("dev_devOrderId_" + i, data.devOrderId);
                Cocos2dxHelper.setStringForKey("dev_currency_" + i, data.currency);
                Cocos2dxHelper.setDoubleForKey("dev_price_" + i, data.price);
                Dlog.d("k.c.h9", "addDevPayloadData1 " + data.productId);
                bExistSave = true;
                break;
            }
        }

        // 기존에 없다면 비어있는곳에 저장한다.
        if (bExistSave == false) {
            for (int i = 0; i < this.PURCHASE_DEVPAYLOAD_MAX; i++) {
                String tempProductId = Cocos2dxHelper.getStringForKey("dev_productID_" + i, "");
                if (tempProductId.isEmpty()) {
                    Cocos2dxHelper.setStringForKey("dev_productID_" + i, data.productId);
                    Cocos2dxHelper.setStringForKey("dev_devOrderId_" + i, data.devOrderId);
                    Cocos2dxHelper.setStringForKey("dev_currency_" + i, data.currency);
                    Cocos2dxHelper.setDoubleForKey("dev_price_" + i, data.price);
                    Dlog.d("k.c.h9", "addDevPayloadData2 " + data.productId);
                    break;
                }
            }
        }
    }

    /**
     * Clears only the first slot holding the id; addDevPayloadData writes at most one slot per id,
     * so that is the one it created.
     */
    public void removeDevPayloadData(String productId) {
        for (int i = 0; i < this.PURCHASE_DEVPAYLOAD_MAX; i++) {
            String tempProductId = Cocos2dxHelper.getStringForKey("dev_productID_" + i, "");
            if (tempProductId.equals(productId) && tempProductId.isEmpty() == false) {
                Cocos2dxHelper.setStringForKey("dev_productID_" + i, "");
                Cocos2dxHelper.setStringForKey("dev_devOrderId_" + i, "");
                Cocos2dxHelper.setStringForKey("dev_currency_" + i, "");
                Cocos2dxHelper.setDoubleForKey("dev_price_" + i, 0);
                Dlog.d("k.c.h9", "removeDevPayloadData " + productId);
                break;
            }
        }
    }

    /**
     * Finds owned one-time purchases and reports each one in PURCHASED state to the native side
     * with its order id, first product id and token.
     */
    public void checkNoConsumeItem() {
        if (!mIsServiceConnected) {
            return;
        }
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // A null result or list returns without changing storage or calling any native
                // callback.
                if (billingResult == null || list == null) {
                    return;
                }

                // An empty owned list wipes every stored slot and then tells the native side there
                // is nothing to consume.
                if (list.size() == 0) {
                    clearDevPayloadData();
                    OnNoConsumeItemClear();
                    return;
                }

                // Pending purchases are skipped, so only PURCHASED state leads to OnNoConsumeItem,
                // and only the first product of each purchase is reported.
                for (Purchase p : list) {
                    p.getAccountIdentifiers();
                    Dlog.d("k.c.h9", "checkNoConsumeItem " + p.getProducts().get(0) + ", state : " + p.getPurchaseState());

                    if (p != null) {
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Dlog.d("k.c.h9", "checkNoConsumeItem consumeItem ");
                            OnNoConsumeItem(p.getOrderId(), p.getProducts().get(0), p.getPurchaseToken());
                        }
                    }
                }
            }
        });
    }

    // 결제창 띄우기
    public void purchaseItem(String productId, String devOrderId) {
        // Starts a purchase in two asynchronous steps: the product details query, then the billing
        // flow launched from its callback; devOrderId is stored with the record so
        // onPurchasesUpdated can hand it back.
        Dlog.d("k.c.h9", "purchaseItem " + productId);

        // 결제가 처리된 정보를 삭제한다.
        for (OrderIdList e : m_devOrderIdList) {
            // The list is modified during the for-each, and the break right after stops iteration
            // before the iterator is used again; the matching stored slot is cleared as well.
            if (e.productId.equals(productId)) {
                removeDevPayloadData(e.productId);
                m_devOrderIdList.remove(e);
                break;
            }
        }

        // Queries a single INAPP product, so only an entry with this id is acted on below.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                if (skuDetailsList == null) {
                    Dlog.d("k.c.h9", "onSkuDetailsResponse : null");
                } else {
                    Dlog.d("k.c.h9", "onSkuDetailsResponse size: " + skuDetailsList.size());
                }

                // An OK response with an empty list reports a failure, and the loop below then
                // does nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    Dlog.d("k.c.h9", "onSkuDetailsResponse size:" + skuDetailsList.size());
                    if (skuDetailsList.size() == 0) {
                        OnPurchaseFail();
                    }
                    for (ProductDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getProductId().equals(productId)) {
                            Dlog.d("k.c.h9", "find sku : " + skuDetails.getProductId());

                            // An existing in-memory record for this product is updated and
                            // re-persisted; otherwise a new record is added to the list and to
                            // storage, in both cases before the flow is launched.
                            Boolean isExist = false;
                            for (OrderIdList l : m_devOrderIdList) {
                                if (l.productId.equals(productId)) {
                                    l.productId = productId;
                                    l.devOrderId = devOrderId;
                                    l.currency = skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                    // Micros are converted to currency units, e.g. 4,990,000
                                    // micros / 1000000.0 = 4.99 and 1,200,000,000 micros =
                                    // 1200.0.
                                    l.price = skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0;
                                    isExist = true;
                                    addDevPayloadData(l);
                                    break;
                                }
                            }

                            if (!isExist) {
                                OrderIdList o = new OrderIdList();
                                o.productId = productId;
                                o.devOrderId = devOrderId;
                                o.currency = skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                o.price = skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0;
                                m_devOrderIdList.add(o);
                                addDevPayloadData(o);
                            }

                            // 결제창을 띄운다.
                            doBillingFlow(skuDetails, devOrderId);
                            break;
                        }
                    }
                } else {
                    // A non-OK response or null list shows the response code and debug message to
                    // the user and reports a failure.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_PURCHASE_SEND_FAIL)
                            + " code:" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                    OnPurchaseFail();
                }
            }
        });
    }

    /**
     * Launches the purchase screen for one product; the purchase result arrives later in
     * onPurchasesUpdated, and this method itself acts only on an immediate ITEM_ALREADY_OWNED
     * response.
     */
    public void doBillingFlow(ProductDetails skuDetails, String devOrderId) {

        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(skuDetails)
                .build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).build();
        BillingResult responseCode = mBillingClient.launchBillingFlow(getActivity(), billingFlowParams);

        Dlog.d("k.c.h9", "doBillingFlow responseCode : " + responseCode.getResponseCode());
        // When the product is already owned, the owned purchases are queried and run through the
        // same matching as onPurchasesUpdated, so an unconsumed earlier purchase is reported as a
        // success carrying the current devOrderId.
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    Dlog.d("k.c.h9", "onPurchasesUpdated code : " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        Dlog.d("k.c.h9", "onPurchasesUpdated purchases size : " + list.size());
                        for (Purchase purchase : list) {
                            Dlog.d("k.c.h9", "purchase state " + purchase.getPurchaseState());
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                for (OrderIdList o : m_devOrderIdList) {
                                    // Matching uses the purchase's first product id only; a
                                    // purchase with no stored record for that id triggers no
                                    // callback.
                                    if (o.productId.equals(purchase.getProducts().get(0))) {
                                        Dlog.d("k.c.h9", "purchase state2 " + o.productId + o.devOrderId + o.price + o.currency);
                                        OnPurchaseSuccess(o.devOrderId, purchase.getOrderId(), purchase.getProducts().get(0), purchase.getPurchaseToken());
                                        break;
                                    }
                                }
                            } else {
                                // Each owned purchase that is not yet PURCHASED, such as a pending
                                // one, reports its own failure.
                                OnPurchaseFail();
                            }
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_PURCHASE_CANCEL), Toast.LENGTH_SHORT).show();
                        OnPurchaseFail();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_PURCHASE_FAIL)
                                        + " " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage(),
                                Toast.LENGTH_SHORT).show();
                        Dlog.d("k.c.h9", "failed OrderId ");
                        OnPurchaseFail();
                    }
                }
            });
        }
    }

    /**
     * devPayloadId plays no part in consumption; the result comes back through consumeListener.
     */
    private void handlePurchase(Purchase purchase, String devPayloadId) {
        if (purchase != null) {
            Dlog.d("k.c.h9", "handlePurchase : " + purchase.getOrderId() + purchase.getDeveloperPayload());
        }

        // Consuming by token removes the purchase from the owned list, so the same product can be
        // bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, consumeListener);
    }

    // 결제시 들어오는곳
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Each PURCHASED purchase is matched to a stored record by its first product id and
        // reported with that record's devOrderId; nothing is consumed here, which is left to
        // consumeItem.
        Dlog.d("k.c.h9", "onPurchasesUpdated code : " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            Dlog.d("k.c.h9", "onPurchasesUpdated purchases size : " + list.size());
            for (Purchase purchase : list) {
                Dlog.d("k.c.h9", "purchase state " + purchase.getPurchaseState());
                // One update can hold several purchases, and each one triggers its own success or
                // failure callback.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    for (OrderIdList o : m_devOrderIdList) {
                        if (o.productId.equals(purchase.getSkus().get(0))) {
                            Dlog.d("k.c.h9", "purchase state2 " + o.productId + o.devOrderId + o.price + o.currency);
                            OnPurchaseSuccess(o.devOrderId, purchase.getOrderId(), purchase.getSkus().get(0), purchase.getPurchaseToken());
                            break;
                        }
                    }
                } else {
                    OnPurchaseFail();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A user cancel shows a short toast and otherwise ends like any other failure.
            Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_PURCHASE_CANCEL), Toast.LENGTH_SHORT).show();
            OnPurchaseFail();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_PURCHASE_FAIL)
                            + " " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage(),
                    Toast.LENGTH_SHORT).show();
            Dlog.d("k.c.h9", "failed OrderId ");
            OnPurchaseFail();
        }
    }

    /**
     * Consumption is driven by order id: the owned purchases are listed and every one whose order
     * id equals orderId is consumed through handlePurchase.
     */
    public void consumeItem(String orderId, String devPayloadId) {
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult != null) {
                    Dlog.d("k.c.h9", "consumeItem size " + list.size());
                    if (list == null)
                        return;

                    // An empty owned list only shows a toast; no consume callback fires then, nor
                    // when no order id matches.
                    if (list.size() == 0) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_CONSUME_ITEM_EMPTY), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    for (Purchase p : list) {
                        if (p.getOrderId().equals(orderId)) {
                            handlePurchase(p, devPayloadId);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.TEXT_CONSUME_ITEM_EMPTY), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 미처리아이템이 있을때로 추정
    public native void OnNoConsumeItem(String orderId, String productId, String purchaseToken);

    /**
     * Called after checkNoConsumeItem found no owned purchases and cleared every stored slot.
     */
    public native void OnNoConsumeItemClear();

    /**
     * Receives the token of the purchase that consumeListener reports as consumed.
     */
    public native void OnConsumeSuccess(String purchaseToken);

    public native void OnConsumeFail();

    // 성공
    public native void OnPurchaseSuccess(String devOrderId, String orderId, String productId, String purchaseToken);

    // 실패
    public native void OnPurchaseFail();

    //인앱결제 아이템 정보 전달
    public native void OnGoogleInAppData(String productID, String priceText);

    /**
     * The client is ended and set to null only when it reports ready; after that, methods using
     * mBillingClient need init to run again first.
     */
    public void destroy() {
        Log.d("k.c.h9", "Destroying the manager.");

        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    // 인앱제품 아이디를 저장
    public void saveProductId(String productId) {
        // Ids accumulate until saveProductIdEnd runs; queuing the same id twice adds a duplicate
        // entry to the batch.
        m_productIdList.add(productId);
    }

    // 저장된 제품 아이디들의 상품 정보를 조회
    public void saveProductIdEnd() {
        // Replaced below by an immutable copy of the built product list.
        ImmutableList<QueryProductDetailsParams.Product> products = ImmutableList.of();

        List<QueryProductDetailsParams.Product> p = new ArrayList<>();
        // Each queued id becomes one INAPP product entry in a single batch query.
        for (String productId : m_productIdList) {
            p.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }

        products = ImmutableList.copyOf(p);

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    // OnGoogleInAppData fires once per returned product, so ids the store does not
                    // return get no callback.
                    for (ProductDetails productDetails : list) {

                        // Micros are converted to currency units, e.g. 1,200,000,000 micros gives
                        // 1200, formatted with default-locale grouping and prefixed with the
                        // currency code, such as "KRW 1,200". 4,990,000 micros gives "USD 4.99".
                        String formattedPrice = NumberFormat.getInstance().format(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0);
                        formattedPrice = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode() + " " + formattedPrice;

                        // cost 와 currency 를 만들어서 보내줘야 한다.
                        OnGoogleInAppData(productDetails.getProductId(), formattedPrice);
                    }
                    // 저장된 제품리스트 목록을 제거함
                    m_productIdList.clear();
                } else {
                    Log.d("k.c.h9", "skuList " + billingResult.getResponseCode() + " , " + billingResult.getDebugMessage());
                    // The queue is cleared on failure too, so a retry needs the ids queued again
                    // through saveProductId.
                    m_productIdList.clear();
                }
            }
        });
    }
}
