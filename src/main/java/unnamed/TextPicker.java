/*
 * Loads the servers string-array once, in the constructor, so items does not follow later resource
 * changes; callers assign listener themselves.
 */
package unnamed;

import android.content.Context;

import org.vipervpn.xyz.R;

/**
 * The servers to pick from, read from the servers string-array; the listener hears the choice.
 */
public final class TextPicker {
    public final String[] items;
    public Listener listener;

    public TextPicker(Context context) {
        this.items = context.getResources().getStringArray(R.array.servers);
    }

    public interface Listener {
        void onSelected(String text);

        void onCancel();
    }
}
