/*
 * Lists the R.array.servers entries in a dialog. The picker field must be set before any tap or
 * cancel, since both callbacks read its listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.vipervpn.xyz.R;

/**
 * Shows the servers as a list; a tap or a cancel goes to the picker's listener.
 */
public final class PickerDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public TextPicker picker;
    public final AlertDialog dialog;

    public PickerDialog(Context context) {
        this.dialog = new AlertDialog.Builder(context).setItems(R.array.servers, this).setOnCancelListener(this).create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which indexes picker.items, so that array must line up with the R.array.servers entries
        // shown.
        picker.listener.onSelected(picker.items[which]);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        picker.listener.onCancel();
    }
}
