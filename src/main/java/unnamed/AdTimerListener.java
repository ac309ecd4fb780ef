/*
 * Counts ad openings for the main activity. Each open adds one to the activity's counter and saves
 * it to preferences. It also saves a deadline two minutes ahead and shows a message.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import java.util.concurrent.TimeUnit;

import renz.javacodez.vpn.activities.VIPERVPNMain;

public final class AdTimerListener extends AdListener {

    public final VIPERVPNMain activity;

    public AdTimerListener(final VIPERVPNMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdOpened() {
        // The counter goes up before it is saved, so the stored value includes this open.
        this.activity.adOpenCount =
                this.activity.adOpenCount + 1L;
        this.activity.prefsEditor.putLong(StringCipher.decode(-1784067960813457818L), activity.adOpenCount).apply();
        // The stored value is an absolute time in milliseconds: the current time plus 120000 ms.
        this.activity.prefsEditor.
                putLong(
                        StringCipher.decode(-1784067926453719450L),
                        System.currentTimeMillis() +
                                TimeUnit.MINUTES.toMillis(2)).apply();
        this.activity.showMessage(StringCipher.decode(-1784068016648032666L));

        super.onAdOpened();
    }
}
