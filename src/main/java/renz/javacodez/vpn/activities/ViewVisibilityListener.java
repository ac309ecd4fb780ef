package renz.javacodez.vpn.activities;

/**
 * Shows the target view while checked; unchecked, it is GONE and frees its space.
 */
public final class ViewVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        public final android.view.View targetView;

        public ViewVisibilityListener(android.view.View view) {
            this.targetView = view;
        }

        @Override
        public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
            this.targetView.setVisibility(isChecked ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
