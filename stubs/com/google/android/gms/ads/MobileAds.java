// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    // How many times the SDK was initialized.
    public static int initializations;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializations++;
        // Calls back at once, whereas the SDK completes asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
