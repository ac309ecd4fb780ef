/*
 * Service connection whose callbacks do nothing; the time manager screen uses it only to bind and
 * later unbind TimeManagerService.
 */
package renz.javacodez.vpn.activities;

public final class TimeServiceConnection implements android.content.ServiceConnection {

        @Override
        public final void onServiceConnected(android.content.ComponentName name, android.os.IBinder binder) {
            
        }

        @Override
        public final void onServiceDisconnected(android.content.ComponentName name) {
            
        }
    }
