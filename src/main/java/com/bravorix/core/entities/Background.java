package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.g2d.v;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.util.GameConstants;

/**
 * The Background class for Cloud Runner.
 */
public class Background {
  private BravoRixGame game;
  private u sprite;
  private float height;
  
  public Background() {
    this.game = BravoRixGame.instance;
    sprite = new u(game.getAssets().a(
        "sprites/background.png", Texture.class));
    // Depends on getScaleY, so setScaleY must run before a Background is built. With height 10 the
    // calls below receive (20, 10) and (-10, -2).
    height = game.getScaleY() * GameConstants.cameraZoom;
    sprite.a(height*2, height);
    sprite.b(-height, (-height)/2 + 3);
  }
  
  public void draw(v spriteBatch) {
    sprite.a(spriteBatch);
  }
}
