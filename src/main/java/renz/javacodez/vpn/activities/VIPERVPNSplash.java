/*
 * Splash screen that applies the ThemeLite theme, shows the splash layout, and after three seconds
 * opens the main activity and finishes itself, so Back does not return here.
 */
package renz.javacodez.vpn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.erlite.themelite.ThemeLite;

import org.vipervpn.xyz.R;

/* VIPERVPN_ACTION SPLASH */
public class VIPERVPNSplash extends BaseActivity {

	@Override public final void onCreate(final Bundle savedInstanceState) {
	/* LOAD THEME */
	ThemeLite lite = new ThemeLite(this);
	// The theme is applied before super.onCreate and setContentView, so the inflated layout picks
	// it up.
	lite.setTheme();
	super.onCreate(savedInstanceState);
	setContentView(R.layout.splash);
	/* SET TIME and  GO MAIN */
	new CountDownTimer(3000, 1000) {

						public final void onTick(long millisUntilFinished) {
						
						}

						
						public final void onFinish() {
							startActivity(new Intent(VIPERVPNSplash.this, VIPERVPNMain.class));
							finish();
                        }
                    }
					.start();

}
}
