// Stand-in for Google Play services, which no registry here serves. The client connects only for
// a player who has signed in on the sign-in screen; for anyone else the connection fails with
// that screen as its resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInActivity;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener connectionFailedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        /**
         * The API is ignored; Play services' build fails when none is added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Builder settings;
    private boolean connected = false;

    private GoogleApiClient(Builder settings) {
        this.settings = settings;
    }

    /**
     * The outcome is reported on the main thread, as the real connection is made in the
     * background.
     */
    public void connect() {
        // Reports on every call, where Play services ignores connect while connected or
        // connecting.
        mainThread.post(new Runnable() {
            public void run() {
                if (SignInActivity.isSignedIn(settings.context)) {
                    connected = true;
                    settings.connectionCallbacks.onConnected(null);
                } else {
                    Intent signIn = new Intent(settings.context, SignInActivity.class);
                    settings.connectionFailedListener.onConnectionFailed(new ConnectionResult(signIn));
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
