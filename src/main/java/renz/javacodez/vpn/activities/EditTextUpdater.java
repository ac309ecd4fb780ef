/*
 * Receives text from an input dialog and writes it into the wrapped EditText, then re-enables the
 * field and sets its hint from an encoded string.
 */
package renz.javacodez.vpn.activities;

public final class EditTextUpdater implements unnamed.InputDialog.InputCallback {
        public final android.widget.EditText editText;

        public EditTextUpdater(android.widget.EditText editText) {
            this.editText = editText;
        }

        @Override
        public final void onInput(String text) {
            this.editText.setText(text);
            this.editText.setEnabled(true);
            this.editText.setHint(unnamed.StringCipher.decode(-1784119530485780890L));
        }
    }
