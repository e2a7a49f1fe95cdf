/*
 * Holds the game's tuning values as mutable public statics. CameraController reads
 * worldWidthPixels and cameraZoom, and the four score thresholds rise from 10 to 100.
 */
package com.bravorix.core.util;

public class GameConstants {

	public static float gravity = -.0325f,	jumpImpulse = .39f, scrollSpeed = .27f,
	fallDamping = .0005f, obstacleSpeed = .25f, promptChance = .25f;

	public static int worldWidthPixels = 1024;
	
	public static float cameraZoom = .03f;
	
	public static int bronzeScore = 10;
	
	public static int silverScore = 20;
	
	public static int goldScore = 50;
	
	public static int platinumScore = 100;
	
	
}
