package com.valviro.bazihallemoama;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static holder for ad state: InitializeAds must run before ShowBanner, ShowInterstitial or
 * getRateBanner, because those read SHARED_PREF_KEY, the Def* fallbacks and mInterstitialAd that
 * it sets.
 */
public class Ad {

    private static final String AD_TAG = "AwfynAdTag";
    // Strings for storing the app ID, banner ID, and interstitial ID in SharedPreferences.
    private static final String SHARED_PREF_ADMOB_ID = "admob_appid";
    private static final String SHARED_PREF_ADMOB_BANNER = "admob_banner";
    private static final String SHARED_PREF_ADMOB_FULLSCREEN = "admob_fullscreen_banner";
    private static final String SHARED_PREF_ADMOB_RATE = "admob_rate_banner";
    private static final String SHARED_PREF_ADMOB_NATIVE = "admob_nativeads";
    // The key to complete full shared preference names.
    private static String SHARED_PREF_KEY = ".ADMOB_ID_PREF_FILE_KEY";
    // Default IDs for app, banner ad, and interstitial ad.
    private static String DefAppId;
    private static String DefBanner;
    private static String DefInterstitial;
    private static String DefRate;
    private static String DefNative;
    private static InterstitialAd mInterstitialAd;

    /**
     * Reads default IDs from string resources, builds the interstitial with the stored or default
     * unit ID, starts the remote ID fetch and begins loading an interstitial.
     */
    public static void InitializeAds(final Context context) {
        // Get shared preference (app ID, banner ID, etc.) default data from string resource.
        SHARED_PREF_KEY = context.getApplicationContext().getPackageName() + ".ADMOB_ID_PREF_FILE_KEY";
        DefAppId = context.getString(R.string.admob_appid);
        DefBanner = context.getString(R.string.admob_banner);
        DefInterstitial = context.getString(R.string.admob_fullscreen_banner);
        DefRate = context.getString(R.string.admob_rate_banner);
        DefNative = context.getString(R.string.admob_nativeads);
        SharedPreferences Shared_preference = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        // Getting the latest interstitial ID from SharedPreferences.
        // In the first run, the returned value will be the default one which was retrieved from string resource.
        String admob_fullscreen_banner = Shared_preference.getString(SHARED_PREF_ADMOB_FULLSCREEN, DefInterstitial);
        // Initialize InterstitialAd ID.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(admob_fullscreen_banner);
        // The package name goes in as a query parameter, so the server can return IDs for this
        // app.
        String Url = context.getString(R.string.getIdUrl) + "?packageName=" + context.getApplicationContext().getPackageName();
        // The fetch is asynchronous, so the interstitial below still uses the ID stored before
        // this call; fetched IDs only apply on a later start.
        getIDs(context, Url);
        // Start loading an interstitial ad.
        LoadInterstitial(context);
    }

    /**
     * Creates the Pandora instance; the Pandora.get() calls elsewhere in this class depend on this
     * having run first.
     */
    public static void InitializePandora(Context context) {
        Pandora
                .create(context, "identity")
                .active_end_splash()
                .active_middle_splash()
                .active_app_list()
                .active_banner();
    }

