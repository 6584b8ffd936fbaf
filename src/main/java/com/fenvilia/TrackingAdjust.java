/*
 * Reports a finished store purchase to Adjust as a revenue event. It finds the first pending order
 * in GoogleInApp's list with the same product id and takes its price and currency. It removes that
 * entry, so the next success for that product uses the next entry, and tracks the event under the
 * store's order id. If nothing matches, or there is no GoogleInApp, no event is sent.
 */
package com.fenvilia;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fenvilia.darkeden.DarkEdenActivity;

public class TrackingAdjust {


	public static void logPurchaseSuccess(String productId, String orderId) {

		if(DarkEdenActivity.GetInstance().m_googleInApp == null) {
			return;
		}

		for (OrderIdList order : DarkEdenActivity.GetInstance().m_googleInApp.m_devOrderIdList) {

			if(!order.productId.equals(productId)) {
				continue;
			}

			double price= order.price;
			String currency = order.currency;

			DarkEdenActivity.GetInstance().m_googleInApp.m_devOrderIdList.remove(order);

			//Adjust Event
			AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
			adjustEvent.setRevenue(price, currency);
			adjustEvent.setOrderId(orderId);
			Adjust.trackEvent(adjustEvent);

			Dlog.d("dev.tag", "logPurchaseSuccess adjust" + order.productId+","+currency+","+price);
			break;
		}

	}
}
