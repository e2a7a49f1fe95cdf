/*
 * Draws the player as one of two looping sprite animations. create loads a four-frame idle sheet
 * and a two-frame jump sheet, each a single row cut into equal columns, and it must run before
 * draw. After that, draw is called each frame with the jumping flag, and dispose frees both
 * textures. The other ApplicationListener callbacks do nothing.
 */
package com.bravorix.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class PlayerAnimation implements ApplicationListener {
	
	Animation<TextureRegion> idleAnimation;
	Texture idleSheet;
	TextureRegion[] idleFrames;
	TextureRegion idleFrame;
	
	Animation<TextureRegion> jumpAnimation;
	Texture jumpSheet;
	TextureRegion[] jumpFrames;
	TextureRegion jumpFrame;
	
	/**
	 * Each of these two clocks advances only while its own animation is shown, so switching back
	 * resumes an animation where it stopped.
	 */
	float idleTime, jumpTime;
	
    @Override
    public void create() {
        idleSheet = new Texture(Gdx.files.internal("sprites/playerSheet.png"));
        // Cuts the sheet into a grid of 1 row by 4 columns. The copy loop then flattens the grid
        // row by row into idleFrames.
        TextureRegion[][] tmp = TextureRegion.split(idleSheet, idleSheet.getWidth() / 4, idleSheet.getHeight() / 1);
        idleFrames = new TextureRegion[4 * 1];
        int index = 0;
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
            	idleFrames[index++] = tmp[i][j];
            }
        }
        // At 0.06 seconds a frame, the idle loop lasts 0.24 seconds and the jump loop 0.12
        // seconds.
        idleAnimation = new Animation<TextureRegion>(0.06f, idleFrames); 
        idleTime = 0f;
        
        jumpSheet = new Texture(Gdx.files.internal("sprites/playerJump.png"));
        TextureRegion[][] tmp2 = TextureRegion.split(jumpSheet, jumpSheet.getWidth() / 2, jumpSheet.getHeight() / 1);
        jumpFrames = new TextureRegion[2 * 1];
        int index2 = 0;
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 2; j++) {
            	jumpFrames[index2++] = tmp2[i][j];
            }
        }
        jumpAnimation = new Animation<TextureRegion>(0.06f, jumpFrames); 
        jumpTime = 0f;
    }
    
    @Override
    public void resize(int width, int height) {
    }
    
    @Override
    public void render() {
    }

    @Override
    public void pause() {
    }
    
    @Override
    public void resume() {
    }
    
    @Override
    public void dispose() {
        idleSheet.dispose();
        jumpSheet.dispose();
    }	
	
	public void draw(SpriteBatch batch, Vector2 position, boolean jumping) {
				
		if(!jumping) {// render idle
			idleTime += Gdx.graphics.getDeltaTime();
			idleFrame = idleAnimation.getKeyFrame(idleTime, true);
	        // Trims the shared frame region to 16 by 16 texels from its origin on every call.
	        idleFrame.setRegionWidth(16);
	        idleFrame.setRegionHeight(16);
			// The sprite is drawn 1.5 by 1.5 world units with its bottom edge 1.5 below
			// position.y, so position marks the sprite's top-left corner.
			batch.draw(idleFrame, position.x, position.y - 1.5f, 1.5f, 1.5f);
		} else { // render jump frames
			jumpTime += Gdx.graphics.getDeltaTime();
			jumpFrame = jumpAnimation.getKeyFrame(jumpTime, true);
	        jumpFrame.setRegionWidth(16);
	        jumpFrame.setRegionHeight(16);
			batch.draw(jumpFrame, position.x, position.y - 1.5f, 1.5f, 1.5f);
		}
		
	}

}
