/*
 * Builds a dialog around a single EditText. Only the OK button has a listener, and it reads the
 * field and passes the text to the callback. The dialog is created but not shown, so the caller
 * must call dialog.show().
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for one line of text; OK hands it to the callback, cancel drops it.
 */
public final class InputDialog implements DialogInterface.OnClickListener {
    public final InputCallback callback;
    public final EditText input;
    public final AlertDialog dialog;

    public InputDialog(Context context, InputCallback callback) {
        this.callback = callback;
        this.input = new EditText(context);
        this.dialog = new AlertDialog.Builder(context).setView(input)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is not checked, since only the positive button is wired to this listener.
        callback.onInput(input.getText().toString());
    }

    public interface InputCallback {
        void onInput(String text);
    }
}
