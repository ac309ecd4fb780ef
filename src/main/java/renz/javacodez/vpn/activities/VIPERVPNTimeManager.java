/*
 * Shows the remaining VPN time from TimeStore and lets the user show a rewarded ad from the
 * add-time button. onCreate wires the views, two countdowns and the bound TimeManagerService.
 * onResume refreshes the display, resumes any saved wait for the button and starts the time
 * countdown when a VPN is up. loadRewardedAd's callback sets adLoaded and rewardedAd, which the
 * button handler and the wait countdown read. When the time countdown reaches zero, it calls
 * stopVpn.
 */
package renz.javacodez.vpn.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.vipervpn.xyz.R;

import renz.javacodez.vpn.service.RenzInjectorService;
import renz.javacodez.vpn.service.TimeManagerService;

import unnamed.AdFullScreenCallback;
import unnamed.CountdownTimer;
import unnamed.RewardListener;
import unnamed.TimeStore;

public class VIPERVPNTimeManager extends BaseActivity {

    public static final int ZERO_VALUE = 0;
    
    public final TimeServiceConnection serviceConnection = new TimeServiceConnection();
    
    public TextView timeLeftText;
    public ProgressBar progressBar;
    public Button addTimeButton;
    public SpinKitView addTimeProgress;
    
    public CountdownTimer timeCountdown;
    public CountdownTimer addTimeCountdown;
    
    public RewardedAd rewardedAd;
    /**
     * Set to true only by a successful load; onResume and the end of the wait countdown read it to
     * decide whether to request another ad.
     */
    public boolean adLoaded = false;
    public TimeStore timeStore;

