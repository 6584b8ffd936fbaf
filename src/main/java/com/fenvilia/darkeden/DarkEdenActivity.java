/*
 * Main game activity. onCreate sets up crash reporting, networking, Firebase auth and analytics,
 * in-app billing, push tokens and Adjust tracking. It also publishes itself in the static instance
 * field, so JNI helpers and static methods such as ViewVideo can reach it. The Firebase auth
 * listener, onActivityResult and onStart all fill the shared m_userInrfo record with sign-in and
 * device data. onActivityResult routes each request code to Google sign-in handling, the
 * storage-permission loop, or the Facebook-style callback managers before the superclass, while
 * onDestroy undoes the receiver and auth-listener registrations made in onCreate.
 */
package com.fenvilia.darkeden;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.dranoto.darkedenmgp12.R;
import com.fenvilia.Dlog;
import com.fenvilia.FCM;
import com.fenvilia.FireBaseSdk;
import com.fenvilia.FirebaseAuthErrorToCode;
import com.fenvilia.GoogleADID;
import com.fenvilia.GoogleInApp;
import com.fenvilia.JniHandlerFenvilia;
import com.fenvilia.TrackingSDK;
import com.fenvilia.UserInfo;
import com.fenvilia.darkeden.manager.ArcaneJniManager;
import com.fenvilia.darkeden.manager.NetworkManager;
import com.fenvilia.darkeden.utils.BatteryLevelReceiver;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DarkEdenActivity extends Cocos2dxActivity	{
    /**
     * Set in onCreate before any other setup; ViewVideo, GetInstance and the permission dialogs
     * read it without a null check, so they must run only after onCreate.
     */
    static public  DarkEdenActivity instance;
    /**
     * Shared user record, created in onCreate and then written by the auth listener, the
     * RC_SIGN_IN branch of onActivityResult and onStart; email and nickname are only ever
     * overwritten with non-null values.
     */
    public UserInfo  m_userInrfo          = null;
    public JniHandlerFenvilia m_jniHandlerFenvilia = null;
    public FireBaseSdk FireBaseSdk        = null;
    public GoogleInApp m_googleInApp      = null;
    public FCM         m_fcm              = null;
    /**
     * Filled from the manifest's debuggable flag in onCreate; it selects the Adjust sandbox
     * environment and verbose Adjust logging.
     */
    public boolean DEBUG = false;

    private BatteryLevelReceiver batteryLevelReceiver;

    public FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener m_authStateListener;
    public FirebaseAuthErrorToCode m_firebaseAuthErrorToCode = null;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned right after super so that ArcaneJniManager.setRef and every later helper in
        // this method already see this activity.
        instance = this;

        Log.d("k.c.h200", "protected void onCreate 1");

        MultiDex.install(this.getContext());
        Log.d("k.c.h200", "protected void onCreate 2");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Log.d("k.c.h200", "protected void onCreate 3");
        ArcaneJniManager.setRef(instance);
        Log.d("k.c.h200", "protected void onCreate 4");
        Bugsnag.start(this.getContext());
        Log.d("k.c.h200", "protected void onCreate 5");
        NetworkManager.initHandler(this.getContext());
        Log.d("k.c.h200", "protected void onCreate 6");
        // The Wi-Fi lock is taken only on API 18 and below; newer devices skip it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NetworkManager.acquireWifiLock(this.getContext());
        }
        Log.d("k.c.h200", "protected void onCreate 7");
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DEBUG = isDebuggable();
        m_userInrfo              = new UserInfo();
        FireBaseSdk              = new FireBaseSdk() ;
        // mAuth must be set here because onStart, which the platform calls after onCreate, reads
        // mAuth.getCurrentUser() without a null check.
        mAuth                    = FirebaseAuth.getInstance();
        Log.d("k.c.h200", "protected void onCreate 9");
        m_fcm                    = new FCM();

        m_firebaseAuthErrorToCode = new FirebaseAuthErrorToCode();
        m_firebaseAuthErrorToCode.init();

        //  firebase log 분석용
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        m_googleInApp            = new GoogleInApp();
        m_googleInApp.init();
        Log.d("k.c.h200", "protected void onCreate 10");
        // The handler receives the same FireBaseSdk and GoogleInApp objects this activity keeps in
        // its fields, so calls through it and through this activity act on shared state.
        m_jniHandlerFenvilia = new JniHandlerFenvilia(this,FireBaseSdk,m_googleInApp) ;
        m_jniHandlerFenvilia.Handler();

        // Asks Play services to prompt the user to install or update them when they are missing or
        // outdated; onResume repeats the check each time the activity returns.
        GoogleApiAvailability.getInstance()
                .makeGooglePlayServicesAvailable(this);

        new GoogleADID().execute();
        Log.d("k.c.h200", "protected void onCreate 11");
        // Firebase calls this listener once when it is registered and again on every sign-in or
        // sign-out. Email and nickname are overwritten only with non-null values, so an earlier
        // value survives a user who lacks one. On sign-out, m_userInrfo is left unchanged.
        // The listener is removed in onDestroy.
        mAuth.addAuthStateListener(m_authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    if(user.getEmail()!=null) {
                        m_userInrfo.email = user.getEmail();
                    }
                    if(user.getDisplayName()!=null) {
                        m_userInrfo.nickName = user.getDisplayName();
                    }
                    m_userInrfo.provider = FireBaseSdk.getProvider();
                } else {
                    // User is signed out
                    Dlog.d("k.c.h8", "onAuthStateChanged No user is signed in.");
                }
            }
        });

        // Setup notification channel for push messages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Dlog.d("k.c.h9", "Build.VERSION.SDK_INT "+ Build.VERSION.SDK_INT);
            // Channel id and name come from string resources. Re-creating a channel with an
            // existing id on every launch only updates its name, so the low importance set here
            // applies just on first creation.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId,
                            channelName, NotificationManager.IMPORTANCE_LOW));
        }

        Log.d("k.c.h200", "protected void onCreate 12");
        TrackingSDK.GetInstance().initTracking(instance);
        //Adjust init
        String appToken = getContext().getResources().getString(R.string.adjust_app_token);
        // Example: a build with android:debuggable set gives DEBUG true, so Adjust reports to the
        // sandbox with VERBOSE logging; a release build goes to production with default logging.
        String environment = DEBUG ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config;
        Dlog.d("k.c.h100", "Adjust create");
        config = new AdjustConfig(this, appToken, environment);
        // Adjust app secret: secret id, then the four info parts
        config.setAppSecret(1L, 0L, 0L, 0L, 0L);
        if(DEBUG) {
            config.setLogLevel(LogLevel.VERBOSE);
        }
        Adjust.onCreate(config);
        Dlog.d("k.c.h100", "Adjust create "+Adjust.isEnabled());
        m_fcm.GetTokenNow();
        Log.d("k.c.h200", "protected void onCreate 13");

        // Registers the battery receiver last; onDestroy unregisters it.
        initInfomation();
    }

    /**
     * Returns true only when starting "su" does not throw. Any exception yields false. The
     * process's exit status is never read; the process is destroyed at once.
     */
    public boolean CheckRooting() {
        boolean result = false;
        try {
            Runtime.getRuntime().exec("su -x").destroy();
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Returns null until the first onCreate has run.
     */
    static public DarkEdenActivity GetInstance(){
        return instance;
    }

    /**
     * Shows a non-cancelable dialog with the given string resource. Its only button finishes the
     * activity and then ends the whole process with System.exit(0), so this popup is a dead end
     * for the app.
     */
    public void InitErrorPopupMsg(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(id);
        builder.setPositiveButton(R.string.permission_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                DarkEdenActivity.this.finish();
                System.exit(0);
            }
        });
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public void initInfomation(){

        Log.d("Tag", "call this??? initILoveSDK");

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is called at once with the
        // last battery state and then again on each change.
        batteryLevelReceiver = new BatteryLevelReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryLevelReceiver, intentFilter);

    }

    /**
     * Uses the static instance as the launch context; the path extra is read by VideoActivity as a
     * raw resource name.
     */
    public static void ViewVideo(String path){
        Intent intent = new Intent(instance, VideoActivity.class);

        intent.putExtra("path", path);

        instance.startActivity(intent);
    }



    //  check permission
    public static int RC_PERMISSION_RESULT = 1000001;

    //  sign-in request codes
    public static int RC_SIGN_IN = 123;
    public static int RC_SIGN_IN_ANONYMOUS_GOOGLE = 124;
    public static int RC_SIGN_IN_GOOGLE = 125;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is ignored and the permission is re-queried. If it is still denied, the
        // popup is shown again, so the loop ends only when the user grants it (reported to native
        // code) or taps cancel (the process exits).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (requestCode == RC_PERMISSION_RESULT)
            {
                Log.d("Tag", "call this??? RC_PERMISSION_RESULT");

                if( checkPermission() == false )
                {
                    onPermissionPopup();
                }
                else{
                    ArcaneJniManager.checkPermission();
                }
            }
        }
    }


    // Reports whether the storage permission is granted.
    public boolean checkPermission()
    {
        // On API 33 and above only READ_MEDIA_IMAGES counts. For example, an Android 13 device
        // that granted READ_EXTERNAL_STORAGE but not READ_MEDIA_IMAGES gets false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionCheck1 = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
            }
            else{
                return true;
            }
        }
        else{
            int permissionCheck = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            }
            else{
                return true;
            }
        }

        return false;
    }
    public void onPermissionPopup()
    {
        // The dialog is built on the static instance and targets the same permission that
        // checkPermission tests for this API level.
        AlertDialog.Builder builder = new AlertDialog.Builder(DarkEdenActivity.instance);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_text);
        String tempPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            tempPermission = Manifest.permission.READ_MEDIA_IMAGES;
        }
        else{
            tempPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        // The platform returns false both before the first request and after the user blocks
        // further prompts, so both cases get the settings button. True, meaning denied once, gets
        // a fresh request instead.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(DarkEdenActivity.instance, tempPermission);

        // 다시 묻지 않기 체크한 경우
        if (!showRationale) {
            builder.setPositiveButton(R.string.permission_btn_setting, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String packageName = "com.dranoto.darkedenmgp12";
                    // Opens this package's app-details settings screen. Its result comes back to
                    // onActivityResult under RC_PERMISSION_RESULT, which re-checks the permission
                    // whatever the resultCode.
                    Intent it = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:" + packageName));

                    it.addCategory(Intent.CATEGORY_DEFAULT);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    it.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    DarkEdenActivity.this.startActivityForResult(it, RC_PERMISSION_RESULT);
                }
            });
        }
        // 아직 거부한 상태 ( 기기에서 처음 request 한 경우 )
        else {
            builder.setPositiveButton(R.string.permission_btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        String[] permissions = { Manifest.permission.READ_MEDIA_IMAGES  };
                        // The answer arrives in onRequestPermissionsResult under
                        // RC_PERMISSION_RESULT.
                        ActivityCompat.requestPermissions(DarkEdenActivity.instance, permissions,
                                RC_PERMISSION_RESULT);
                    }
                    else{
                        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
                        ActivityCompat.requestPermissions(DarkEdenActivity.instance, permissions,
                                RC_PERMISSION_RESULT);
                    }
                }
            });

        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed; it opens a second explanatory dialog
                // while the permission popup stays open underneath. Other keys return false and
                // get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DarkEdenActivity.instance);
                    builder.setTitle(R.string.permission_title);
                    builder.setMessage(R.string.permission_back_text);
                    builder.setPositiveButton(R.string.permission_back_btn_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return true;
                }
                return false;
            }
        });
        // Declining the permission finishes the activity and ends the process.
        builder.setNegativeButton(R.string.permission_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                DarkEdenActivity.this.finish();
                System.exit(0);
            }
        });

        final AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Dlog.d("k.c.h8", "onActivityResult "+requestCode);
        // Acts only on RESULT_OK. It copies the signed-in user's non-null email and name into
        // m_userInrfo the same way the auth listener does, then asks FireBaseSdk for a
        // force-refreshed ID token and an access token. The local mAuth hides the field of the
        // same name.
        if (requestCode == DarkEdenActivity.RC_SIGN_IN) { //google sign in
            if (resultCode == RESULT_OK) {
                FirebaseAuth mAuth = FirebaseAuth.getInstance();
                FirebaseUser user = mAuth.getCurrentUser();
                String name = null;
                String email = null;
                Uri photoUrl = null;
                String uid = null;

                if (user != null) {
                    // Name, email address, and profile photo Url
                    name = user.getDisplayName();
                    email = user.getEmail();
                    photoUrl = user.getPhotoUrl();

                    if(user.getEmail()!=null) {
                        m_userInrfo.email = user.getEmail();
                    }
                    if(user.getDisplayName()!=null) {
                        m_userInrfo.nickName = user.getDisplayName();
                    }
                    m_userInrfo.provider = FireBaseSdk.getProvider();

                    FireBaseSdk.getIdToken(true);

                    Dlog.d("k.c.h8", name+ "----");

                    FireBaseSdk.getAccessToken();

                    // The user's ID, unique to the Firebase project. Do NOT use this value to
                    // authenticate with your backend server, if you have one. Use
                    // FirebaseUser.getIdToken() instead.
                    uid = user.getUid();
                    Dlog.d("k.c.h8", name+ " , "+ email+" , "+ photoUrl+" , "+ uid+" "+user.getProviderId());
                } else {
                    Dlog.d("k.c.h8", "user failed:");
                }

            }
        }
        else if (requestCode == DarkEdenActivity.RC_SIGN_IN_ANONYMOUS_GOOGLE) { //google sign in
            // getResult throws ApiException when the Google sign-in failed. Success links the
            // Google account through linkGoogle; failure shows a toast and calls
            // OnAnonymousLinkFail.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                FireBaseSdk.linkGoogle(account);

            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Dlog.d("k.c.h8", "AnotymousGoogle sign in failed");
                Toast.makeText(this, getString(R.string.TEXT_ACCOUNT_LINK_FAIL_2), Toast.LENGTH_SHORT).show();
                FireBaseSdk.OnAnonymousLinkFail();
            }
        }
        else if (requestCode == DarkEdenActivity.RC_SIGN_IN_GOOGLE) { //google sign in
            // Success signs in to Firebase with the Google account. Failure calls OnLoginFail
            // without showing a toast, unlike the linking branch above.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                FireBaseSdk.firebaseAuthWithGoogle(account);


            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Dlog.d("k.c.h8", "Google sign in failed "+e);
                FireBaseSdk.OnLoginFail();
            }
        }
        else if (requestCode == DarkEdenActivity.RC_PERMISSION_RESULT)
        {
            // resultCode is ignored and the permission state alone decides, so returning from
            // settings without granting reopens the popup.
            if( checkPermission() == true ) {
                ArcaneJniManager.checkPermission();
            }
            else
            {
                onPermissionPopup();
            }
        }
        else {
            // The login callback manager gets the first chance; the link manager is tried only
            // when login did not handle the result; super runs only when neither did. For example,
            // a code that both managers reject reaches super.onActivityResult.
            boolean handledByLogin = false;
            boolean handledByLink = false;
            if(FireBaseSdk.mCallbackManager!=null ) {
                Dlog.d("k.c.h8", "onActivityResult 1");
                handledByLogin = FireBaseSdk.mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if(FireBaseSdk.mCallbackManagerLink!=null) {
                if(!handledByLogin ){
                    Dlog.d("k.c.h8", "onActivityResult 2");
                    handledByLink = FireBaseSdk.mCallbackManagerLink.onActivityResult(requestCode, resultCode, data);
                }
            }
            if( !(handledByLogin|| handledByLink)) {
                super.onActivityResult(requestCode, resultCode, data);
                Dlog.d("k.c.h8", "onActivityResult 3");
            }
        }
    }


    @Override
    protected void onDestroy() {
        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when onCreate stopped before initInfomation; that is caught
            // here so the listener removal and super.onDestroy still run.
            unregisterReceiver(batteryLevelReceiver);
        }
        catch(java.lang.IllegalArgumentException exception1)
        {

            Log.d("Tag", "IllegalArgumentException :: " + exception1.getMessage());
        }
        // FirebaseAuth.getInstance() returns the same default instance held in mAuth, so this
        // removes the listener that onCreate added.
        FirebaseAuth.getInstance().removeAuthStateListener(m_authStateListener);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
        // Adjust needs onResume and onPause called in pairs to track sessions.
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Runs every time the activity becomes visible, so m_userInrfo is refreshed from the
        // current Firebase user. When no one is signed in, the earlier user fields are kept.
        if (currentUser != null){
            String name = currentUser.getDisplayName();
            String email = currentUser.getEmail();
            String uid = currentUser.getUid();
            if(currentUser.getEmail()!=null) {
                m_userInrfo.email = currentUser.getEmail();
            }
            if(currentUser.getDisplayName()!=null) {
                m_userInrfo.nickName = currentUser.getDisplayName();
            }
            m_userInrfo.provider = FireBaseSdk.getProvider();
        } else {
            Dlog.d("k.c.h8", "current user null");
        }
        m_userInrfo.deviceModel = Build.MODEL;
        // Example: API 33 with release "13" gives "33(13)".
        m_userInrfo.deviceOS = Build.VERSION.SDK_INT +"("+Build.VERSION.RELEASE+")";
        //  find language
        Locale locale = getApplicationContext().getResources().getConfiguration().locale;
        if(locale!=null)
        {
            // Example: Korean with region Korea gives "ko-KR"; an empty country gives a trailing
            // dash, as in "ko-".
            m_userInrfo.deviceLanguage = locale.getLanguage()+"-"+locale.getCountry();
        }
        try
        {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // The market value comes from the manifest meta-data key BUILD_MARKET; a failed
            // package lookup only prints the stack trace and keeps the old value.
            m_userInrfo.market = bundle.getString("BUILD_MARKET");

        }catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        Dlog.d("k.c.h8", "onStart()"+currentUser+m_userInrfo.nickName+" , "+m_userInrfo.email + " , "+ m_userInrfo.deviceModel + " , "+ m_userInrfo.deviceOS +", ");
        Dlog.d("k.c.h8", "onStart() "+ m_userInrfo.deviceLanguage +" , "+m_userInrfo.market);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //------- DEBUG --------
    private boolean isDebuggable() {
        // True when the FLAG_DEBUGGABLE bit is set in this package's ApplicationInfo flags; if the
        // lookup of the package itself fails, the result stays false.
        boolean debuggable = false;
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(getPackageName(), 0);
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            /*debuggable variable will remain false*/
        }
        return debuggable;
    }
    //------- DEBUG --------

}
