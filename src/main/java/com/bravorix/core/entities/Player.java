/*
 * The player character falls under constant gravity and tests itself against every item the game
 * screen holds. Against each item it is either pushed back to the item's left edge or lands on its
 * top. A landing zeroes vertical speed, clears airborne and notifies a BuildingPiece. jump() adds
 * its impulse only when the last update ended on an item. Leaving the area beyond x -14 or y -10
 * triggers the screen's onDeath.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.controllers.SoundController;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.util.GameConstants;
import com.bravorix.core.util.PlayerAnimation;

public class Player extends GameObject {

	private GameScreen screen;
	private boolean airborne = true;
	private float verticalSpeed = 0;
	
	private PlayerAnimation renderer;
	
	private BravoRixGame game = BravoRixGame.instance;
	
	public Player(GameScreen screen) {
		
		this.screen = screen;
		
		position = new Vector2(0, 2);
		sprite = new Sprite(game.getAssets().get("sprites/playerJump.png", Texture.class));
		sprite.setSize(1.5f, 1.5f);
		// position.y is the player's top edge and the sprite is placed from its bottom, hence the
		// height subtraction here and in update.
		sprite.setPosition(position.x, position.y - this.getHeight());
		
		renderer = new PlayerAnimation();
		renderer.create();
		
	}
	
	public void jump() {
		
		// airborne is false only while standing on an item, so the impulse applies only then.
		if(!airborne) {
			verticalSpeed += GameConstants.jumpImpulse;
			SoundController.play(SoundController.Sounds.JUMP);
		}
			
		
	}
	
	@Override
	public void update(float delta) {
		
		// Gravity accumulates every update, and airborne is assumed until some item below proves
		// otherwise.
		verticalSpeed += GameConstants.gravity;
		airborne = true;
		
		for(GameObject item : screen.getItems()) {
			// Side hit: a vertical overlap plus a horizontal overlap one scrollSpeed step ahead
			// pushes the player back to the item's left edge.
			if(
				(position.y - this.getHeight() < item.getPosition().y && position.y > item.getPosition().y - item.getHeight()) &&
				(position.x + GameConstants.scrollSpeed <= item.getPosition().x + item.getWidth() && position.x + this.getWidth() + GameConstants.scrollSpeed >= item.getPosition().x)
			) {
				position.x = item.getPosition().x - this.getWidth();
			} else if (
				(position.x < item.getPosition().x + item.getWidth() + GameConstants.scrollSpeed) && 
				(position.x + this.getWidth() > item.getPosition().x + GameConstants.scrollSpeed) && 
				(position.y - this.getHeight() + verticalSpeed < item.getPosition().y)
			) {
				// The landing test looks one fall step ahead: if the bottom plus verticalSpeed
				// would drop under the item's top while horizontally over it, the top is snapped
				// to item top + height so the feet rest on the item.
				airborne = false;
				verticalSpeed = 0;
				position.y = item.getPosition().y + this.getHeight();
				
				// equals on the class matches BuildingPiece exactly, so subclasses of it are not
				// notified.
				if(item.getClass().equals(BuildingPiece.class)) {
					((BuildingPiece)item).onPassed();
				}
			}
		}
		
		// After a landing, position.y was already set, so the fall step is skipped.
		if(airborne) {
			position.y += verticalSpeed;
		}
		
		sprite.setPosition(position.x, position.y - this.getHeight());
		
		if(position.x < -14 || position.y < -10) {
			screen.onDeath();
		}
		
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		// The animation chooses frames from airborne; the constructor's Sprite is only positioned,
		// never drawn here.
		renderer.draw(batch, position, airborne);
	}

}
