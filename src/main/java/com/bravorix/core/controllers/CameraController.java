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
		
		screenWidth = Gdx.graphics.b();
		screenHeight = Gdx.graphics.c();
		
		worldWidth = GameConstants.worldWidthPixels;
		worldHeight = screenHeight/screenWidth*GameConstants.worldWidthPixels;
		
		BravoRixGame.instance.setScaleX(worldWidth);
		BravoRixGame.instance.setScaleY(worldHeight);
		
		
        camera = new OrthographicCamera(worldWidth, worldHeight);
        camera.m = GameConstants.cameraZoom;
        camera.a.x = 0;
        camera.a.y = 3;
        camera.a();
        

		
	}
	
	public OrthographicCamera getCamera() {
		return camera;
	}

}
