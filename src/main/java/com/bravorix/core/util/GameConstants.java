package com.bravorix.core.util;

public class GameConstants {

	public static float gravity = -.0325f,	jumpImpulse = .39f, maxFallSpeed = .27f,
	fallDamping = .0005f, horizontalDrag = .25f, verticalDrag = .25f;

	public static int worldWidthPixels = 1024;
	
	public static float cameraZoom = .03f;
	
	public static int initialLives = 10;
	
	public static int bonusPoints = 20;
	
	public static int rankSampleSize = 50;
	
	public static int maxSamples = 100;
	
	
}
