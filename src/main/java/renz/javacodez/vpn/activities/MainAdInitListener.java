/*
 * Completion listener for Mobile Ads SDK initialization; it ignores the reported status, so
 * nothing reacts when initialization finishes.
 */
package renz.javacodez.vpn.activities;

public final class MainAdInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

        @Override
        public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
        
        }
    }
