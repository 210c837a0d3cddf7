// Stand-in for Google Play services' sign-in screen, which no registry here serves. The player
// signs in with its one button and answers OK, or leaves with back, which answers cancelled.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SignInActivity extends Activity {

    static final String PREFERENCES = "com.google.android.gms.signin";
    static final String SIGNED_IN = "signedIn";

    /**
     * Whether the player of this device has signed in.
     */
    public static boolean isSignedIn(Context context) {
        return context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getBoolean(SIGNED_IN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(SIGNED_IN, true).apply();
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(signIn);
    }
}
