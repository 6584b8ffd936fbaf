/*
 * Turns calls to its private static senders into Messages for one shared Handler. Each sender sets
 * msg.what to a TAG constant, puts any string arguments in a Bundle, and posts the Message.
 * handleMessage switches on that tag and calls the matching FireBaseSdk or GoogleInApp method, or
 * shows a Toast, on the thread whose Looper the handler was built with. The handler field is
 * static and only Handler() fills it, so Handler() must run before any sender. The queued calls
 * use the fields of whichever instance ran Handler() last.
 */
package com.fenvilia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenvilia.darkeden.DarkEdenActivity;

public class JniHandlerFenvilia {
	private static final String TAG = "JniHandler";
	
	/**
	 * Set once by the constructor and read by handleMessage when a message arrives, not when it is
	 * posted. Every purchase-related case checks m_googleInApp for null, while the sign-in cases
	 * call m_firebaseSDK without a check.
	 */
	private DarkEdenActivity m_mainActivity = null;
	private FireBaseSdk m_firebaseSDK = null;
	private GoogleInApp m_googleInApp = null;
	
	public JniHandlerFenvilia( DarkEdenActivity mainActivity, FireBaseSdk firebaseSDK, GoogleInApp googleInApp )
	{
		m_mainActivity = mainActivity;
		m_firebaseSDK = firebaseSDK;	
		m_googleInApp = googleInApp;	
	}

	/**
	 * Shared by all instances and by the static senders. It stays null until Handler() runs, so a
	 * sender called before that fails with a NullPointerException on sendMessage.
	 */
	private static Handler handler;

	// jni tag
	public static final int TAG_SIGN_IN_AUTO_START		= 0;
	/**
	 * These values are matched against msg.what in handleMessage. A tag with no case there, such
	 * as the Twitter or Line ones, falls to default and nothing happens.
	 */
	public static final int TAG_SIGN_IN_GOOGLE			= 1;
	public static final int TAG_SIGN_IN_FACEBOOK		= 2;
	public static final int TAG_SIGN_IN_TWITTER			= 3;
	public static final int TAG_SIGN_IN_LINE			= 4;
	public static final int TAG_SIGN_DELETE				= 11;
	public static final int TAG_SIGN_IN_GUEST			= 9;
	public static final int TAG_SIGN_OUT				= 10;
	public static final int TAG_SIGN_OUT_LINE			= 12;
	public static final int TAG_SIGN_IN_AUTO_START_LINE	= 13;
	public static final int TAG_SIGN_FIREBASE_CUSTOM	= 14;
	public static final int TAG_SIGN_FIREBASE_CUSTOM_LINK	= 15;
	public static final int TAG_SIGN_OUT_LINE_ONLY		= 16;
	public static final int TAG_SIGN_ACCOUNT_OUT		= 30;
	
	public static final int TAG_SIGN_IN_GUEST_GOOGLE	= 20;
	public static final int TAG_SIGN_IN_GUEST_FACEBOOK	= 21;
	public static final int TAG_SIGN_IN_GUEST_TWITTER	= 22;
	public static final int TAG_SIGN_IN_GUEST_LINE		= 23;

	public static final int TAG_IN_APP_PURCHASE_ITEM	= 100;
	public static final int TAG_IN_APP_CONSUME_ITEM		= 101;
	
	public static final int TAG_MESSAGE_TOAST			= 200;

	public static final int TAG_SAVE_PRODUCTID			= 300;
	public static final int TAG_SAVE_PRODUCTID_END		= 301;
	public static final int TAG_ACCOUNT_LOGIN_CONSUME	= 302;

	public static final int TAG_SIGN_IN_REFRESH_CONNECT = 50;
	public static final int TAG_SIGN_IN_REFRESH_CONNECT_LINE = 51;
	
	private void Log(String message)
	{
		Log.d(TAG, message);
	}
	
	/**
	 * The no-argument Handler constructor binds the handler to the Looper of the calling thread,
	 * so every branch below runs on that thread. Calling this from a thread without a Looper
	 * throws. Calling it again replaces the handler that all instances share.
	 */
	public void Handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case TAG_SIGN_IN_AUTO_START:
					Dlog.d("dev.tag", "TAG_SIGN_IN_AUTO_START 1 " );
					// Auto start and refresh-connect both call refreshIdToken. They differ only in
					// the task id, START here and REFRESH_CONNECT below.
					m_firebaseSDK.refreshIdToken(m_firebaseSDK.SIGN_IN_REFRESH_START);
					break;
				case TAG_SIGN_IN_GOOGLE:
					m_firebaseSDK.googleLogin();
					break;
				case TAG_SIGN_IN_FACEBOOK:
					m_firebaseSDK.facebookLogin();
					break;
	
				case TAG_SIGN_IN_GUEST:
					m_firebaseSDK.guestLogin();
					break;
				case TAG_SIGN_IN_GUEST_GOOGLE:
					m_firebaseSDK.anonymousSigninGoogle();
					break;
				case TAG_SIGN_IN_GUEST_FACEBOOK:
					m_firebaseSDK.anonymousSigninFacebook();
					break;
				case TAG_SIGN_OUT:
					m_firebaseSDK.logOut();
					break;
				case TAG_SIGN_DELETE:
					m_firebaseSDK.accountDelete();
					break;
				case TAG_SIGN_ACCOUNT_OUT:
					m_firebaseSDK.accountOut();
					break;
				// If the sender left out the "text" key, getString returns null. Because the Toast
				// is built here, it is created on the handler's Looper thread whichever thread
				// called makeToast.
				case TAG_MESSAGE_TOAST:
					Bundle bundleToast = msg.getData();
					String text = bundleToast.getString("text");
					Toast.makeText(m_mainActivity, text, Toast.LENGTH_SHORT).show();
					break;
				case TAG_IN_APP_PURCHASE_ITEM:
					// Keys must match purchaseItem. That sender stores its devOrderId argument
					// under "orderId".
					String productId = msg.getData().getString("sku");
					String devOrderId = msg.getData().getString("orderId");
					
