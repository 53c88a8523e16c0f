/*
 * Exercises how Ad chooses among Pandora ads, AdMob banners and interstitials. The results are
 * observed through the flags and counters on Pandora.get(), on AdRequest.fill and on
 * InterstitialAd.shows. AdRequest.fill decides whether posted loads succeed; it is false unless a
 * test sets it, and the @After resets it. Ad unit IDs come from the preference file that storeId
 * writes and otherwise fall back to the string resources.
 */
package com.valviro.bazihallemoama;

import static com.valviro.bazihallemoama.LevelsActivityTest.startLevels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Pandora;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Robolectric's application, whose onCreate has already run Ad's Pandora and ads
     * initialization.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noFill() {
        AdRequest.fill = false;
    }

    private void storeId(String key, String id) {
        // apply updates the in-memory preferences at once, so an Ad call made right afterwards in
        // the same process sees the ID.
        app.getSharedPreferences(app.getPackageName() + ".ADMOB_ID_PREF_FILE_KEY", Context.MODE_PRIVATE)
                .edit().putString(key, id).apply();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the interstitial load and gives Pandora an app list whose status is ready. */
    private static Pandora appListCodeWithAdsFilled() {
        AdRequest.fill = true;
        // Idling runs the loads posted earlier, now with fill on, so the interstitial becomes
        // loaded.
        idle();
        Pandora pandora = Pandora.get();
        // App-list code 1 with a ready status is the setup both middle-splash tests share; whether
        // the list shows then depends on applistStatus.
        pandora.applistCode = 1;
        pandora.applistStatusReady = true;
        return pandora;
    }

    /** Visibility of the Pandora banner and of the AdMob banner that the levels screen shows. */
    private static int[] banners(LevelsActivity levels) {
        ViewGroup banner = levels.findViewById(R.id.Banner);
        // Exactly two children are expected, and the indexes below rely on that order.
        assertEquals(2, banner.getChildCount());
        return new int[]{banner.getChildAt(0).getVisibility(), banner.getChildAt(1).getVisibility()};
    }

    @Test
    public void bannerShowsReadyPandoraElseLoadedAdMobElseNone() {
        Pandora.get().bannerReady = true;
        LevelsActivity levels = startLevels();
        // A ready Pandora banner is shown and the AdMob banner stays hidden.
        assertEquals(View.VISIBLE, banners(levels)[0]);
        assertEquals(View.GONE, banners(levels)[1]);

        Pandora.get().bannerReady = false;
        levels = startLevels();
        // With neither ad available, both banners are hidden.
        assertEquals(View.GONE, banners(levels)[0]);
        assertEquals(View.GONE, banners(levels)[1]);

        // With fill on, the AdMob banner loads and becomes visible, using the stored unit ID
        // rather than the resource.
        AdRequest.fill = true;
        storeId("admob_banner", "stored/banner");
        levels = startLevels();
        assertEquals(View.GONE, banners(levels)[0]);
        assertEquals(View.VISIBLE, banners(levels)[1]);
        ViewGroup banner = levels.findViewById(R.id.Banner);
        assertEquals("stored/banner", ((AdView) banner.getChildAt(1)).getAdUnitId());
    }

    @Test
    public void interstitialLoadedAtStartShowsOnlyWhenLoaded() throws Exception {
        // Reads the private static interstitial by reflection, so renaming that field breaks this
        // test.
        Field field = Ad.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(null);
        // With no stored ID, the unit ID comes from the admob_fullscreen_banner resource.
        assertEquals(app.getString(R.string.admob_fullscreen_banner), interstitial.getAdUnitId());
        int shows = InterstitialAd.shows;
        Ad.ShowInterstitial(app);
        // The load posted at start has not run yet, so isLoaded is false and nothing is shown.
        assertEquals(shows, InterstitialAd.shows);

        // The load that the start posted now meets an ad.
        AdRequest.fill = true;
        idle();
        Ad.ShowInterstitial(app);
        assertEquals(shows + 1, InterstitialAd.shows);
    }

    @Test
    public void middleSplashOnEvenCountPrefersAppListThenSplashThenInterstitial() {
        // shows is static and carries over from earlier tests, so only the difference is checked.
        int shows = InterstitialAd.shows;
        Pandora pandora = appListCodeWithAdsFilled();
        pandora.splashReady = true;
        pandora.applistStatus = false;
        // The count is 0, which is even, but applistStatus is false, so the ready splash shows and
        // the count moves to 1.
        Ad.ShowMiddleSplash(app);
        assertEquals(0, pandora.appListShown);
        assertEquals(1, pandora.endSplashShown);

        // Odd count now: the end splash even though the app list is ready.
        pandora.applistStatus = true;
        Ad.ShowMiddleSplash(app);
        assertEquals(0, pandora.appListShown);
        assertEquals(2, pandora.endSplashShown);

        // Even again: the app list.
        Ad.ShowMiddleSplash(app);
        assertEquals(1, pandora.appListShown);
        assertEquals(2, pandora.endSplashShown);
        // Every call found a Pandora ad, so none fell through to the interstitial.
        assertEquals(shows, InterstitialAd.shows);
    }

    @Test
    public void middleSplashFallsBackToInterstitialWithoutMovingTheCount() {
        // Nothing on Pandora is ready except the app-list code and status flags, with
        // applistStatus still false.
        int shows = InterstitialAd.shows;
        Pandora pandora = appListCodeWithAdsFilled();
        // Neither the app list nor the splash can show, so both calls use the loaded interstitial.
        Ad.ShowMiddleSplash(app);
        Ad.ShowMiddleSplash(app);
        assertEquals(shows + 2, InterstitialAd.shows);

        // The count stayed even, so a ready app list is still preferred.
        pandora.applistStatus = true;
        Ad.ShowMiddleSplash(app);
        assertEquals(1, pandora.appListShown);
        // Only the app-list display advanced the count stored as "middle" in the "setting"
        // preferences; the interstitials left it at 0.
        assertEquals(1, app.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("middle", 0));
    }

    @Test
    public void endSplashAppListAndRateBannerReachTheirAds() {
        Ad.ShowEndSplash();
        Ad.ShowAppList();
        assertEquals(1, Pandora.get().endSplashShown);
        assertEquals(1, Pandora.get().appListShown);

        // With no stored ID, the rate banner uses the admob_rate_banner resource and the
        // medium-rectangle size.
        AdView rate = Ad.getRateBanner(app);
        assertSame(AdSize.MEDIUM_RECTANGLE, rate.getAdSize());
        assertEquals(app.getString(R.string.admob_rate_banner), rate.getAdUnitId());
        storeId("admob_rate_banner", "stored/rate");
        // A later call picks up the newly stored ID, so the ID is read on each call.
        assertEquals("stored/rate", Ad.getRateBanner(app).getAdUnitId());
    }
}
