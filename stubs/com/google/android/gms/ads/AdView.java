// Stand-in for Google Mobile Ads' AdView (the SDK is not served here): an empty view whose load
// goes through AdRequest.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements AdRequest.Loadable {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fetches nothing, unlike the SDK, and no ad is ever drawn.
     */
    public void loadAd(AdRequest request) {
        AdRequest.load(this);
    }

    @Override
    public void loaded(boolean loaded) {
    }

    @Override
    public AdListener listener() {
        return adListener;
    }
}
