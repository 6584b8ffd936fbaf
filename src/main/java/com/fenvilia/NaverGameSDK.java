/*
 * Opens Naver game community screens through NNGLink, each time using the current DarkEdenActivity
 * instance. init registers the client credentials with the module. The start methods queue their
 * NNGLink call with runOnGLThread instead of running it on the caller's thread, and the activity
 * instance is read again when each queued task runs.
 */
package com.fenvilia;

import com.navercorp.nng.android.sdk.NNGLink;
import com.fenvilia.darkeden.DarkEdenActivity;

public class NaverGameSDK {

	public static void init(String clientId, String clientSecret, String serviceKey) {
		NNGLink.initModule(DarkEdenActivity.GetInstance(), clientId, clientSecret, serviceKey);
	}
	public static void startHome( ) {
		Dlog.d("dev.tag", "CafeSdk startHome");
		DarkEdenActivity.GetInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				NNGLink.startHome(DarkEdenActivity.GetInstance());
			}
		});
	}

	public static void startBoard( final int boardId ) {
		DarkEdenActivity.GetInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				NNGLink.startBoard(DarkEdenActivity.GetInstance(), boardId);
			}
		});
	}

	public static void startFeed( final int feedId ) {
		DarkEdenActivity.GetInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				NNGLink.startFeed(DarkEdenActivity.GetInstance(), feedId, false);
			}
		});
	}
}
