// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here); no ad server answers.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;
    // Off: every load fails with no fill. Only a test sets it, to let ads load.
    public static boolean fill = false;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }

    // Posts the load's outcome on the main thread to the listener set by then.
    static void load(final Loadable ad) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the SDK, no request is sent, and fill alone decides the outcome.
                ad.loaded(fill);
                AdListener listener = ad.listener();
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface Loadable {
        void loaded(boolean loaded);

        AdListener listener();
    }
}
