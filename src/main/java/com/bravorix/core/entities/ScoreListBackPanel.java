/*
 * A static backdrop drawing the scoreListBack texture as a 32 by 16 sprite at (-13, -2); update is
 * empty, so it never moves.
 */
package com.bravorix.core.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.bravorix.core.BravoRixGame;

public class ScoreListBackPanel extends GameObject {
	
	public ScoreListBackPanel() {
		
		sprite = new Sprite(BravoRixGame.instance.getAssets().get("sprites/scoreListBack.png", Texture.class));
		sprite.setSize(32, 16);
		sprite.setPosition(-13, -2);
		
	}
	
	@Override
	public void update(float delta) {
		
	}

}
