package re.ehsan.SuperRocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES, which Robolectric lacks: the device reports OpenGL ES 2.0,
 * so that libGDX builds its game view. Nothing is drawn.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    /**
     * Replaces the check for every AndroidGraphics, so the device's GL is never queried.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
