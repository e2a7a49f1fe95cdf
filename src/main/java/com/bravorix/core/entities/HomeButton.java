/*
 * A Home button that, on release, calls reset(), turns sound off through the game and asks the
 * screen controller to restart the game. Its hit box is the sprite rectangle, with the top edge
 * raised 0.5 while pressed.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.controllers.ScreenController;
import com.bravorix.core.screens.BaseScreen;

public class HomeButton extends Button {

	public HomeButton(BaseScreen screen) {
		super("Home");
		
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
				// For a button at y with height h, a touch at y + h + 0.3 is a hit only after
				// press().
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
		reset();
		
		game.setSoundEnabled(false);
		ScreenController.instance.restartGame();
	}

}
