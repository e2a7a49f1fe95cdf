/*
 * A menu button labelled "About" that draws button3.png at 8 by 2 units. Its touch area grows
 * while it is held. On release it plays the second click, clears its pressed state and puts its
 * screen in state 1.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.screens.BaseScreen;

public class AboutButton extends Button {

  public AboutButton(BaseScreen screen) {
    super("About");
    this.screen = screen;
    sprite = new Sprite(game.getAssets()
        .get("sprites/button3.png", Texture.class));
    sprite.setSize(8, 2);
  }

  public void press() {
    super.press();
    pressed = true;
  }

  /**
   * Differs from Button.drawAt only in placing the label 1.35 above the bottom instead of 1.5. It
   * stores pos itself as the position, so isTouched has no position to test until this has run
   * once.
   */
  public void drawAt(SpriteBatch spriteBatch, Vector2 pos) {
    if (pos != null && sprite != null) {
      position = pos;
      sprite.setPosition(position.x, position.y);

      sprite.draw(spriteBatch);
      screen.getFont().draw(spriteBatch, label, pos.x + 1, pos.y + 1.35f);
    }
  }

  public boolean isTouched(Vector3 touchPoint) {
    if (touchPoint != null) {
      if (!pressed) {
        return (touchPoint.x < this.getPosition().x + this.getWidth())
            && touchPoint.x > this.getPosition().x
            && touchPoint.y > this.getPosition().y
            && touchPoint.y < this.getPosition().y + this.getHeight();
      } else {
        // While pressed, the box reaches 0.5 below the bottom edge: with the button at y=3, a
        // touch at y=2.7 still counts.
        return (touchPoint.x < this.getPosition().x + this.getWidth())
            && touchPoint.x > this.getPosition().x
            && touchPoint.y > this.getPosition().y - 0.5f
            && touchPoint.y < this.getPosition().y + this.getHeight();
      }
    }
    return false;
  }

  public void release() {
    super.release();
    this.reset();
    screen.setState(1);
  }
}
