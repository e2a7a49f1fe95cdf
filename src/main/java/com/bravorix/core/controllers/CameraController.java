/*
 * Builds the game's orthographic camera once from the current screen size: the world width is
 * fixed and the world height follows the screen's aspect ratio. Both sizes are pushed to
 * BravoRixGame.instance, which must already exist, and getCamera hands out the configured camera.
 */
package com.bravorix.core.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.util.GameConstants;

public class CameraController {

	private OrthographicCamera camera;
	private float screenWidth, screenHeight;
	public float worldWidth, worldHeight;
	
	public CameraController() {
		
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		
		worldWidth = GameConstants.worldWidthPixels;
		// The fields are floats, so this is a real ratio. For example, a 1920x1080 screen gives
		// 1080/1920*1024 = 576.
		worldHeight = screenHeight/screenWidth*GameConstants.worldWidthPixels;
		
		BravoRixGame.instance.setWorldWidth(worldWidth);
		BravoRixGame.instance.setWorldHeight(worldHeight);
		
		
        camera = new OrthographicCamera(worldWidth, worldHeight);
        camera.zoom = GameConstants.cameraZoom;
        camera.position.x = 0;
        camera.position.y = 3;
        camera.update();
        

		
	}
	
	public OrthographicCamera getCamera() {
		return camera;
	}

}
