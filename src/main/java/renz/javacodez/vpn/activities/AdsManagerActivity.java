/*
 * Shows a screen whose only view is one button. A tap disables the button and loads a rewarded ad,
 * which is shown as soon as it arrives. The activity itself listens for the reward, so a completed
 * ad adds time through TimeStore. The button comes back on after the ad is shown or after loading
 * fails, so only one load runs at a time.
 */
package renz.javacodez.vpn.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.vipervpn.xyz.R;

import unnamed.TimeStore;

/**
 * One button that earns time: it loads a rewarded ad and shows it; the reward goes to TimeStore.
 */
public class AdsManagerActivity extends BaseActivity implements View.OnClickListener, OnUserEarnedRewardListener {

    public Button earnButton;

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        earnButton = new Button(this);
        earnButton.setText(R.string.earn_time);
        earnButton.setOnClickListener(this);
        setContentView(earnButton);
    }

    @Override public final void onClick(final View view) {
        // The button stays off until one of the load callbacks runs, so repeated taps can't start
        // parallel loads.
        earnButton.setEnabled(false);
        RewardedAd.load(this, getString(R.string.rewarded_ad_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override public final void onAdLoaded(final RewardedAd ad) {
                // Passing the activity as the reward listener routes the earned reward to
                // onUserEarnedReward below.
                ad.show(AdsManagerActivity.this, AdsManagerActivity.this);
                earnButton.setEnabled(true);
            }

            @Override public final void onAdFailedToLoad(final LoadAdError loadAdError) {
                earnButton.setEnabled(true);
            }
        });
    }

    @Override public final void onUserEarnedReward(final RewardItem rewardItem) {
        // The amount is always the fixed REWARD_SECONDS; the type and amount carried by rewardItem
        // are not used.
        TimeStore.from(this).addTime(TimeStore.REWARD_SECONDS);
    }
}
