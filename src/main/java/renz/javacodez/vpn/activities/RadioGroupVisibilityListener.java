/*
 * Ties a radio group's visibility to a compound button's checked state. Checked shows the group;
 * unchecked makes it GONE, so the layout also reclaims its space.
 */
package renz.javacodez.vpn.activities;

/**
 * Like ViewVisibilityListener, but for a RadioGroup.
 */
public final class RadioGroupVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        public final android.widget.RadioGroup targetGroup;

        public RadioGroupVisibilityListener(android.widget.RadioGroup radioGroup) {
            this.targetGroup = radioGroup;
        }

        @Override
        public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
            this.targetGroup.setVisibility(isChecked ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
