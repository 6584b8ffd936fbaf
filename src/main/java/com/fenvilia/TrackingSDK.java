/*
 * Sends game-progress and purchase events to Facebook, AppsFlyer and Firebase Analytics. Most
 * public log methods pass a fixed name to CustomEvent, which forwards it to all three services;
 * the purchase and level methods build their own parameter maps for each service. State lives in
 * static fields. initTracking, an instance method reached through GetInstance, sets the activity
 * reference and Facebook logger and starts AppsFlyer, so it must run first; otherwise most static
 * log methods hit a null facebookLogger. Firebase is read from the activity on each event instead
 * of being cached.
 */
package com.fenvilia;

import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranoto.darkedenmgp12.R;
import com.fenvilia.darkeden.DarkEdenActivity;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TrackingSDK {
	/**
	 * Created lazily by GetInstance. The constructor is private, so GetInstance is the only way to
	 * reach the instance methods.
	 */
	private static TrackingSDK _instance;
	/**
	 * Overwritten from the activity's mFirebaseAnalytics on every AnalyticsEvent call.
	 */
	private static FirebaseAnalytics fireanalytics;
	private static AppEventsLogger facebookLogger;
	/**
	 * Set by initTracking and passed as the context to every AppsFlyer logEvent call.
	 */
	private static DarkEdenActivity arcaneRef;

	// event tracking name
	private static String TRACKING_APPLICATION_START = "app_start";
	/**
	 * Names are sent as they stand. The level and promotion methods append a suffix to
	 * TRACKING_LEVEL and TRACKING_COMPLETE_PROMOTION, so level "10" becomes "level_10".
	 */
	private static String TRACKING_COMPLETE_SPLASHSCREEN = "02_complete_splashscreen";
	private static String TRACKING_START_DOWNLOADING_RESOURCES = "cdn_start";
	private static String TRACKING_COMPLETE_DOWNLOADING_RESOURCES = "cdn_complete";
	private static String TRACKING_TERMS_OF_USE = "05_terms_of_use";
	private static String TRACKING_PRIVACY_POLICY = "06_privacy_policy";
	private static String TRACKING_LOGIN_GOOGLE = "07_1_login_google";
	private static String TRACKING_LOGIN_FACEBOOK = "07_2_login_facebook";
	private static String TRACKING_LOGIN_GUEST = "07_3_login_guest";
	private static String TRACKING_COMPLETE_LOGIN = "login_complete";
	private static String TRACKING_TOUCH_START = "touch_ctart";
	private static String TRACKING_CREAT_CHARACTER = "create_character";
	private static String TRACKING_FIRST_PURCHASE = "first_purchase";
	private static String TRACKING_GUILD_JOIN = "guild_join";
	private static String TRACKING_QUEST_COMPLETE = "quest8_clear";
	private static String TRACKING_INGAME_START = "11_ingame_start";
	private static String TRACKING_PAD_TUTORIAL_END = "12_pad_tutorial_end";
	private static String TRACKING_START_SHOP = "13_start_shop";
	private static String TRACKING_START_INAPP_PURCHASES = "14_start_inapp_purchases";
	private static String TRACKING_COMPLETE_INAPP_PURCHASES = "15_complete_inapp_purchases";
	private static String TRACKING_LEVEL = "level_";
	private static String TRACKING_COMPLETE_PROMOTION = "preferment_";

	/**
	 * Read from string resources when the instance is constructed, so
	 * DarkEdenActivity.getContext() must already return a context on the first GetInstance call.
	 */
	String AF_DEV_KEY = DarkEdenActivity.getContext().getResources()
			.getString(R.string.appsflyer_dev_key);

	/**
	 * Passed to AppsFlyer init. It only logs the attribution data or the error text and stores
	 * nothing.
	 */
	AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
		@Override
		public void onConversionDataSuccess(Map<String, Object> map) {
			for (String attrName : map.keySet()){
				Log.d("LOG_TAG", "attribute: " + attrName + " = " + map.get(attrName));
			}
		}

		@Override
		public void onAppOpenAttribution(Map<String, String> map) {

		}

		@Override
		public void onConversionDataFail(String s) {
			Log.d("LOG_TAG", "error getting conversion data: " + s);
		}

		@Override
		public void onAttributionFailure(String s) {
			Log.d("LOG_TAG", "error onAttributionFailure : " + s);
		}
	};

	private TrackingSDK() {
	}

	/**
	 * Sets the id only on AppsFlyer's shared instance; none of the Facebook or Firebase calls in
	 * this class pass a user id.
	 */
	public static void SetUserData(String userID) {
		AppsFlyerLib.getInstance().setCustomerUserId(userID);
	}
	
	/**
	 * Facebook receives facebookEventName, while AppsFlyer and Firebase receive eventName.
	 */
	private static void CustomEvent(String facebookEventName, String eventName) {
		FacebookEvent(facebookEventName);
		AppsflyerEvent(eventName);
		AnalyticsEvent(eventName);
	}
	/**
	 * The same name goes to all three services, Facebook first.
	 */
	private static void CustomEvent(String eventName) {
		FacebookEvent(eventName);
		AppsflyerEvent(eventName);
		AnalyticsEvent(eventName);
	}

	/**
	 * Passing null as the value map means AppsFlyer receives only the name, with no parameters.
	 */
	private static void AppsflyerEvent(String event_name) {
		AppsFlyerLib.getInstance().logEvent(arcaneRef, event_name, null);
	}

	/**
	 * An empty Bundle is sent, so Firebase receives only the event name. This throws a
	 * NullPointerException if the activity's mFirebaseAnalytics is still null.
	 */
	private static void AnalyticsEvent(String event_name) {
		fireanalytics = DarkEdenActivity.GetInstance().mFirebaseAnalytics;
		Bundle bundle = new Bundle();
		fireanalytics.logEvent(event_name, bundle);
	}

	private static void FacebookEvent(String event_name) {
		facebookLogger.logEvent(event_name);
	}

	// event sets
	
	public void logAppLaunch() {
		// Facebook receives two events here, fb_mobile_activate_app from CustomEvent and then
		// app_start directly, while AppsFlyer and Firebase each receive app_start once.
		CustomEvent("fb_mobile_activate_app", TRACKING_APPLICATION_START);
		FacebookEvent(TRACKING_APPLICATION_START);
	}

	public static void logAppSplash() {
		CustomEvent(TRACKING_COMPLETE_SPLASHSCREEN);
	}

	public static void logResDownloadStart() {
		CustomEvent(TRACKING_START_DOWNLOADING_RESOURCES);
	}

	public static void logResDownloadComplete() {
		CustomEvent(TRACKING_COMPLETE_DOWNLOADING_RESOURCES);
	}

	public static void logTremAgree() {
		CustomEvent(TRACKING_TERMS_OF_USE);
	}

	public static void logPersonalAgree() {
		CustomEvent(TRACKING_PRIVACY_POLICY);
	}

	///구글,페북,게스트 - 별도 이벤트
	public static void logGoogleLogin() {
		CustomEvent(TRACKING_LOGIN_GOOGLE);
	}
	public static void logFacebookLogin() {
		CustomEvent(TRACKING_LOGIN_FACEBOOK);
	}
	public static void logGuestLogin() {
		CustomEvent(TRACKING_LOGIN_GUEST);
	}
	///구글,페북,게스트 끝

	public static void logLoginSuccess() {
		// Each of the two names goes to all three services, so this sends six events in total.
		CustomEvent(TRACKING_COMPLETE_LOGIN);
		CustomEvent("af_complete_registration");
	}

	public static void logTouchToStart() {
		CustomEvent(TRACKING_TOUCH_START);
	}

	public static void logCreateCharacter() {
		CustomEvent(TRACKING_CREAT_CHARACTER);
	}

	public static void logFirstPurchase() {
		CustomEvent(TRACKING_FIRST_PURCHASE);
	}

	public static void logGuildJoin() {
		CustomEvent(TRACKING_GUILD_JOIN);
	}
	public static void logQuestComplete() {
		CustomEvent(TRACKING_QUEST_COMPLETE);
	}
	public static void logInGame() {

		CustomEvent(TRACKING_INGAME_START);
	}

	public static void logStartTutorial() {
		CustomEvent(TRACKING_PAD_TUTORIAL_END);
	}

	public static void logMarketIn() {
		CustomEvent(TRACKING_START_SHOP);
	}
	/**
	 * eventName is sent to all three services, followed by the generic start-purchase event.
	 */
	public static void logTryPurchase(String eventName) {
		CustomEvent(eventName);
		CustomEvent(TRACKING_START_INAPP_PURCHASES);
		
		Log.d("dev.tag", "logTryPurchase " + eventName);
	}
	/**
	 * Takes the first pending order whose productId matches, removes it, and logs that order's
	 * price and currency. With no match, or no GoogleInApp, nothing is sent. The break right after
	 * remove ends the for-each before its iterator moves on over the changed list.
	 */
	public static void logPurchaseSuccess(String productId) {
		if(DarkEdenActivity.GetInstance().m_googleInApp == null) {
			return;
		}

		for (OrderIdList order : DarkEdenActivity.GetInstance().m_googleInApp.m_devOrderIdList) {

			if(!order.productId.equals(productId)) {
				continue;
			}

			double price= order.price;
			String productid = order.productId;
			String currency = order.currency;

			DarkEdenActivity.GetInstance().m_googleInApp.m_devOrderIdList.remove(order);

			//Facebook Event
			facebookLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(Locale.getDefault()));

			//AppsFlyer Event
			Map<String, Object> eventValue = new HashMap<String, Object>();

			eventValue.put("af_revenue", price);
			eventValue.put("af_content_type", "INAPP");
			eventValue.put("af_content_id", productid);
			eventValue.put("af_currency", currency);

			// The completion event after this goes through CustomEvent, so Facebook and AppsFlyer
			// receive it as well as Firebase.
			AppsFlyerLib.getInstance().logEvent(arcaneRef, "af_purchase", eventValue);
			
			//Firebase Event
			CustomEvent(TRACKING_COMPLETE_INAPP_PURCHASES);
			
			Dlog.d("dev.tag", "logPurchaseSuccess " + productid+","+currency+","+price);
			break;
		}
		
	}
	/**
	 * Here the caller supplies the price and the AppsFlyer currency is fixed to TWD. No pending
	 * order is looked up or removed.
	 */
	public static void logPurchaseSuccessMyCard(String productId, double price) {
		facebookLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(Locale.getDefault()));
		
		Map<String, Object> eventValue = new HashMap<String, Object>();
		
		eventValue.put("af_revenue", price);
		eventValue.put("af_content_type", "INAPP");
		eventValue.put("af_content_id", productId);
		eventValue.put("af_currency", "TWD");
		
		AppsFlyerLib.getInstance().logEvent(arcaneRef, "af_purchase", eventValue);
		
		//Firebase
		CustomEvent(TRACKING_COMPLETE_INAPP_PURCHASES);
		
		Dlog.d("dev.tag", "logPurchaseSuccessMyCard " + productId+",TWD,"+price);
	}

	public static void logPromotionComplete(String promotionTag) {
		// For example, tag "3" logs "preferment_3" to all three services.
		CustomEvent(TRACKING_COMPLETE_PROMOTION + promotionTag);
	}

	/**
	 * Facebook and AppsFlyer always get their standard level-achieved event with the raw level
	 * string. The level is then parsed. Levels 2 through 51, and 60 through 120 in steps of 10,
	 * send "level_N" to all three services; any other value, such as 1, 55 or 130, sends it to
	 * Facebook only. A non-numeric level throws NumberFormatException after the first two events
	 * have been sent.
	 */
	public static void logAchieveLevelEvent(String level) {
		// FB
		Bundle logLevelBundle = new Bundle();
		logLevelBundle.putString("fb_level", level);
		facebookLogger.logEvent("fb_mobile_level_achieved",
				logLevelBundle);

		// AF
		HashMap<String, Object> afEventValue = new HashMap<String, Object>();
		afEventValue.put("af_level", level);
		AppsFlyerLib.getInstance().logEvent(arcaneRef,
				"af_level_achieved", afEventValue);

		int intLevel = Integer.parseInt(level);
		if(intLevel < 52&&intLevel >1||intLevel ==60 || intLevel ==70||intLevel ==80||intLevel ==90||intLevel ==100||intLevel ==110|| intLevel==120)
		{
			CustomEvent( TRACKING_LEVEL + level);
		}
		else {
			FacebookEvent(TRACKING_LEVEL + level);
		}
	}

	// initialize
	public void initTracking(DarkEdenActivity mainParent) {
		// arcaneRef must be set before newLogger, which receives it. AppsFlyer start runs right
		// after init, and AppsFlyer debug logging is switched on only when the activity's DEBUG
		// flag is set.
		arcaneRef = mainParent;
		facebookLogger = AppEventsLogger.newLogger(arcaneRef);

		AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener,
				mainParent.getApplicationContext());

		AppsFlyerLib.getInstance().start(arcaneRef.getApplication());
		if (arcaneRef.DEBUG) {
			AppsFlyerLib.getInstance().setDebugLog(true);
		}
	}
	
	/**
	 * Uses no locking. The first call constructs the instance, which also reads AF_DEV_KEY from
	 * resources.
	 */
	public static TrackingSDK GetInstance() {
		if (_instance == null) {
			_instance = new TrackingSDK();
		}
		return _instance;
	}

}
