// Stand-in for the ThemeLite library: applies one fixed theme to the activity.
package com.erlite.themelite;

import android.content.Context;

public class ThemeLite {
    public final Context context;

    public ThemeLite(Context context) {
        this.context = context;
    }

    public void setTheme() {
        context.setTheme(android.R.style.Theme_Material_Light_DarkActionBar);
    }
}
