/*
 * When Robolectric applies this shadow, each GoogleInApp callback only logs its name and arguments
 * through NativeGame.call.
 */
package com.fenvilia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's side of GoogleInApp: each callback is logged by NativeGame.
 */
@Implements(GoogleInApp.class)
public class ShadowGoogleInApp {
    @Implementation
    protected void OnNoConsumeItem(String orderId, String productId, String purchaseToken) {
        NativeGame.call("OnNoConsumeItem", orderId, productId, purchaseToken);
    }

    @Implementation
    protected void OnNoConsumeItemClear() {
        NativeGame.call("OnNoConsumeItemClear");
    }

    @Implementation
    protected void OnConsumeSuccess(String purchaseToken) {
        NativeGame.call("OnConsumeSuccess", purchaseToken);
    }

    @Implementation
    protected void OnConsumeFail() {
        NativeGame.call("OnConsumeFail");
    }

    @Implementation
    protected void OnPurchaseSuccess(String devOrderId, String orderId, String productId, String purchaseToken) {
        NativeGame.call("OnPurchaseSuccess", devOrderId, orderId, productId, purchaseToken);
    }

    @Implementation
    protected void OnPurchaseFail() {
        NativeGame.call("OnPurchaseFail");
    }

    @Implementation
    protected void OnGoogleInAppData(String productID, String priceText) {
        NativeGame.call("OnGoogleInAppData", productID, priceText);
    }
}
