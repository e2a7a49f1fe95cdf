package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.util.GameConstants;

/**
 * The Background class for Cloud Runner.
 */
public class Background {
  private BravoRixGame game;
  private Sprite sprite;
  private float height;
  
  public Background() {
    this.game = BravoRixGame.instance;
    sprite = new Sprite(game.getAssets().get(
        "sprites/background.png", Texture.class));
    // Depends on getWorldHeight, so setWorldHeight must run before a Background is built. With height 10 the
    // calls below receive (20, 10) and (-10, -2).
    height = game.getWorldHeight() * GameConstants.cameraZoom;
    sprite.setSize(height*2, height);
    sprite.setPosition(-height, (-height)/2 + 3);
  }
  
  public void draw(SpriteBatch spriteBatch) {
    sprite.draw(spriteBatch);
  }
}
