/*
 * Checks what each tracking call sends to the analytics and attribution services, read from the
 * log lines each service writes under its own tag. TrackingSDK sends to Facebook's
 * AppEventsLogger, AppsFlyer and Firebase Analytics, TrackingAdjust to Adjust, and NaverGameSDK to
 * the NNGLink community module. Purchase revenue is looked up from an order that the game's
 * purchaseItem leaves behind, so order() must run before the purchase calls. AppsFlyer's first two
 * log lines come from launch, so its checks start at index 2.
 */
package com.fenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TrackingTest extends RunningGame {

    // The order that purchaseItem keeps for the game, whatever the flow's end.
    private void order(String productId) throws Exception {
        // The price is in millionths, so the order is tracked as 4.99 USD.
        BillingClient.addProduct(activity, productId, 4_990_000L, "USD");
        game("purchaseItem", productId, "dev-1");
    }

    // The values of each af_purchase event that AppsFlyer received, sorted.
    private static List<String> purchases() {
        List<String> values = new ArrayList<>();
        for (String message : logs("AppsFlyer")) {
            if (message.startsWith("logEvent af_purchase {")) {
                // Index 22 is just past "logEvent af_purchase {", and the last character dropped
                // is the closing brace, leaving the "key=value" pairs.
                values.addAll(Arrays.asList(message.substring(22, message.length() - 1).split(", ")));
            }
        }
        // Sorted so that the check does not depend on the order in which the event's values are
        // logged.
        Collections.sort(values);
        return values;
    }

    @Test
    public void levelsUpToFiftyOneGoEverywhereOthersToFacebookOnly() {
        TrackingSDK.logAchieveLevelEvent("30");
        TrackingSDK.logAchieveLevelEvent("55");

        // Facebook gets both its standard level event and level_N for both levels, while
        // AppsFlyer's level_N and Firebase's are logged for 30 only.
        assertEquals(Arrays.asList("logEvent fb_mobile_level_achieved Bundle[{fb_level=30}]", "logEvent level_30",
                "logEvent fb_mobile_level_achieved Bundle[{fb_level=55}]", "logEvent level_55"), logs("AppEventsLogger"));
        // For 55, AppsFlyer still gets the standard af_level_achieved event, just not level_55.
        assertEquals(Arrays.asList("logEvent af_level_achieved {af_level=30}", "logEvent level_30 {}",
                "logEvent af_level_achieved {af_level=55}"), logs("AppsFlyer").subList(2, 5));
        assertEquals(Arrays.asList("logEvent level_30 Bundle[{}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void appLaunchAndUserReachTheTrackers() {
        TrackingSDK.GetInstance().logAppLaunch();
        TrackingSDK.SetUserData("user-7");

        assertEquals(Arrays.asList("logEvent fb_mobile_activate_app", "logEvent app_start"), logs("AppEventsLogger"));
        // setCustomerUserId follows app_start, so the user id call is logged after the launch
        // event.
        assertEquals(Arrays.asList("logEvent app_start {}", "setCustomerUserId user-7"), logs("AppsFlyer").subList(2, 4));
        assertEquals(Arrays.asList("logEvent app_start Bundle[{}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void purchaseRevenueIsTrackedOncePerOrder() throws Exception {
        order("gem_small");

        TrackingSDK.logPurchaseSuccess("gem_small");
        // The second report for the same product tracks nothing more: purchases() holds the values
        // of a single af_purchase event.
        TrackingSDK.logPurchaseSuccess("gem_small");

        assertTrue(logs("AppEventsLogger").contains("logPurchase 4.99 USD"));
        assertEquals(Arrays.asList("af_content_id=gem_small", "af_content_type=INAPP", "af_currency=USD", "af_revenue=4.99"),
                purchases());
        assertTrue(logs("FirebaseAnalytics").contains("logEvent 15_complete_inapp_purchases Bundle[{}]"));
    }

    @Test
    public void myCardPurchaseIsTrackedInTaiwanDollars() {
        // A MyCard purchase has no order; its amount is passed in and tracked as 150.0 TWD.
        TrackingSDK.logPurchaseSuccessMyCard("card_150", 150.0);

        assertEquals(Arrays.asList("af_content_id=card_150", "af_content_type=INAPP", "af_currency=TWD", "af_revenue=150.0"),
                purchases());
    }

    @Test
    public void adjustGetsThePurchaseRevenueOnce() throws Exception {
        order("gem_small");

        TrackingAdjust.logPurchaseSuccess("gem_small", "GPA.1");
        // The second call with the same order id sends no second trackEvent, so Adjust gets the
        // revenue once.
        TrackingAdjust.logPurchaseSuccess("gem_small", "GPA.1");

        assertEquals(Arrays.asList("trackEvent ADJUST_EVENT_TOKEN {revenue=4.99, currency=USD, orderId=GPA.1}"),
                logs("Adjust").stream().filter(m -> m.startsWith("trackEvent")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void communityCallsReachNaver() {
        // Each call logs the client id given to init, and startFeed also logs tempSaved=false.
        NaverGameSDK.init("client-1", "secret-1", "key-1");
        NaverGameSDK.startHome();
        NaverGameSDK.startBoard(12);
        NaverGameSDK.startFeed(7);
        // The calls run through the main looper, so idling lets each of them log.
        idle();

        assertEquals(Arrays.asList("initModule client client-1 (service key key-1)", "startHome (client client-1)",
                "startBoard 12 (client client-1)", "startFeed 7 tempSaved=false (client client-1)"), logs("NNGLink"));
    }
}
