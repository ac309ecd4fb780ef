// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no fill unless a test sets fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Whether the ad service has an ad to deliver; only a test's own call sets it. */
    public static boolean fill;

    /**
     * This stub calls back at once, while the SDK reports only after initializing its adapters.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
