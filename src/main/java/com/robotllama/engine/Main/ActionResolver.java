/*
 * Gathers every call the engine makes to the platform, through the one instance Main keeps
 * statically: banner and interstitial ads, Play Games sign-in, scores and achievements, the
 * remove-ads purchase, sharing, rating and exit, and the look and tuning values the platform
 * supplies. The tests show the Android launcher is that instance.
 */
package com.robotllama.engine.Main;

/**
 * What the game asks of the platform it runs on: ads, Play Games, the shop, sharing, and the
 * settings the platform keeps as resources.
 */
public interface ActionResolver {
    void trophies();
    /**
     * The game may call this from its own thread. The tests check the banner only after the main
     * thread has run.
     */
    void showAds(boolean show);
    boolean getUseIAP();
    /**
     * A score submitted before the client is connected is not recorded.
     */
    void googleScoreSubmit(int score);
    void googleGamesSubmit(int score);
    void googlePlayView();
    /**
     * Once connected, true opens the leaderboards. False only makes the connection.
     */
    void connect(boolean view);
    void openShop();
    void showInterAds();
    /**
     * showInterAds shows an ad on every getInterAdFrequency()-th call. This stays true after a
     * shown ad is closed, until resetInterClosed clears it.
     */
    boolean wasInterClosed();
    void resetInterClosed();
    int getInterAdFrequency();
    void share();
    void rate();
    String getAppName();
    String getSubTitle();
    String getMainTitleColor();
    String getSubTitleColor();
    String getMainTitleFontFile();
    String getSubTitleFontFile();
    int getMainTitleSize();
    int getSubTitleSize();
    int getHeroSize();
    boolean useHeroImage();
    String getHeroColor();
    String getSplashBackgroundColor();
    String getGameBackgroundColor();
    boolean useBackgroundImage();
    String getGameOverTitle();
    String getSettingsTitle();
    String getBestScorePrefix();
    String getScorePrefix();
    String getHighScoreTitle();
    String getButtonBackgroundType();
    String getButtonBackgroundColor();
    String getTrophyIconColor();
    String getPlayIconColor();
    String getReplayIconColor();
    String getHomeIconColor();
    String getAudioOnIconColor();
    String getAudioOffIconColor();
    String getSoundOnIconColor();
    String getSoundOffIconColor();
    String getGoogleIconColor();
    String getStarIconColor();
    String getScoreIconColor();
    String getShareIconColor();
    String getSettingsIconColor();
    String getAdsIconColor();
    String getInfoIconColor();
    Boolean getUseTitleImage();
    Boolean getUseHighScoreImage();
    Boolean getUseGameOverImage();
    Boolean getUseSettingsImage();
    boolean useMusic();
    /**
     * Unlocks only the achievement of the tier each value falls in, without the tiers below it.
     */
    void achievementCheck(int points, int games);
    void exitGame();
    boolean premiumBought();
    int getGameSpeed();
    boolean getShowAdBannerInGame();
    String getHeroExplodeColor();
    String getHeroTrailColor();
    boolean useStars();
    Boolean getUsePerfectCollision();
    int getBarrierFrequency();
    int getRockCount();
    boolean useTitleContainer();
    String getTitleContainerColor();
    boolean getUseHeroExplodeColor();
    boolean getUseHeroTrailColor();
    boolean getUseLeftRight();
}
