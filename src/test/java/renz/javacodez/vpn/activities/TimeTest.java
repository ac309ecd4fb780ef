/*
 * Robolectric tests for the time manager screen, its countdown service and the rewarded-ad flow,
 * all checked against the TimeStore preferences the app itself reads. The pass helper moves the
 * main looper clock, and that is how waits and countdowns advance, one whole second at a time.
 * Activities are only created, not resumed, so a test that needs onResume calls it itself.
 */
package renz.javacodez.vpn.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.vipervpn.xyz.R;

import renz.javacodez.vpn.service.RenzOpenVPNservice;
import renz.javacodez.vpn.service.TimeManagerService;

import unnamed.RewardListener;
import unnamed.StringCipher;
import unnamed.TimeStore;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {

    @After
    public void noFill() {
        MobileAds.fill = false;
    }

    /**
     * Reads through a fresh TimeStore on the default preferences of the test application, the same
     * ones the activity uses.
     */
    static TimeStore store() {
        return TimeStore.from(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs onCreate only, not onStart or onResume.
     */
    static VIPERVPNTimeManager create() {
        return Robolectric.buildActivity(VIPERVPNTimeManager.class).create().get();
    }

    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsTheStoredTimeAndBindsTheService() {
        // 3725 seconds is 1 h 2 min 5 s; the bar maximum is 86400, one day of seconds.
        store().addTime(3725);
        VIPERVPNTimeManager manager = create();
        assertEquals(3725, manager.progressBar.getProgress());
        assertEquals(86400, manager.progressBar.getMax());
        assertEquals(manager.formatTime(3725), manager.timeLeftText.getText().toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(manager.serviceConnection));
    }

    @Test
    public void aWatchedAdAddsTimeThenTheWaitRunsAndANewAdLoads() {
        MobileAds.fill = true;
        VIPERVPNTimeManager manager = create();
        // With fill on, the first click loads an ad and leaves the button ready; the second shows
        // the ad, adds an hour, clears the ad and disables the button for the wait.
        manager.addTimeButton.performClick();
        assertNotNull(manager.rewardedAd);
        assertTrue(manager.addTimeButton.isEnabled());
        assertEquals(View.INVISIBLE, manager.addTimeProgress.getVisibility());

        manager.addTimeButton.performClick();
        assertEquals(TimeStore.REWARD_SECONDS, store().getRemainingTime());
        assertEquals(TimeStore.REWARD_SECONDS, manager.progressBar.getProgress());
        assertNull(manager.rewardedAd);
        assertFalse(manager.addTimeButton.isEnabled());
        assertEquals(RewardListener.WAIT_SECONDS, store().getPendingTime());

        // After the full wait the pending count is back to 0 and a new ad has loaded.
        pass(RewardListener.WAIT_SECONDS);
        assertEquals(0, store().getPendingTime());
        assertNotNull(manager.rewardedAd);
        assertTrue(manager.addTimeButton.isEnabled());
    }

    @Test
    public void noFillReenablesTheButton() {
        VIPERVPNTimeManager manager = create();
        // With fill left false, loading fails and the button comes back enabled, showing the text
        // stored under that StringCipher key.
        manager.addTimeButton.performClick();
        assertNull(manager.rewardedAd);
        assertFalse(manager.adLoaded);
        assertTrue(manager.addTimeButton.isEnabled());
        assertEquals(StringCipher.decode(-1784080892959986074L), manager.addTimeButton.getText().toString());
    }

    @Test
    public void aSavedWaitResumes() {
        // A 5-second wait is saved before the screen starts, as if left over from before.
        store().editor.putInt(StringCipher.decode(-1784251970097320346L), 5).commit();
        VIPERVPNTimeManager manager = create();
        // The connectivity service stands under a hidden name; with no VPN network it has no info.
        ShadowContextImpl context = Shadow.extract(manager.getBaseContext());
        context.setSystemService(StringCipher.decode(-1784082344658932122L),
                manager.getSystemService(Context.CONNECTIVITY_SERVICE));
        manager.onResume();
        assertFalse(manager.addTimeButton.isEnabled());
        // 5 - 2 = 3 seconds remain after two seconds, and three more seconds reach 0.
        pass(2);
        assertEquals(3, store().getPendingTime());
        pass(3);
        assertEquals(0, store().getPendingTime());
    }

    @Test
    public void theCountdownStopsTheVpnAtZero() {
        store().addTime(3);
        VIPERVPNTimeManager manager = create();
        manager.startTimeService();
        // The first recorded service intent comes from binding; the second carries the start
        // action.
        shadowOf(manager).getNextStartedService(); // the binding
        Intent start = shadowOf(manager).getNextStartedService();
        assertEquals(StringCipher.decode(-1784082168565272986L), start.getAction());
        // Flags 0 and start id 1 make this a first, plain start of the service.
        Robolectric.buildService(TimeManagerService.class, start).create().startCommand(0, 1);
        // 3 - 2 = 1 second is left after two ticks; at 0 the countdown stops RenzOpenVPNservice.
        pass(2);
        assertEquals(1, store().getRemainingTime());
        assertEquals(1, manager.progressBar.getProgress());
        pass(1);
        assertEquals(0, store().getRemainingTime());
        assertEquals(RenzOpenVPNservice.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void earnMoreTimeOpensTheAdsManagerWhoseAdAddsTime() {
        VIPERVPNTimeManager manager = create();
        // The earn button opens AdsManagerActivity, and with fill on, its own earn button adds the
        // one-hour reward.
        manager.findViewById(R.id.earn_more_time_btn).performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(AdsManagerActivity.class.getName(), open.getComponent().getClassName());
        MobileAds.fill = true;
        AdsManagerActivity ads = Robolectric.buildActivity(AdsManagerActivity.class, open).setup().get();
        ads.earnButton.performClick();
        assertEquals(TimeStore.REWARD_SECONDS, store().getRemainingTime());
    }
}
