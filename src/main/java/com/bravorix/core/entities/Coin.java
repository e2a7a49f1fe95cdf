/*
 * Plays a one-off coin flip over a fixed slot at (5, 2.25). Each update call advances one step,
 * ignoring delta: the back sprite grows, its width is squeezed, collect swaps in the face sprite,
 * the width is restored and the coin shrinks, and then the scale holds at 1. draw paints the slot
 * first and the active coin sprite over it.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.screens.BaseScreen;

/**
 * An animated coin drawn over its slot; turns from its back to its face
 * halfway through the animation.
 */
public class Coin extends GameObject {
  /**
   * phaseTicks counts updates within a phase. tick counts up through phases 1 and 2 and down
   * through 3 and 4, so the growth step bobSpeed * (riseFrames - tick) is 0.1 on the first rise
   * update and 0.005 on the last squeeze update.
   */
  private int phase = 0;
  private int phaseTicks = 0;
  private int tick = 0;
  private int riseFrames = 20;
  private int fallFrames = 5;
  private float bobSpeed = 0.005f;
  private boolean collected = false;
  private Sprite coinSprite;
  private Sprite backSprite;
  private Sprite activeSprite;

  public Coin(BaseScreen screen, Sprite slotSprite, Sprite coinSprite) {
    this.collected = false;
    position = new Vector2(5,
        2.25f);
    sprite = slotSprite;
    sprite.setPosition(position.x, position.y);
    sprite.setSize(8f, 8f);
    this.coinSprite = coinSprite;
    this.coinSprite.setPosition(position.x + 0.25f, position.y + 0.25f);
    this.coinSprite.setSize(8f, 8f);
    // Scaling happens about the point (2.5, 2.5) measured from the sprite's lower-left corner, not
    // about its middle.
    this.coinSprite.setOrigin(2.5f, 2.5f);
    backSprite = new Sprite(BravoRixGame.instance
        .getAssets().get(
            "sprites/coinBack.png", Texture.class));
    backSprite.setPosition(position.x + 0.25f, position.y + 0.25f);
    backSprite.setSize(8f, 8f);
    backSprite.setOrigin(2.5f, 2.5f);
    this.activeSprite = this.backSprite;
    this.activeSprite.setOrigin(2.5f, 2.5f);
  }

  public void collect() {
    if (!collected) {
      // Swaps to the face sprite, carrying over the back's getScaleX() and getScaleY(). Guarded so the swap
      // happens once.
      backSprite = activeSprite;
      activeSprite = coinSprite;
      activeSprite.setScale(backSprite.getScaleX(), backSprite.getScaleY());
      collected = true;
    }
  }

  public void update(float delta) {
    if (this.phase == 0) {
      // phaseTicks is 0 on the first call, so phase 0 lasts a single update.
      if (this.phaseTicks >= 0) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 1) {
      // The one-argument setScale sets both axes from scaleY plus the step. Over the 15 rise
      // updates, with tick going from 0 to 14, the scale climbs from 1 to 1.975.
      activeSprite.setScale(activeSprite.getScaleY()
          + this.bobSpeed * (this.riseFrames - this.tick));
      this.tick++;
      if (this.phaseTicks >= this.riseFrames - this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 2) {
      // Lowers getScaleX() by 1/5 = 0.2 on each of five updates, a total of 1; phase 3 adds the same
      // amount back on the face sprite.
      activeSprite.setScale(activeSprite.getScaleX() - 1 / (float) this.fallFrames,
          activeSprite.getScaleY()
              + this.bobSpeed * (this.riseFrames - this.tick));
      this.tick++;
      if (this.phaseTicks >= this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 3) {
      this.collect();
      activeSprite.setScale(activeSprite.getScaleX() + 1 / (float) this.fallFrames,
          activeSprite.getScaleY()
              - this.bobSpeed * (this.riseFrames - this.tick));
      this.tick--;
      if (this.phaseTicks >= this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 4) {
      activeSprite.setScale(activeSprite.getScaleY()
          - this.bobSpeed * (this.riseFrames - this.tick));
      this.tick--;
      if (this.phaseTicks >= this.riseFrames - this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 5) {
      // Holds the scale at 1 on every later call. The earlier phases take 1 + 15 + 5 + 5 + 15 = 41
      // calls.
      activeSprite.setScale(1);
    }
    phaseTicks++;

  }
  
  public void draw(SpriteBatch spriteBatch){
    if (sprite != null) {
      sprite.draw(spriteBatch);
    }
    if (sprite != null) {
      activeSprite.draw(spriteBatch);
    }
  }

}