					if(m_googleInApp != null){
						m_googleInApp.purchaseItem(productId, devOrderId);
					}
					break;
				// Both keys match consumeItem's Bundle: "orderId" keeps its name here, unlike the
				// purchase case, and the payload travels under "devPayloadId".
				case TAG_IN_APP_CONSUME_ITEM:
					String orderId = msg.getData().getString("orderId");
					String devPayloadId = msg.getData().getString("devPayloadId");
					
					if(m_googleInApp != null){
						m_googleInApp.consumeItem(orderId, devPayloadId);
					}
					break;
				// Each saveProductId call delivers one id, and saveProductIdEnd arrives as a
				// separate message. When both are posted from one thread, the queue delivers them
				// in posting order, so the ids reach GoogleInApp before the end call.
				case TAG_SAVE_PRODUCTID:
					String saveProductId = msg.getData().getString("productId");
					if(m_googleInApp != null){
						m_googleInApp.saveProductId(saveProductId);
					}
					break;
				case TAG_SAVE_PRODUCTID_END:
					if(m_googleInApp != null){
						m_googleInApp.saveProductIdEnd();
					}
					break;
				// Asks GoogleInApp to look for items that were bought but not consumed. The
				// request is dropped if there is no GoogleInApp.
				case TAG_ACCOUNT_LOGIN_CONSUME:
					if(m_googleInApp != null){
						m_googleInApp.checkNoConsumeItem();
					}
					break;
				case TAG_SIGN_IN_REFRESH_CONNECT:
					m_firebaseSDK.refreshIdToken(m_firebaseSDK.SIGN_IN_REFRESH_REFRESH_CONNECT);
					break;
				default:
					break;
				}
			}
		};
	}	
	
	/**
	 * Each sender builds a new Message and only queues it. The method returns before the work runs
	 * and gives the caller no result.
	 */
	private static void autoLogin()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_IN_AUTO_START;
		handler.sendMessage(msg);		
	}
	
	private static void googleLogin()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_IN_GOOGLE;
		handler.sendMessage(msg);
	}
	
	private static void facebookLogin()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_IN_FACEBOOK;
		handler.sendMessage(msg);
	}	
		
	private static void guestLogin()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_IN_GUEST;
		handler.sendMessage(msg);
	}
		
	
	private static void logOut()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_OUT;
		handler.sendMessage(msg);
	}
	/**
	 * Delete (tag 11) and account-out (tag 30) are separate requests, routed to accountDelete and
	 * accountOut respectively.
	 */
	private static void accountDelete()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_DELETE;
		handler.sendMessage(msg);
	}
	private static void accountOut()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_ACCOUNT_OUT;
		handler.sendMessage(msg);
	}
	
	private static void anonymousSigninGoogle()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_IN_GUEST_GOOGLE;
		handler.sendMessage(msg);
	}
	private static void anonymousSigninFacebook()
	{		
		Message msg = new Message();		
		msg.what = TAG_SIGN_IN_GUEST_FACEBOOK;
		handler.sendMessage(msg);
	}
		
	/**
	 * The productId argument travels under the key "sku", and devOrderId under "orderId".
	 */
	private static void purchaseItem(String productId, String devOrderId)
	{		
		Message msg = new Message();		
		msg.what = TAG_IN_APP_PURCHASE_ITEM;

		Bundle bundle = new Bundle();
		bundle.putString("sku", productId);
		bundle.putString("orderId", devOrderId);
		msg.setData(bundle);
		
		handler.sendMessage(msg);
	}
	private static void consumeItem(String orderId, String devPayloadId)
	{				
		Message msg = new Message();		
		msg.what = TAG_IN_APP_CONSUME_ITEM;

		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderId);
		bundle.putString("devPayloadId", devPayloadId);
		msg.setData(bundle);
		
		handler.sendMessage(msg);
	}
	
	/**
	 * Sending the text through the handler is what moves the Toast onto the Looper thread, as
	 * traced in the TAG_MESSAGE_TOAST case.
	 */
	private static void makeToast(String text)
	{
		Message msg = new Message();		
		msg.what = TAG_MESSAGE_TOAST;

		Bundle bundle = new Bundle();
		bundle.putString("text", text);

		msg.setData(bundle);
		
		handler.sendMessage(msg);
	}
	/**
	 * Carries a single id under "productId", the key that the TAG_SAVE_PRODUCTID case reads.
	 */
	private static void saveProductId(String productId)
	{
		Message msg = new Message();
		msg.what = TAG_SAVE_PRODUCTID;

		Bundle bundle = new Bundle();
		bundle.putString("productId", productId);
		msg.setData(bundle);

		handler.sendMessage(msg);
	}
	private static void saveProductIdEnd()
	{
		Message msg = new Message();
		msg.what = TAG_SAVE_PRODUCTID_END;
		handler.sendMessage(msg);
	}

	private static void refreshTokenConnect()
	{
		Message msg = new Message();
		msg.what = TAG_SIGN_IN_REFRESH_CONNECT;
		handler.sendMessage(msg);
	}

	/**
	 * This request carries no Bundle; the handler case needs only the tag.
	 */
	private static void accountLoginConsumeCheck()
	{
		Message msg = new Message();
		msg.what = TAG_ACCOUNT_LOGIN_CONSUME;
		handler.sendMessage(msg);
	}

}
