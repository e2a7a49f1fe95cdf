/*
 * A button labelled High Scores whose release calls reset() and sets the screen's state to 2. It
 * is drawn at a position supplied each frame. While it is pressed, its hit box extends 0.5 below
 * the sprite.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.screens.BaseScreen;

public class HighScoresButton extends Button {

	public HighScoresButton(BaseScreen screen) {
		super("High Scores");
		
		this.screen = screen;
			
		sprite = new Sprite(game.getAssets().get("sprites/button3.png", Texture.class));
		sprite.setSize(8, 2);
		
	}
	
	@Override
	public void press() {
		super.press();
		pressed = true;
	}

	@Override
	public void drawAt(SpriteBatch batch, Vector2 pos) {
		
		// Nothing is drawn if either the position or the sprite is null. The given vector is kept
		// in position for later hit tests.
		if(pos != null && sprite != null) {
		
			position = pos;
			sprite.setPosition(pos.x, pos.y);
			sprite.draw(batch);

			// The label sits 1 unit right of and 1.35 units above the sprite's lower-left corner.
			screen.getFont().draw(
                    batch,
					label,
					pos.x + 1,
					pos.y + 1.35f);
			
		}
		
	}
	
	@Override
	public boolean isTouched(Vector3 touchPoint) {
		boolean touched = false;
		
		if(touchPoint != null) {
			if(!pressed) {
				if (touchPoint.x < getPosition().x+getWidth() && touchPoint.x > getPosition().x && touchPoint.y > getPosition().y && touchPoint.y < getPosition().y + getHeight()) {
					touched = true;
				}
			} else {
				// Once pressed, the lower edge drops by 0.5, so a touch at position.y - 0.3 counts
				// only after press().
				if (touchPoint.x < getPosition().x+getWidth() && touchPoint.x > getPosition().x && touchPoint.y > getPosition().y - 0.5f && touchPoint.y < getPosition().y + getHeight()) {
					touched = true;
				}
			}
		}
		
		return touched;
	}
	
	@Override
	public void release() {
		super.release();
		reset();
		screen.setState(2);
	}

}
