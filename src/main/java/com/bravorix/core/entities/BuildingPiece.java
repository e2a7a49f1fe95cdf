package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.util.GameConstants;

public class BuildingPiece extends GameObject {
  private BuildingSpawner spawner;
  private GameScreen screen;

  public BuildingPiece(BuildingSpawner spawner, GameScreen screen,
      Vector2 position, int segmentX, int segmentY, Sprite sprite) {
    this.screen = screen;
    this.spawner = spawner;
    this.position = position;
    this.sprite = sprite;
    this.sprite.setPosition(position.x, position.y - sprite.getHeight());
    screen.addActiveItem(this);
  }
  
  public void onPassed() {
    this.spawner.scorePoint();
  }
  
  /**
   * Moves the piece left, lets the spawner create the next building and
   * queues the piece's removal once it is off the screen.
   */
  public void update(float delta) {
    // Moves by scrollSpeed every call, regardless of delta or any speed level.
    position.x -= GameConstants.scrollSpeed;
    sprite.setPosition(position.x, position.y - sprite.getHeight());
    // Past x 16 this asks for the next building on every update; BuildingSpawner ignores all calls
    // after the first.
    if (position.x <= 16) {
      spawner.spawnNext();
    }
    // Removal is only queued, once x is at or below -32.
    if (position.x <= -32) {
      screen.queueRemovalItem(this);
    }
  }


}
