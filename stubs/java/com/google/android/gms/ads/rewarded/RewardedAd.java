// Stand-in for the Google Mobile Ads SDK: a rewarded ad from the stand-in service; showing it grants one reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd implements RewardItem {
    public FullScreenContentCallback callback = new FullScreenContentCallback() {};

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (MobileAds.fill) callback.onAdLoaded(new RewardedAd());
        else callback.onAdFailedToLoad(new LoadAdError("No fill"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * This stub always rewards in one synchronous call, while the SDK rewards only a user who
     * watches the ad.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(this);
        callback.onAdDismissedFullScreenContent();
    }

    @Override
    public int getAmount() {
        return 1;
    }
}
