/*
 * On a reward it adds REWARD_SECONDS to the time manager's store and reads the new total back. It
 * then shows the total as text and on the progress bar, and starts the 30-second add-time
 * countdown. The activity's views and timer must already exist when the reward arrives.
 */
package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import renz.javacodez.vpn.activities.VIPERVPNTimeManager;

/**
 * Adds the reward's time to the store and the screen, then starts the add-time wait.
 */
public final class RewardListener implements OnUserEarnedRewardListener {
    /** Seconds to wait before the next ad may add time. */
    public static final int WAIT_SECONDS = 30;

    public final VIPERVPNTimeManager activity;

    public RewardListener(VIPERVPNTimeManager activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.timeStore.addTime(TimeStore.REWARD_SECONDS);
        // Read back after the add, so the display matches what the store now holds.
        int remaining = activity.timeStore.getRemainingTime();
        activity.timeLeftText.setText(activity.formatTime(remaining));
        activity.progressBar.setProgress(remaining);
        activity.addTimeCountdown.start(WAIT_SECONDS);
    }
}
