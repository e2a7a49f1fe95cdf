package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.g2d.v;
import com.badlogic.gdx.math.Vector2;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.screens.BaseScreen;

/**
 * An animated coin drawn over its slot; turns from its back to its face
 * halfway through the animation.
 */
public class Coin extends GameObject {
  /**
   * phase steps from 0 to 5 once and then stays at 5. phaseTicks counts updates within a phase and
   * is bumped at the end of every update.
   */
  private int phase = 0;
  private int phaseTicks = 0;
  private int tick = 0;
  /**
   * Phase 1 lasts 15 updates (20 - 5), phases 2 and 3 five each, phase 4 fifteen. tick climbs to
   * 20 and returns to 0, so the per-update change of 0.005 * (20 - tick) starts at 0.1 and
   * shrinks.
   */
  private int riseFrames = 20;
  private int fallFrames = 5;
  private float bobSpeed = 0.005f;
  private boolean collected = false;
  private u coinSprite;
  private u backSprite;
  private u activeSprite;

  public Coin(BaseScreen screen, u barSprite, u coinSprite) {
    this.collected = false;
    position = new Vector2(5,
        2.25f);
    sprite = barSprite;
    sprite.b(position.x, position.y);
    sprite.a(8f, 8f);
    this.coinSprite = coinSprite;
    this.coinSprite.b(position.x + 0.25f, position.y + 0.25f);
    this.coinSprite.a(8f, 8f);
    this.coinSprite.d(2.5f, 2.5f);
    backSprite = new u(BravoRixGame.instance
        .getAssets().a(
            "sprites/coinBack.png", Texture.class));
    backSprite.b(position.x + 0.25f, position.y + 0.25f);
    backSprite.a(8f, 8f);
    backSprite.d(2.5f, 2.5f);
    this.activeSprite = this.backSprite;
    this.activeSprite.d(2.5f, 2.5f);
  }

  public void collect() {
    if (!collected) {
      // Swaps to the face sprite, carrying over the back's h() and i() values. Guarded so the swap
      // happens once.
      backSprite = activeSprite;
      activeSprite = coinSprite;
      activeSprite.e(backSprite.h(), backSprite.i());
      collected = true;
    }
  }

  public void update(float delta) {
    if (this.phase == 0) {
      if (this.phaseTicks >= 0) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 1) {
      activeSprite.a(activeSprite.i()
          + this.bobSpeed * (this.riseFrames - this.tick));
      this.tick++;
      if (this.phaseTicks >= this.riseFrames - this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 2) {
      // Lowers h() by 1/5 = 0.2 on each of five updates, a total of 1; phase 3 adds the same
      // amount back on the face sprite.
      activeSprite.e(activeSprite.h() - 1 / (float) this.fallFrames,
          activeSprite.i()
              + this.bobSpeed * (this.riseFrames - this.tick));
      this.tick++;
      if (this.phaseTicks >= this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 3) {
      // Called on every update of phase 3, but only the first call swaps sprites.
      this.collect();
      activeSprite.e(activeSprite.h() + 1 / (float) this.fallFrames,
          activeSprite.i()
              - this.bobSpeed * (this.riseFrames - this.tick));
      this.tick--;
      if (this.phaseTicks >= this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 4) {
      activeSprite.a(activeSprite.i()
          - this.bobSpeed * (this.riseFrames - this.tick));
      this.tick--;
      if (this.phaseTicks >= this.riseFrames - this.fallFrames) {
        this.phaseTicks = 0;
        this.phase += 1;
      }
    } else if (this.phase == 5) {
      // Final state, repeated on every later update.
      activeSprite.a(1);
    }
    phaseTicks++;

  }
  
  public void draw(v spriteBatch){
    if (sprite != null) {
      sprite.a(spriteBatch);
    }
    if (sprite != null) {
      activeSprite.a(spriteBatch);
    }
  }

}
