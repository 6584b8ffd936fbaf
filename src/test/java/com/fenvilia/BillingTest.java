/*
 * Exercises the purchase path as the game drives it: calls go in through game(), BillingClient is
 * given products and whether the next flow is paid, and the game's answers are read back with
 * told() and calls(). launch adds two products before every test, so gem_missing is a product the
 * store does not know. Purchases are kept in per-product slots in Cocos2dxHelper's key store under
 * dev_productID_i and dev_devOrderId_i. slot() reads those keys back, and a restart reloads them
 * into m_googleInApp.m_devOrderIdList.
 */
package com.fenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;
import com.dranoto.darkedenmgp12.R;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

public class BillingTest extends RunningGame {

    /**
     * Marks the next billing flow as paid before the game's purchaseItem, then returns the
     * arguments of the last OnPurchaseSuccess, or null if none was logged. Index 0 is the dev
     * order id and index 2 the product id; indexes 1 and 3 are only compared with later callbacks.
     */
    private List<String> buy(String productId, String devOrderId) throws Exception {
        BillingClient.payNextFlow(activity);
        game("purchaseItem", productId, devOrderId);
        return told("OnPurchaseSuccess");
    }

    /**
     * Reads slot i as "productId/devOrderId"; both keys default to "", so an empty slot reads "/".
     */
    private static String slot(int i) {
        return Cocos2dxHelper.getStringForKey("dev_productID_" + i, "") + "/" + Cocos2dxHelper.getStringForKey("dev_devOrderId_" + i, "");
    }

    @Override
    public void launch() {
        super.launch();
        // Prices are given in millionths of the currency unit: 4,990,000 reaches the game as "USD
        // 4.99", and 1,200,000,000 as "KRW 1,200".
        BillingClient.addProduct(activity, "gem_small", 4_990_000L, "USD");
        BillingClient.addProduct(activity, "gem_big", 1_200_000_000L, "KRW");
    }

    @Test
    public void productPricesReachTheGameWithTheirCents() throws Exception {
        game("saveProductId", "gem_small");
        game("saveProductId", "gem_big");
        // gem_missing is saved too, but only the two known products come back, in the order they
        // were saved.
        game("saveProductId", "gem_missing");
        game("saveProductIdEnd");

        assertEquals(Arrays.asList("OnGoogleInAppData(gem_small, USD 4.99)", "OnGoogleInAppData(gem_big, KRW 1,200)"),
                calls("OnGoogleInAppData"));
    }

    @Test
    public void unpaidPurchaseIsCancelled() throws Exception {
        // Without payNextFlow the flow ends unpaid, which the game sees as a cancel with a toast.
        game("purchaseItem", "gem_small", "dev-unpaid");

        assertEquals(text(R.string.TEXT_PURCHASE_CANCEL), toast());
        assertNotNull(told("OnPurchaseFail"));
        assertNull(told("OnPurchaseSuccess"));
    }

    @Test
    public void purchaseOfAnUnknownProductFails() throws Exception {
        game("purchaseItem", "gem_missing", "dev-missing");

        assertNotNull(told("OnPurchaseFail"));
    }

    @Test
    public void paidPurchaseSucceedsAndItsSlotSurvivesARestart() throws Exception {
        List<String> success = buy("gem_small", "dev-1");

        assertEquals(Arrays.asList("dev-1", "gem_small"), Arrays.asList(success.get(0), success.get(2)));
        // After the activity is recreated, the order is read back from the slots, and the price is
        // restored from the product as 4.99.
        restart();
        OrderIdList order = activity.m_googleInApp.m_devOrderIdList.get(0);
        assertEquals("gem_small/dev-1/USD", order.productId + "/" + order.devOrderId + "/" + order.currency);
        assertEquals(4.99, order.price, 0);
    }

    @Test
    public void buyingAnOwnedProductReportsTheOwnedPurchase() throws Exception {
        List<String> first = buy("gem_small", "dev-1");

        // A second purchase of an owned product reports the existing purchase: fields 1 and 3
        // match the first, under the new dev order id.
        game("purchaseItem", "gem_small", "dev-2");

        List<String> again = told("OnPurchaseSuccess");
        assertEquals(Arrays.asList("dev-2", first.get(1), "gem_small", first.get(3)), again);
    }

    @Test
    public void consumeItemConsumesTheOwnedPurchase() throws Exception {
        List<String> bought = buy("gem_small", "dev-1");

        game("consumeItem", bought.get(1), "dev-1");
        assertEquals(Arrays.asList(bought.get(3)), told("OnConsumeSuccess"));

        // The purchase was consumed by the first call, so the second finds nothing owned and only
        // toasts.
        game("consumeItem", bought.get(1), "dev-1");
        assertEquals(text(R.string.TEXT_CONSUME_ITEM_EMPTY), toast());
    }

    @Test
    public void unconsumedCheckReportsOwnedPurchasesOrClearsTheSlots() throws Exception {
        List<String> bought = buy("gem_small", "dev-1");

        game("accountLoginConsumeCheck");
        assertEquals(Arrays.asList(bought.get(1), "gem_small", bought.get(3)), told("OnNoConsumeItem"));
        assertNull(told("OnNoConsumeItemClear"));

        game("consumeItem", bought.get(1), "dev-1");
        // With nothing owned after the consume, the check clears the slots, so slot 0 reads "/".
        game("accountLoginConsumeCheck");
        assertNotNull(told("OnNoConsumeItemClear"));
        assertEquals("/", slot(0));
    }

    @Test
    public void purchaseSlotsHoldOneEntryPerProduct() {
        GoogleInApp inApp = activity.m_googleInApp;
        inApp.addDevPayloadData(order("gem_a", "dev-1"));
        inApp.addDevPayloadData(order("gem_b", "dev-2"));
        // A product already in a slot replaces its own entry instead of taking a new slot, so
        // three adds fill only two slots.
        inApp.addDevPayloadData(order("gem_a", "dev-3"));
        assertEquals(Arrays.asList("gem_a/dev-3", "gem_b/dev-2", "/"), Arrays.asList(slot(0), slot(1), slot(2)));

        // Removing gem_a frees slot 0, and the next add takes that slot rather than slot 2.
        inApp.removeDevPayloadData("gem_a");
        inApp.addDevPayloadData(order("gem_c", "dev-4"));
        assertEquals(Arrays.asList("gem_c/dev-4", "gem_b/dev-2"), Arrays.asList(slot(0), slot(1)));
    }

    private static OrderIdList order(String productId, String devOrderId) {
        OrderIdList order = new OrderIdList();
        order.productId = productId;
        order.devOrderId = devOrderId;
        order.currency = "USD";
        return order;
    }
}
