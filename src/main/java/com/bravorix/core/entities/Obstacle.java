package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.bravorix.core.screens.BaseScreen;
import com.bravorix.core.util.GameConstants;

/**
 * The Obstacle class for Cloud Runner.
 */
public class Obstacle extends GameObject {
  private BaseScreen screen;
  private int speedLevel;

  public Obstacle(BaseScreen screen, Vector2 position, Sprite sprite, int speedLevel) {
    this.screen = screen;
    this.speedLevel = speedLevel;
    this.position = position;
    this.sprite = sprite;
    this.sprite.setPosition(position.x, position.y - sprite.getHeight());
    screen.addIncomingItem(this);
  }
  public int getSpeedLevel(){
    return speedLevel;
  }

  /**
   * Moves the obstacle, and if the obstacle is off the screen, queues its
   * removal.
   */
  public void update(float delta) {

    // A higher speedLevel moves slower. Level 0 moves the full obstacleSpeed per call; level 5
    // moves half of it, since 1 + 5 * 0.2 = 2. The step ignores delta.
    position.x -= (GameConstants.obstacleSpeed / (1 + speedLevel*0.2f));
    sprite.setPosition(position.x, position.y - sprite.getHeight());
    // Removal is only queued, and happens once x is at or below -32.
    if (position.x <= -32) {
      screen.queueRemoval(this);
    }
  }

}
