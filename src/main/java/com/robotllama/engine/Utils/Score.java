package com.robotllama.engine.Utils;

import com.badlogic.gdx.Gdx;

/**
 * The scores the game keeps in libGDX preferences.
 */
public class Score {

    static final String PREFERENCES = "Score";
    static final String HIGH_SCORE = "highScore";

    public static int getHighScore() {
        // Gives 0 until a high score has been stored under these names.
        return Gdx.app.getPreferences(PREFERENCES).getInteger(HIGH_SCORE, 0);
    }
}
