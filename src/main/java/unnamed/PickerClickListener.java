/*
 * On click, opens a dialog with a text picker. A selection is written into the target field;
 * cancelling leaves the field unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import renz.javacodez.vpn.activities.VIPERVPNMain;

public final class PickerClickListener implements View.OnClickListener {
    public final VIPERVPNMain activity;
    public final EditText targetField;

    public PickerClickListener(VIPERVPNMain activity, EditText targetField) {
        this.activity = activity;
        this.targetField = targetField;
    }

    @Override
    public final void onClick(View v) {
        TextPicker picker = new TextPicker(activity);
        // A new picker and dialog are built on each click, so no state carries over between
        // clicks.
        picker.listener = new TextPicker.Listener() {
            @Override
            public final void onSelected(String text) {
                targetField.setText(text);
            }

            @Override
            public final void onCancel() {}
        };

        PickerDialog pickerDialog = new PickerDialog(activity);
        // The picker must be attached before the dialog is shown.
        pickerDialog.picker = picker;
        pickerDialog.dialog.show();
    }
}
