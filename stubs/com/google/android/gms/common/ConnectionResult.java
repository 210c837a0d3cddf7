// Stand-in for Google Play services, which no registry here serves. The only failure it reports
// is that the player has to sign in, and the resolution is the sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {

    private final Intent resolution;

    /**
     * Play services holds a PendingIntent, not an intent.
     */
    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    /**
     * The screen's answer comes back to the activity's onActivityResult with this request code.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}