    /**
     * Each close starts a new load, so one interstitial stays loaded between shows.
     */
    private static void LoadInterstitial(Context context) {
        // Load the ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load a new ad since previous one is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Does nothing when no ad is loaded yet; it does not queue a later show.
     */
    public static void ShowInterstitial(Context context) {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public static void ShowAppList() {
        Pandora.get().displayAppList();
    }

    /**
     * Adds a Pandora banner and an AdMob banner to the container, both hidden, and then shows at
     * most one of them.
     */
    public static void ShowBanner(final Context context, View viewAds) {
        SharedPreferences Shared_preference = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        String admob_banner = Shared_preference.getString(SHARED_PREF_ADMOB_BANNER, DefBanner);

        // The view passed in must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout ADS = ((RelativeLayout) viewAds);
        // Remove any previous ad views
        ADS.removeAllViews();
        // Ad Pandora
        final ad PandoraBanner = new ad(context);
        PandoraBanner.setVisibility(View.GONE);
        ADS.addView(PandoraBanner, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Pandora.get().active_banner();
        // Ad AdMob
        final AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(admob_banner);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        ADS.addView(mAdView);
        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // A ready Pandora banner wins; otherwise the AdMob banner becomes visible only when its
        // load succeeds.
        if (Pandora.get().is_Banner_Code_Ready()) {
            PandoraBanner.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                    PandoraBanner.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // When AdMob fails here, Pandora was already not ready, so both stay hidden.
                    mAdView.setVisibility(View.GONE);
                    PandoraBanner.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void ShowEndSplash() {
        Pandora.get().displayEndSplash();
    }

    /*
    * Builds a medium-rectangle banner using the stored rate ad unit ID.
    * */
    public static AdView getRateBanner(Context context) {
        SharedPreferences Shared_preference = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        String admob_banner = Shared_preference.getString(SHARED_PREF_ADMOB_RATE, DefRate);

        final AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(admob_banner);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        return mAdView;
    }

    /**
     * Fetches ad IDs from the server, stores the app, banner, interstitial and rate IDs, and
     * initializes the Mobile Ads SDK with the fetched app ID or the last stored one.
     */
    private static void getIDs(final Context context, String Link) {
        // Get ID of app, ads ...,
        final SharedPreferences Shared_preference = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        // JSONObject
        JsonObjectRequest Req = new JsonObjectRequest(Request.Method.GET, Link, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    try {
                        // A missing "Rows" array or field throws JSONException, which goes to the
                        // stored-ID fallback below.
                        JSONArray Rows = response.getJSONArray("Rows");
                        for (int i = 0; i < Rows.length(); i++) {
                            int Status = Rows.getJSONObject(i).getInt("status");
                            // A status of 1 marks a row whose IDs are active; any other status
                            // keeps the previously stored IDs.
                            if (Status == 1) {
                                JSONObject Ids = Rows.getJSONObject(i);
                                // Get Ids
                                String adMobAppId = Ids.getString("app_id");
                                String adMobBannerId = Ids.getString("banner_id");
                                String adMobInterstitialId = Ids.getString("inter_id");
                                String adMobRateBannerId = Ids.getString("rate_id");
                                // Update ApplicationId by loading AppInfo metadata and updating it.
                                ApplicationInfo applicationInfo = context.getPackageManager().
                                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                                // This changes only the copy that getApplicationInfo returns, not
                                // the manifest's value.
                                applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", adMobAppId);
                                // Initialize the Google Mobile Ads SDK.
                                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                                    @Override
                                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                                    }
                                });
                                // Get shared preference editor to update app ID, banner ID and interstitial ID.
                                SharedPreferences.Editor editor = Shared_preference.edit();
                                // Put updated app ID, banner ID and interstitial ID into shared preference editor.
                                editor.putString(SHARED_PREF_ADMOB_ID, adMobAppId);
                                editor.putString(SHARED_PREF_ADMOB_BANNER, adMobBannerId);
                                editor.putString(SHARED_PREF_ADMOB_FULLSCREEN, adMobInterstitialId);
                                editor.putString(SHARED_PREF_ADMOB_RATE, adMobRateBannerId);
                                // Apply changes.
                                editor.apply();
                            } else {
                                // Read SharedPreferences to get the last app ID saved in SharedPreferences.
                                String adMobAppId = Shared_preference.getString(SHARED_PREF_ADMOB_ID, DefAppId);
                                // Update ApplicationId by loading AppInfo metadata and updating it.
                                ApplicationInfo applicationInfo = context.getPackageManager().
                                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                                applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", adMobAppId);
                                // Initialize the Google Mobile Ads SDK.
                                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                                    @Override
                                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                                    }
                                });
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    // On malformed JSON, initialization still runs with the stored or default app
                    // ID so ads keep working.
                    e.printStackTrace();
                    try {
                        // Read SharedPreferences to get the last app ID saved in SharedPreferences.
                        String adMobAppId = Shared_preference.getString(SHARED_PREF_ADMOB_ID, DefAppId);
                        // Update ApplicationId by loading AppInfo metadata and updating it.
                        ApplicationInfo applicationInfo = context.getPackageManager().
                                getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", adMobAppId);
                        // Initialize the Google Mobile Ads SDK.
                        MobileAds.initialize(context, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                            }
                        });
                    } catch (PackageManager.NameNotFoundException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Response.ErrorListener
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors also fall back to the stored or default app ID.
                Log.d(AD_TAG, "JsonObjReq/Error: " + error);
                try {
                    // Read SharedPreferences to get the last app ID saved in SharedPreferences.
                    String adMobAppId = Shared_preference.getString(SHARED_PREF_ADMOB_ID, DefAppId);
                    // Update ApplicationId by loading AppInfo metadata and updating it.
                    ApplicationInfo applicationInfo = context.getPackageManager().
                            getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", adMobAppId);
                    // Initialize the Google Mobile Ads SDK.
                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Send the request.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(Req);
    }

    /**
     * Uses a counter in the "setting" preferences to alternate: on an even count it prefers the
     * app list, then the end splash, then the interstitial; on an odd count it prefers the end
     * splash, then the interstitial.
     */
    public static void ShowMiddleSplash(final Context context) {
        final SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        int i = sp.getInt("middle", 0);
        // The counter goes up only when a Pandora screen is shown, so interstitial-only calls keep
        // the same parity.
        if ((i % 2) == 0) {
            // A code of 0 or below means no app list is available, so it goes straight to the
            // splash check.
            if (Pandora.get().get_Applist_Code() > 0) {
                if (Pandora.get().is_ApplistStatus_Ready()) {
                    if (Pandora.get().get_ApplistStatus()) {
                        Pandora.get().displayAppList();
                        sp.edit().putInt("middle", (sp.getInt("middle", 0) + 1)).apply();
                    } else if (Pandora.get().is_Splash_Code_Ready()) {
                        Pandora.get().displayEndSplash();
                        sp.edit().putInt("middle", (sp.getInt("middle", 0) + 1)).apply();
                    } else {
                        // Even with the app list ready, a false status falls back to the end
                        // splash or the interstitial.
                        ShowInterstitial(context);
                    }
                } else if (Pandora.get().is_Splash_Code_Ready()) {
                    Pandora.get().displayEndSplash();
                    sp.edit().putInt("middle", (sp.getInt("middle", 0) + 1)).apply();
                } else {
                    ShowInterstitial(context);
                }
            } else if (Pandora.get().is_Splash_Code_Ready()) {
                Pandora.get().displayEndSplash();
                sp.edit().putInt("middle", (sp.getInt("middle", 0) + 1)).apply();
            } else {
                ShowInterstitial(context);
            }
        } else {
            if (Pandora.get().is_Splash_Code_Ready()) {
                Pandora.get().displayEndSplash();
                sp.edit().putInt("middle", (sp.getInt("middle", 0) + 1)).apply();
            } else {
                ShowInterstitial(context);
            }
        }
    }
}
