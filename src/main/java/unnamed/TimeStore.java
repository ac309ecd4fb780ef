/*
 * Reads and updates two whole-second counts in the default shared preferences: the remaining time
 * under a fixed key, and the pending wait under a key built by StringCipher. Both read as 0 when
 * unset.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The VPN time left, in seconds, and the pending add-time wait, kept in the default preferences.
 */
@SuppressWarnings("deprecation")
public final class TimeStore {
    public static final String REMAINING_KEY = "remaining_time";
    /** What one watched rewarded ad adds: one hour. */
    public static final int REWARD_SECONDS = 3600;

    public final SharedPreferences prefs;
    /**
     * One editor is made per store and reused for every write.
     */
    public final SharedPreferences.Editor editor;

    public TimeStore(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public static TimeStore from(Context context) {
        return new TimeStore(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public int getRemainingTime() {
        return prefs.getInt(REMAINING_KEY, 0);
    }

    public int getPendingTime() {
        return prefs.getInt(StringCipher.decode(-1784251970097320346L), 0);
    }

    public void addTime(int seconds) {
        // Reads, adds, then commits synchronously; with 3600 stored, addTime(3600) writes 7200,
        // and a negative argument lowers the total.
        editor.putInt(REMAINING_KEY, getRemainingTime() + seconds).commit();
    }
}
