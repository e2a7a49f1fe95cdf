/*
 * Builds one randomly styled building from one or more BuildingPiece objects and chains the next
 * building after it. Each piece registers itself with the GameScreen when it is built. The first
 * piece is handed the spawner's own position vector, so as that piece scrolls left the spawner's
 * position moves with it. Any piece reaching x <= 16 calls spawnNext, which picks the next type,
 * height and gap from that moving position. A passed piece calls scorePoint, which counts the
 * building once.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.controllers.SoundController;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class BuildingSpawner {
  private BravoRixGame game;
  private Vector2 position;
  private List<GameObject> pieces;
  private int type;
  /**
   * Set by the first spawnNext. Every piece past x=16 calls spawnNext on each update, so without
   * this flag a multi-piece building would create a successor many times over.
   */
  private boolean spawned = false;
  private GameScreen screen;
  private boolean scored = false;
  /**
   * Width in world units of the whole building. It is set in buildPattern and forms the base of
   * the next building's x offset.
   */
  private int blockWidth;
  
  public BuildingSpawner(GameScreen screen, Vector2 position, int type){
    this.game = BravoRixGame.instance;
    this.screen = screen;
    this.position = position;
    this.type = type;
    pieces = new ArrayList<GameObject>();
    buildPattern(type);
  }
  
  public void spawnNext(){
    if (!spawned){
      ArrayList<Integer> excluding = new ArrayList<Integer>();
      // Only a type-3 building fills the exclusion list, passing 3 to randomIndexExcluding.
      if (type == 3){
        excluding.add(3);
      }
      int nextType = RandomUtil.randomIndexExcluding(6, excluding);
      // Make vertical position based on RandomUtil.randomIndex(3) - 2:
      float nextY = position.y - 2 + RandomUtil.randomIndex(3);
      // Pulls a height that stepped too far back into range: above 5 it drops by 2, and below -1
      // it rises by 2. For example, y=-1 with randomIndex(3) returning 0 gives -3, which becomes
      // -1.
      if (nextY > 5) {
        nextY -= 2;
      } else if (nextY < -1) {
        nextY += 2;
      }
      // Minimum gap is 2
      float nextX;
      // The bound on the extra random gap depends on the next building's height. A lower next
      // building gets the widest bound and a higher one the narrowest. When the next type is 3 or
      // 4, each bound is one smaller.
      if (nextType != 3 && nextType != 4) {
        if (nextY == position.y) {
          // position.x is at most 16 when this runs. A type-0 building (blockWidth 16) at x=16,
          // followed at the same height with randomIndex(4) returning 1, gives nextX = 16 + 2 + 16
          // + 1 = 35.
          nextX = position.x + 2 + blockWidth + (RandomUtil.randomIndex(4));
        } 
        else if (nextY < position.y){
          nextX = position.x + 2 + blockWidth + (RandomUtil.randomIndex(5));
        }
        else {
          nextX = position.x + 2 + blockWidth + (RandomUtil.randomIndex(3));
        }
      }
      else {
        if (nextY == position.y) {
          nextX = position.x + 2 + blockWidth + (RandomUtil.randomIndex(3));
        }
        
        else if (nextY < position.y) {
          nextX = position.x + 2 + blockWidth + (RandomUtil.randomIndex(4));
        }
        
        else {
          nextX = position.x + 2 + blockWidth + (RandomUtil.randomIndex(2));
        }
        
      }
      // The new spawner is not kept here. Its pieces register with the screen in its constructor,
      // and each piece holds a reference back to it.
      new BuildingSpawner(screen,
          new Vector2(nextX, nextY), nextType);
      spawned = true;
    }
  }
  
  /**
   * Creates the pieces for type and sets blockWidth. A type outside 0 to 6 adds no piece and
   * leaves blockWidth unchanged, which is 0 for a new spawner.
   */
  public void buildPattern(int type){
    Sprite sprite = null;
    Color primaryColour = new Color();
    if (type == 0){
      blockWidth = 16;
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase0.png", Texture.class));
      sprite.setSize(16, 16);
      // This piece receives position itself, which is what makes the spawner's position follow the
      // scrolling.
      pieces.add(new BuildingPiece(this, screen, position, 0, 0, sprite));
    } else if (type == 1){
      // Tints only the red channel by randomIndex(3), so buildings drawn from the same texture
      // differ slightly in shade.
      primaryColour.set(0.9f+0.02f*RandomUtil.randomIndex(3), 1, 1, 1);
      blockWidth = 8;
      if (RandomUtil.randomIndex(2) == 1){
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase1.png", Texture.class));
      }
      else {
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase2.png", Texture.class));
      }
      sprite.setSize(8, 16); 
      sprite.setColor(primaryColour);
      pieces.add(new BuildingPiece(this, screen, position, 0, 0, sprite));
    } else if (type == 2){
      primaryColour.set(0.9f+0.02f*RandomUtil.randomIndex(3), 1, 1, 1);
      blockWidth = 8;
      if (RandomUtil.randomIndex(2) == 1){
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase1.png", Texture.class));
      }
      else {
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase2.png", Texture.class));
      }
      sprite.setSize(8, 16);
      sprite.setColor(primaryColour); 
      pieces.add(new BuildingPiece(this, screen, position, 0, 0, sprite));
    } else if (type == 3){
      primaryColour.set(0.9f+0.02f*RandomUtil.randomIndex(3), 1, 1, 1);
      blockWidth = 8;
      if (RandomUtil.randomIndex(2) == 1){
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase1.png", Texture.class));
      }
      else {
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase2.png", Texture.class));
      }
      sprite.setSize(8, 16);
      sprite.setColor(primaryColour); 
      pieces.add(new BuildingPiece(this, screen, position, 1, 0, sprite));
      // BuildingPiece places a sprite with its top at the given y. The 16-high base therefore
      // spans y-16 to y, and this 3 by 1.5 segment placed at y+1.5 sits on the roof from y to
      // y+1.5, 5 units in from the left edge.
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingSegment2.png", Texture.class));
      sprite.setSize(3, 1.5f);
      sprite.setColor(primaryColour);
      pieces.add(new BuildingPiece(this, screen,
          new Vector2(position.x + 5, position.y + 1.5f), 1, 1, sprite));
    } else if (type == 4){
      primaryColour.set(0.9f+0.02f*RandomUtil.randomIndex(3), 1, 1, 1);
      blockWidth = 8;
      if (RandomUtil.randomIndex(2) == 1){
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase1.png", Texture.class));
      }
      else {
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase2.png", Texture.class));
      }
      sprite.setSize(8, 16);
      sprite.setColor(primaryColour); 
      pieces.add(new BuildingPiece(this, screen, position, 1, 0, sprite));
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingSegment1.png", Texture.class));
      sprite.setSize(4, 1);
      sprite.setColor(primaryColour);
      // Like the type-3 segment, this 4 by 1 piece at y+1 rests on the roof, spanning y to y+1 and
      // starting 0.5 units in.
      pieces.add(new BuildingPiece(this, screen,
          new Vector2(position.x + 0.5f, position.y + 1), 1, 1, sprite));
    } else if (type == 5){
      // Narrow building
      blockWidth = 4;
      sprite = new Sprite(game.getAssets().get(
          "sprites/buildingBase3.png", Texture.class));
      sprite.setSize(4, 16);
      pieces.add(new BuildingPiece(this, screen, position, 0, 0, sprite));
    } else if (type == 6){
      // Three 3-wide columns at offsets 0, 5 and 10, with 2-wide untinted pieces at 3 and 8
      // between them, add up to the 13 units of blockWidth.
      blockWidth = 13;
      // Building with passage
      if (RandomUtil.randomIndex(2) == 1){
        primaryColour.set(1, 0.8f+0.02f*RandomUtil.randomIndex(3), 0.8f, 1);
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase4.png", Texture.class));
        sprite.setSize(3, 16);
        sprite.setColor(primaryColour);
        pieces.add(new BuildingPiece(this, screen, position, 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase5.png", Texture.class));
        sprite.setSize(2, 16);
        // The passage pieces sit 1 unit below the column tops in this variant and 4 units below in
        // the other.
        pieces.add(new BuildingPiece(this, screen,
            new Vector2(position.x + 3, position.y - 1), 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase4.png", Texture.class));
        sprite.setSize(3, 16);
        sprite.setColor(primaryColour);
        pieces.add(new BuildingPiece(this, screen, 
            new Vector2(position.x + 5, position.y), 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase5.png", Texture.class));
        sprite.setSize(2, 16);
        pieces.add(new BuildingPiece(this, screen,
            new Vector2(position.x + 8, position.y - 1), 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase4.png", Texture.class));
        sprite.setSize(3, 16);
        sprite.setColor(primaryColour);
        pieces.add(new BuildingPiece(this, screen, 
            new Vector2(position.x + 10, position.y), 0, 0, sprite));
      } else {
        primaryColour.set(1, 0.9f+0.02f*RandomUtil.randomIndex(3), 1, 1);
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase4_1.png", Texture.class));
        sprite.setSize(3, 16);
        sprite.setColor(primaryColour);
        pieces.add(new BuildingPiece(this, screen, position, 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase5.png", Texture.class));
        sprite.setSize(2, 16);
        pieces.add(new BuildingPiece(this, screen,
            new Vector2(position.x + 3, position.y - 4), 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase4_1.png", Texture.class));
        sprite.setSize(3, 16);
        sprite.setColor(primaryColour);
        pieces.add(new BuildingPiece(this, screen, 
            new Vector2(position.x + 5, position.y), 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase5.png", Texture.class));
        sprite.setSize(2, 16);
        pieces.add(new BuildingPiece(this, screen,
            new Vector2(position.x + 8, position.y - 4), 0, 0, sprite));
        sprite = new Sprite(game.getAssets().get(
            "sprites/buildingBase4_1.png", Texture.class));
        sprite.setSize(3, 16);
        sprite.setColor(primaryColour);
        pieces.add(new BuildingPiece(this, screen,
            new Vector2(position.x + 10, position.y), 0, 0, sprite));
      }
      
    }
  }
  
  /**
   * Counts this building once, however many of its pieces report being passed.
   */
  public void scorePoint(){
    if (!scored) {
      scored = true;
      screen.setLastScore(screen.getLastScore() + 1);
      // The sound is skipped only when the new total is 0, which happens when the score stood at
      // -1.
      if (screen.getLastScore() != 0){
        SoundController.play(SoundController.Sounds.ITERATE_SCORE);
      }
    }
  }
}
