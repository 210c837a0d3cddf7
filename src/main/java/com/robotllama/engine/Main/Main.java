package com.robotllama.engine.Main;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * The game's libGDX listener. The engine reaches the platform through the resolver it was built
 * with.
 */
public class Main extends ApplicationAdapter {

    /**
     * Static, so each new Main replaces the resolver for all engine code.
     */
    public static ActionResolver actionResolver;

    public Main(ActionResolver actionResolver) {
        Main.actionResolver = actionResolver;
    }
}
