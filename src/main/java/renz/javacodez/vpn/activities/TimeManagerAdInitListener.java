/*
 * Handed to MobileAds.initialize by the time manager screen; it ignores the status, and that
 * screen requests ads without waiting for it.
 */
package renz.javacodez.vpn.activities;

public final class TimeManagerAdInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

        @Override
        public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
        
        }
    }
