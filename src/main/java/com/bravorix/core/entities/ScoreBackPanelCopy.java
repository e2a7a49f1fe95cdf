package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.bravorix.core.BravoRixGame;

/**
 * Same texture, size and placement as ScoreBackPanel. Update does nothing.
 */
public class ScoreBackPanelCopy extends GameObject {
	
	public ScoreBackPanelCopy() {
		
		sprite = new Sprite(BravoRixGame.instance.getAssets().get("sprites/scoreBack.png", Texture.class));
		sprite.setSize(32, 16);
		sprite.setPosition(-13, -2);
		
	}
	
	@Override
	public void update(float delta) {
		
	}

}
