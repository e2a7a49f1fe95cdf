/*
 * A hand sprite that slides left at the shared scroll speed while climbing faster each update. It
 * starts closed and swaps to the open sprite once the game screen's state is 1. It asks the screen
 * to remove it after passing x = -32.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.util.GameConstants;

public class GrabbingHand extends GameObject {

	private Sprite closedSprite;
	private Sprite openSprite;
	
	private float riseStep = 0;
	
	private BravoRixGame game = BravoRixGame.instance;
	private GameScreen screen;
	
	public GrabbingHand(GameScreen screen) {
		
		this.screen = screen;
		
		position = new Vector2(-12.75f, 1.5f);
		closedSprite = new Sprite(game.getAssets().get("sprites/handClosed.png", Texture.class));
		closedSprite.setSize(18, 9);
		closedSprite.setPosition(position.x, position.y);
		
		openSprite = new Sprite(game.getAssets().get("sprites/handOpened.png", Texture.class));
		openSprite.setSize(18, 9);
		openSprite.setPosition(position.x, position.y);
		
		sprite = closedSprite;
		
	}
	
	@Override
	public void update(float delta) {
		
		// riseStep grows by 0.05 per update and is added to y, so the climb accelerates: after
		// three updates y has risen 0.05 + 0.10 + 0.15 = 0.30.
		riseStep += 0.05f;
		
		position.x -= GameConstants.scrollSpeed;
		position.y += riseStep;
		sprite.setPosition(position.x, position.y);
		
		if(position.x <= -32) {
			screen.queueRemovalItem(this);
		}
		
		if(screen.getState() == 1) {
			// The open sprite was positioned only in the constructor, so it must be moved to the
			// current position when it replaces the closed one.
			sprite = openSprite;
			sprite.setPosition(position.x, position.y);
		}
		
	}
	
}
