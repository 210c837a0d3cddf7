/*
 * Builds, creates and resumes AndroidLauncher under Robolectric, then drains the main looper.
 * Before the first launch it loads libGDX's native library itself, picked by CPU, from the
 * classpath, with libGDX's own loader turned off.
 */
package re.ehsan.SuperRocket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts AndroidLauncher under Robolectric, with libGDX's desktop natives in place of Android's.
 */
final class Launch {

    /**
     * Static, so the library is loaded once per JVM however many tests launch.
     */
    private static boolean nativesLoaded = false;

    static ActivityController<AndroidLauncher> launcher() {
        loadNatives();
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        idle();
        return controller;
    }

    /** Runs what is waiting on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loadNatives() {
        // Set on every call, before the check, so libGDX never runs its own loading.
        GdxNativesLoader.disableNativesLoading = true;
        if (nativesLoaded)
            return;
        // aarch64 hosts take the ARM build; all others take the x86-64 one.
        String library = System.getProperty("os.arch").equals("aarch64") ? "libgdxarm64.so" : "libgdx64.so";
        try (InputStream in = Launch.class.getResourceAsStream("/" + library)) {
            // System.load needs a file path, so the classpath resource is first copied to a
            // temporary file.
            File copy = File.createTempFile("libgdx", ".so");
            copy.deleteOnExit();
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getAbsolutePath());
        } catch (IOException e) {
            throw new IllegalStateException("libGDX natives could not be loaded", e);
        }
        nativesLoaded = true;
    }
}
