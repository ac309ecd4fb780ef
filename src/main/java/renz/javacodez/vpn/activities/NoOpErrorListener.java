/*
 * Volley error listener that discards every error without logging or reporting it.
 */
package renz.javacodez.vpn.activities;

public final class NoOpErrorListener implements com.android.volley.Response.ErrorListener {

        @Override
        public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
            
        }
    }
