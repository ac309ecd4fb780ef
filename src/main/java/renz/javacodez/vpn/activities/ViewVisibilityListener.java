package renz.javacodez.vpn.activities;

/**
 * Shows the target view while checked; 0 is View.VISIBLE and 8 is View.GONE, so unchecked frees
 * its space.
 */
public final class ViewVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        public final android.view.View targetView;

        public ViewVisibilityListener(android.view.View view) {
            this.targetView = view;
        }

        @Override
        public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
            this.targetView.setVisibility(isChecked ? 0 : 8);
        }
    }
