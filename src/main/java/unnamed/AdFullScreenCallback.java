/*
 * Resets the time manager screen's ad state once the rewarded ad is closed, so the screen no
 * longer treats the spent ad as ready.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

import renz.javacodez.vpn.activities.VIPERVPNTimeManager;

/**
 * A rewarded ad is shown once: when it is dismissed the activity holds no ad any more.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final VIPERVPNTimeManager activity;

    public AdFullScreenCallback(VIPERVPNTimeManager activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.rewardedAd = null;
        activity.adLoaded = false;
    }
}
