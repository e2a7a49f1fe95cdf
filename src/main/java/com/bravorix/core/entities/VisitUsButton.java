/*
 * A button labelled Visit Us that, when released, calls reset() and opens a fixed web address
 * through the platform's net module. It uses the 8 by 4 button texture and a rectangle hit test
 * whose top edge is raised 0.5 while pressed.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.screens.BaseScreen;

public class VisitUsButton extends Button {

	public VisitUsButton(BaseScreen screen) {
		super("Visit Us");
		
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

		// Unlike the other buttons here, release leaves the screen's state unchanged; only the
		// address is handed to the system.
		Gdx.net.openURI("http://studio.example");
	}
	
}
