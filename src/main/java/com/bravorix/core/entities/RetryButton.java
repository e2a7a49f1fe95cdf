/*
 * A Retry button that, on release, calls reset() and then resets the screen, cast to GameScreen.
 * Its hit test is the sprite rectangle, with the top edge raised 0.5 while pressed.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.screens.BaseScreen;
import com.bravorix.core.screens.GameScreen;

public class RetryButton extends Button {

	public RetryButton(BaseScreen screen) {
		super("Retry");
		
		this.screen = screen;
			
		sprite = new Sprite(game.getAssets().get("sprites/button.png", Texture.class));
		sprite.setSize(8, 4);
		
	}
	
	@Override
	public void press() {
		super.press();
		pressed = true;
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
				// With the raised top, a touch at position.y + height + 0.4 still counts once the
				// button is pressed.
				if (touchPoint.x < getPosition().x+getWidth() && touchPoint.x > getPosition().x && touchPoint.y > getPosition().y && touchPoint.y < getPosition().y + getHeight() + 0.5f) {
					touched = true;
				}
			}
		}
		
		return touched;
	}
	
	@Override
	public void release() {
		super.release();
		// The screen is cast to GameScreen next, so a button built with any other BaseScreen
		// throws ClassCastException on release.
		reset();
		((GameScreen)screen).reset();
	}

}