    /**
     * Puts the button into its loading state and requests an ad only when none is held. The load
     * callback clears the loading state and sets the label.
     */
    public final void loadRewardedAd() {
        setLoading(true);
        final String buttonText = unnamed.StringCipher.decode(-1784082095550828954L);
        addTimeButton.setText(buttonText);
        
        if (rewardedAd == null) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getString(R.string.rewarded_ad_id), adRequest, new RewardedAdLoadCallback() {
                @Override public final void onAdFailedToLoad(final LoadAdError loadAdError) {
                    adLoaded = false;
                    loadAdError.getMessage();
                    setLoading(false);
                    final String buttonText = unnamed.StringCipher.decode(-1784080892959986074L);
                    addTimeButton.setText(buttonText);
                }

                @Override public final void onAdLoaded(final RewardedAd ad) {
                    final String buttonText = unnamed.StringCipher.decode(-1784080914434822554L);
                    addTimeButton.setText(buttonText);
                    adLoaded = true;
                    setLoading(false);
                    // Holding the ad lets the next add-time click show it instead of loading
                    // again.
                    VIPERVPNTimeManager.this.rewardedAd = ad;
                    unnamed.StringCipher.decode(-1784081026103972250L);
                }
            });
        }
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_manager);
        
        // Must be set before the display code, the countdown listeners and onResume read remaining
        // and pending time.
        timeStore = TimeStore.from(this);
        
        timeLeftText = findViewById(R.id.time_left);
        progressBar = findViewById(R.id.time_progress);
        addTimeButton = findViewById(R.id.btn_add_time);
        addTimeProgress = findViewById(R.id.add_time_btn_progress);
        
        // Remaining time is counted in seconds (see formatTime), so 86400 fills the bar at 24
        // hours.
        progressBar.setMax(86400);
        addTimeProgress.setColor(Color.WHITE);
        addTimeProgress.setIndeterminate(true);
        
        MobileAds.initialize(this, new TimeManagerAdInitListener());
        
        timeLeftText.setText(formatTime(timeStore.getRemainingTime()));
        progressBar.setProgress(timeStore.getRemainingTime());
        
        // Drives the displayed time: each tick updates the bar and label, and reaching zero stops
        // the VPN.
        timeCountdown = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override public final void onStart() {}
            
            @Override public final void onTick(final int remaining) {
                progressBar.setProgress(remaining);
                timeLeftText.setText(formatTime(remaining));
            }

            @Override public final void onFinish() {
                stopVpn();
            }
        });

        // Counts down the wait before the button works again. While it ticks, the button is
        // disabled, and each remaining value is committed to the store so the wait can resume
        // later.
        addTimeCountdown = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override public final void onStart() {}
            
            @Override public final void onTick(final int remaining) {
                addTimeButton.setEnabled(false);
                // Only the seconds part is shown, so a wait of 75 displays as 15.
                final int seconds = remaining % 60;
                final String prefix = unnamed.StringCipher.decode(-1784081816377954714L);
                final String suffixFormat = unnamed.StringCipher.decode(-1784082387608605082L);
                final String suffix = String.format(suffixFormat, seconds);
                addTimeButton.setText(prefix + suffix);
                timeStore.editor.putInt(unnamed.StringCipher.decode(-1784251970097320346L), remaining);
                timeStore.editor.commit();
            }

            // When the wait ends, the button is re-enabled only if an ad is ready; otherwise a new
            // load starts, and its callback re-enables the button.
            @Override public final void onFinish() {
                if (adLoaded) {
                    addTimeButton.setEnabled(true);
                    final String buttonText = unnamed.StringCipher.decode(-1784080781290836378L);
                    addTimeButton.setText(buttonText);
                } else {
                    loadRewardedAd();
                }
            }
        });

        findViewById(R.id.earn_more_time_btn).setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), AdsManagerActivity.class));
            }
        });

        addTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(final View view) {
                // Without a held ad, a click only starts loading one. With one, the full-screen
                // callback and the reward listener, both given this activity, handle what follows
                // the show.
                if (rewardedAd == null) {
                    loadRewardedAd();
                } else {
                    rewardedAd.setFullScreenContentCallback(new AdFullScreenCallback(VIPERVPNTimeManager.this));
                    rewardedAd.show(VIPERVPNTimeManager.this, new RewardListener(VIPERVPNTimeManager.this));
                }
            }
        });

        // Binding creates the service if needed; onDestroy unbinds it.
        bindService(new Intent(this, TimeManagerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Starts the local countdown from the stored remaining time and sends TimeManagerService an
     * intent with an encoded action.
     */
    public final void startTimeService() {
        timeCountdown.start(timeStore.getRemainingTime());
        final String action = unnamed.StringCipher.decode(-1784082168565272986L);
        startService(new Intent(this, TimeManagerService.class).setAction(action));
    }

    /**
     * Splits seconds into hours, minutes and seconds for the encoded format. For example, 3725
     * gives 5 s, then 62 leaves 2 min and 1 h. Hours are not capped.
     */
    public final String formatTime(int remaining) {
        int seconds = remaining % 60;
        remaining /= 60;

        int minutes = remaining % 60;
        int hours = remaining / 60;

        return String.format(unnamed.StringCipher.decode(-1784082331774030234L), hours, minutes, seconds);
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space, so the button layout does not shift
     * when loading ends.
     */
    public final void setLoading(boolean loading) {
        addTimeButton.setEnabled(!loading);
        addTimeProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onResume() {
        // Retries the ad load on every resume until one succeeds.
        if (!this.adLoaded) loadRewardedAd();
        
        timeLeftText.setText(formatTime(timeStore.getRemainingTime()));
        progressBar.setProgress(timeStore.getRemainingTime());

        // A positive saved wait restarts the button countdown from where it stopped.
        if (timeStore.getPendingTime() > 0) {
            addTimeCountdown.start(timeStore.getPendingTime());
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(unnamed.StringCipher.decode(-1784082344658932122L));
        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        
        // The timer also starts when the injector service reports running, even if the system
        // shows no VPN network (null info).
        if ((networkInfo != null && networkInfo.isConnectedOrConnecting()) || RenzInjectorService.serviceRunning) {
            // This runs on every resume while a VPN is detected, so the countdown is started again
            // from the stored time each time.
            startTimeService();
        }

        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Unbinds the connection from onCreate and stops both countdowns; the saved wait resumes in
        // onResume. The service is not stopped here.
        unbindService(serviceConnection);
        timeCountdown.cancel();
        addTimeCountdown.cancel();
        super.onDestroy();
    }
}
