/*
 * Fetches the device's advertising ID on a background thread and stores it in the game activity's
 * m_userInrfo.advertisingId. doInBackground does the blocking lookup and turns any failure into a
 * null result. onPostExecute runs on the main thread and writes only a non-null ID.
 */
package com.fenvilia;

import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.fenvilia.darkeden.DarkEdenActivity;

import java.io.IOException;

public class GoogleADID extends AsyncTask<Void, Void, String> {

    public static DarkEdenActivity getActivity() {
        return (DarkEdenActivity) DarkEdenActivity.getContext();
    }

    @Override
    protected String doInBackground(Void... params) {

        String adId = null;

        // Each handler only logs with its own number, so a failure leaves any earlier ID
        // untouched.
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(getActivity());
            adId = info.getId();
        } catch (IllegalStateException e) {
            Dlog.d("k.c.h", "GoogleADID 1 " + e);
        } catch (GooglePlayServicesRepairableException e) {
            Dlog.d("k.c.h", "GoogleADID 2 " + e);
        } catch (IOException e) {
            Dlog.d("k.c.h", "GoogleADID 3 " + e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Dlog.d("k.c.h", "GoogleADID 4 " + e);
        } catch (Exception e) {
            Dlog.d("k.c.h", "GoogleADID 5 " + e);
        }

        return adId;

    }

    @Override
    protected void onPostExecute(String sId) {

        if(sId != null)
        {
            getActivity().m_userInrfo.advertisingId = sId;
            Dlog.d("k.c.h8", "GoogleADID = " + sId);
        }

    }

    /**
     * Both branches start the task and return at once. The thread-pool executor lets it run
     * alongside other AsyncTasks.
     */
    public void executeSync() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            execute();
    }

}
