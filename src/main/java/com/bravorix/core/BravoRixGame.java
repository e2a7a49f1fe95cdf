package com.bravorix.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.bravorix.core.controllers.ScreenController;
import com.bravorix.core.controllers.SoundController;
import com.bravorix.core.screens.BaseScreen;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.services.HttpScoreService;
import com.bravorix.core.services.ScoreService;
import com.bravorix.core.services.ScoreStore;
import com.bravorix.core.util.Tickable;

/**
 * The Game class for Cloud Runner. Used to set up the game and switch between
 * screens.
 */
public class BravoRixGame extends Game {
  private float worldWidth;
  private float worldHeight;
  /**
   * Set in create() so entities can reach the game through the class; null until create() has run, so no
   * Button, Background or BuildingSpawner may be built before then.
   */
  public static BravoRixGame instance;
  private BaseScreen screen;
  private ScreenController screenController;
  private Tickable config;
  private AssetManager assets;
  private boolean paused = false;
  private boolean soundEnabled = true;
  private ScoreStore scoreStore;
  private ScoreService scoreService;

  public BravoRixGame(Tickable config) {
    this.config = config;
  }

  /**
   * Setup the game, load the assets and create the controllers and services.
   */
  @Override
  public void create() {
    // Assigned before anything else so that code run from here on can read
    // BravoRixGame.instance.
    instance = this;
    assets = new AssetManager();
    // assets must exist first, since loadAssets registers every path into it.
    loadAssets();
    screenController = new ScreenController();
    scoreStore = new ScoreStore();
    scoreService = new HttpScoreService();
  }

  public void setWorldWidth(float width) {
    worldWidth = width;
  }

  @Override
  public void resize(int width, int height) {
  }

  public void setScreen(BaseScreen screen) {
    this.screen = screen;
  }

  public void setSoundEnabled(boolean enabled) {
    soundEnabled = enabled;
  }

  /**
   * Render the current screen through the screen controller.
   */
  @Override
  public void render() {
    // Re-reads the current screen every frame. A screen must be given to setScreen before the
    // first frame, or update throws on null.
    screen = getScreen();
    screenController.handleScreen(screen);
    screen.update(Gdx.graphics.getDeltaTime());
  }

  public void setWorldHeight(float height) {
    worldHeight = height;
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
    // Exact-class test: only a GameScreen itself reloads its fonts, not a subclass. Throws if no
    // screen has been set yet.
    if (screen.getClass().equals(GameScreen.class)) {
      ((GameScreen) screen).loadFonts();
    }
  }

  @Override
  public void dispose() {
    assets.dispose();
    SoundController.deathSound.dispose();
    SoundController.jumpSound.dispose();
    SoundController.iterateScoreSound.dispose();
    SoundController.click1Sound.dispose();
    SoundController.click2Sound.dispose();
  }

  public Tickable getConfig() {
    return config;
  }

  public float getWorldWidth() {
    return worldWidth;
  }

  public float getWorldHeight() {
    return worldHeight;
  }

  public BaseScreen getScreen() {
    return screen;
  }

  public AssetManager getAssets() {
    return assets;
  }

  /**
   * Queues every texture path the entities fetch later, waits in place until getAssets().update()
   * returns true, then loads sounds. Entities look textures up by these same path strings, so a
   * renamed file must change both places.
   */
  public void loadAssets() {
    /* sprites */
    this.getAssets().setLoader(Texture.class, new TextureLoader(new InternalFileHandleResolver()));
    this.getAssets().load("sprites/buildingBase0.png", Texture.class);
    this.getAssets().load("sprites/buildingBase1.png", Texture.class);
    this.getAssets().load("sprites/buildingBase2.png", Texture.class);
    this.getAssets().load("sprites/buildingBase3.png", Texture.class);
    this.getAssets().load("sprites/buildingBase4.png", Texture.class);
    this.getAssets().load("sprites/buildingBase4_1.png", Texture.class);
    this.getAssets().load("sprites/buildingBase5.png", Texture.class);
    this.getAssets().load("sprites/buildingSegment1.png", Texture.class);
    this.getAssets().load("sprites/buildingSegment2.png", Texture.class);
    this.getAssets().load("sprites/playerSheet.png", Texture.class);
    this.getAssets().load("sprites/playerJump.png", Texture.class);
    this.getAssets().load("sprites/background.png", Texture.class);
    this.getAssets().load("sprites/buildingBackground1.png", Texture.class);
    this.getAssets().load("sprites/button.png", Texture.class);
    this.getAssets().load("sprites/buttonFiller1.png", Texture.class);
    this.getAssets().load("sprites/button2.png", Texture.class);
    this.getAssets().load("sprites/button3.png", Texture.class);
    this.getAssets().load("sprites/buttonFiller2.png", Texture.class);
    this.getAssets().load("sprites/scoreBack.png", Texture.class);
    this.getAssets().load("sprites/scoreListBack.png", Texture.class);
    this.getAssets().load("sprites/scorePlainBack.png", Texture.class);
    this.getAssets().load("sprites/tapcat.png", Texture.class);
    this.getAssets().load("sprites/coinSlot.png", Texture.class);
    this.getAssets().load("sprites/coinBack.png", Texture.class);
    this.getAssets().load("sprites/coinStone.png", Texture.class);
    this.getAssets().load("sprites/coinBronze.png", Texture.class);
    this.getAssets().load("sprites/coinSilver.png", Texture.class);
    this.getAssets().load("sprites/coinGold.png", Texture.class);
    this.getAssets().load("sprites/coinPlatinum.png", Texture.class);
    this.getAssets().load("sprites/handOpened.png", Texture.class);
    this.getAssets().load("sprites/handClosed.png", Texture.class);
    this.getAssets().load("sprites/clock.png", Texture.class);
    // Logos
    this.getAssets().load("logos/facebook.png", Texture.class);
    this.getAssets().load("logos/twitter.png", Texture.class);
    this.getAssets().load("logos/gps.png", Texture.class);
    // Busy-waits on this thread; nothing after it runs until the queued textures report done.
    while (!getAssets().update())
      ;
    /* sounds */
    SoundController.loadSounds();
  }

  public boolean isPaused() {
    return paused;
  }

  public boolean isSoundEnabled() {
    return soundEnabled;
  }

  public ScoreStore getScoreStore() {
    return scoreStore;
  }

  public ScoreService getScoreService() {
    return scoreService;
  }

  public void pauseScreen() {
    // Same exact-class test as resume(): only a GameScreen shows or hides the clock, any other screen
    // is left as is.
    if (screen.getClass().equals(GameScreen.class)) {
      ((GameScreen) screen).showClock();
    }
  }

  public void resumeScreen() {
    if (screen.getClass().equals(GameScreen.class)) {
      ((GameScreen) screen).hideClock();
    }
  }
}
