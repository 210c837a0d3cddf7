/*
 * Launches the game as the tests do. It prints each child of the launcher's layout with whether it
 * is visible, then the last started activity and the latest toast, or none. It asserts nothing.
 */
package re.ehsan.SuperRocket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as a player would and prints what is on screen. Run it with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AndroidLauncher launcher = Launch.launcher().get();
        System.out.println("Layout of " + launcher.getAppName() + ":");
        for (int i = 0; i < launcher.layout.getChildCount(); i++) {
            View view = launcher.layout.getChildAt(i);
            // Only VISIBLE counts as visible; INVISIBLE and GONE both print as hidden.
            boolean visible = view.getVisibility() == View.VISIBLE;
            System.out.println("  " + view.getClass().getName() + (visible ? " visible" : " hidden"));
        }
        // Null when nothing was started, which prints as none.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Last started activity: " + (started == null ? "none" : started));
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("Last toast: " + (toast == null ? "none" : toast));
    }
}
