/*
 * Base for on-screen buttons. A subclass supplies the sprite and screen, drawAt places and draws
 * the sprite with its label, and isTouched tests a point against the sprite's box. press, release
 * and reset handle the click sounds and the pressed state over one touch.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.controllers.SoundController;
import com.bravorix.core.screens.BaseScreen;

/**
 * The Button class.
 */
public abstract class Button extends GameObject {
  protected String label;

  public boolean pressed = false;

  public boolean clickPlayed = false;

  protected BravoRixGame game;
  protected BaseScreen screen;

  public void press() {
    // clickPlayed lets CLICK1 play only on the first press call. Repeated press calls stay silent
    // until reset clears the flag.
    if (!this.clickPlayed) {
      this.clickPlayed = true;
      SoundController.play(SoundController.Sounds.CLICK1);
    }
  }

  /**
   * Reads BravoRixGame.instance, so buttons can only be built after the game's create() has run.
   * Subclasses must set screen and sprite themselves.
   */
  public Button(String label) {
    super();
    this.game = BravoRixGame.instance;
    this.label = label;
  }

  public void update(float delta) {
  }

  public void drawAt(SpriteBatch spriteBatch, Vector2 pos) {
    if (pos != null && sprite != null) {
      // Stores the caller's vector as position, so isTouched tests against wherever the button was
      // last drawn.
      position = pos;
      sprite.setPosition(position.x, position.y);
      sprite.draw(spriteBatch);

      screen.getFont().draw(spriteBatch, label, pos.x + 1, pos.y + 1.5f);
    }
  }

  public boolean isTouched(Vector3 touchPoint) {
    // Uses strict comparisons, so points on the border miss. Without a sprite, width and height
    // are 0 and no point is inside.
    return (touchPoint != null) && (touchPoint.x < this.getPosition().x + this.getWidth())
        && touchPoint.x > this.getPosition().x && touchPoint.y > this.getPosition().y
        && touchPoint.y < this.getPosition().y + this.getHeight();
  }

  public void release() {
    SoundController.play(SoundController.Sounds.CLICK2);

  }

  public void reset() {
    sprite.setScale(1f);
    this.pressed = false;
    this.clickPlayed = false;
  }

}
