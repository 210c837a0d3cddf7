package com.robotllama.engine.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ScreenUtils;
import com.robotllama.engine.Main.Main;

/**
 * Keeps one screenshot of the game, screenshot_<app name, spaces as _>.png, at the root of the
 * external storage, where the platform finds it to share.
 */
public class ScreenShotManager {

    /**
     * The name comes from the resolver, so Main must have been built first; "Super Rocket" gives
     * screenshot_Super_Rocket.png.
     */
    static FileHandle screenShotFile() {
        String appTag = Main.actionResolver.getAppName().replace(" ", "_");
        return Gdx.files.external("screenshot_" + appTag + ".png");
    }

    public static void deleteOldScreenShot() {
        screenShotFile().delete();
    }

    /**
     * Saves the current frame, read from the back buffer with its rows flipped so that the image
     * is upright. When it can't be written, there is no screenshot and the reason is logged.
     */
    public static void saveScreenshot() {
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();
        // The last argument flips the rows, since OpenGL reads the bottom row first.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        // The pixmap holds native memory, so it is freed whether or not the write succeeded.
        try {
            PixmapIO.writePNG(screenShotFile(), pixmap);
        } catch (GdxRuntimeException e) {
            Gdx.app.error("ScreenShotManager", "The screenshot was not saved", e);
        } finally {
            pixmap.dispose();
        }
    }
}
