// Stand-in for the Google Mobile Ads SDK: a banner that loads from the stand-in service and opens on a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements View.OnClickListener {
    public AdListener listener;
    public boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub reports at once from MobileAds.fill, while the SDK loads over the network and
     * reports later.
     */
    public void loadAd(AdRequest request) {
        loaded = MobileAds.fill;
        if (loaded) listener.onAdLoaded();
        else listener.onAdFailedToLoad(new LoadAdError("No fill"));
    }

    @Override
    public void onClick(View view) {
        if (loaded) listener.onAdOpened();
    }
}
