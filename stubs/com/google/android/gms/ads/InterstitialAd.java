// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): show() only counts.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Loadable {

    // How many interstitials were shown.
    public static int shows;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        AdRequest.load(this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only counts, whereas the SDK displays a full-screen ad.
     */
    public void show() {
        shows++;
    }

    @Override
    public void loaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
