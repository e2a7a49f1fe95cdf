package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Base class for objects with a position and a sprite.
 */
public abstract class GameObject {
  /**
   * getPosition hands out this same Vector2, so callers that change it move the object.
   */
  protected Vector2 position;
  protected Sprite sprite;

  /**
   * The update logic for the object.
   */
  public abstract void update(float delta);

  public void draw(SpriteBatch spriteBatch) {
    if (sprite != null) {
      sprite.draw(spriteBatch);
    }
  }

  public Vector2 getPosition() {
    return position;
  }
  
  /**
   * Zero when no sprite is set, so Button.isTouched can never succeed for a sprite-less object.
   */
  public float getHeight() {
    return sprite != null ? sprite.getHeight() : 0.0f;
  }
  
  public float getWidth() {
    return sprite != null ? sprite.getWidth() : 0.0f;
  }
}
