/*
 * A "Back" button drawn from button.png at 8 by 4 units. Pressing it plays the first click once,
 * and releasing it plays the second click, resets it and sets its screen's state according to the
 * screen type.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.screens.BaseScreen;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.screens.MenuScreen;

public class BackButton extends Button {

  public BackButton(BaseScreen screen) {
    super("Back");
    this.screen = screen;
    sprite = new Sprite(game.getAssets()
        .get("sprites/button.png", Texture.class));
    sprite.setSize(8, 4);
  }

  public void press() {
    super.press();
    pressed = true;
  }

  public boolean isTouched(Vector3 touchPoint) {
    if (touchPoint != null) {
      if (!pressed) {
        // Every comparison is strict, so a touch exactly on an edge misses.
        return (touchPoint.x < this.getPosition().x + this.getWidth())
            && touchPoint.x > this.getPosition().x
            && touchPoint.y > this.getPosition().y
            && touchPoint.y < this.getPosition().y + this.getHeight();
      } else {
        // While pressed, the box reaches 0.5 above the top edge: at y=0 with height 4, a touch at
        // y=4.3 still counts.
        return (touchPoint.x < this.getPosition().x + this.getWidth())
            && touchPoint.x > this.getPosition().x
            && touchPoint.y > this.getPosition().y
            && touchPoint.y < this.getPosition().y + this.getHeight() + 0.5f;
      }
    }
    return false;
  }

  public void release() {
    super.release();
    this.reset();
    // instanceof also matches subclasses. GameScreen goes to state 2, MenuScreen to state 0; any
    // other screen is only reset.
    if (screen instanceof GameScreen) {
      screen.setState(2);
    } else if (screen instanceof MenuScreen) {
      screen.setState(0);
    }
  }
}
