/*
 * Plays the game's short sound effects from static Sound handles. loadSounds must run once before
 * play, because play uses the fields directly and they stay null until then. Each Sounds constant
 * picks one clip with its own volume and pitch, and nothing plays while the game reports itself
 * paused.
 */
package com.bravorix.core.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.util.RandomUtil;

public final class SoundController {

    public static Sound deathSound;
    public static Sound jumpSound;
    public static Sound iterateScoreSound;
    public static Sound click1Sound;
    public static Sound click2Sound;

    public static void loadSounds() {
        deathSound = Gdx.audio.newSound(Gdx.files.internal("sounds/death.wav"));
        jumpSound = Gdx.audio.newSound(Gdx.files.internal("sounds/jump.wav"));
        iterateScoreSound = Gdx.audio.newSound(Gdx.files.internal("sounds/iterateScore.wav"));
        click1Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/click1.wav"));
        click2Sound = Gdx.audio.newSound(Gdx.files.internal("sounds/click2.wav"));
    }

    /**
     * After the clip, play's arguments are volume, pitch and pan. Pan 0 keeps every clip centred.
     */
    public static void play(Sounds sound) {
        if(!BravoRixGame.instance.isPaused() ) {
            switch(sound) {
                case DEATH:
                    SoundController.deathSound.play();
                    break;
                case JUMP:
                    // randomIndex(4) usually returns 1 to 4, which gives a pitch of .8 to 1.1; for
                    // example, 2 gives .7 + .2 = .9. Its rare 0 result gives .7.
                    SoundController.jumpSound.play(.3f, .7f + RandomUtil.randomIndex(4) * .1f, 0f);
                    break;
                case ITERATE_SCORE:
                    SoundController.iterateScoreSound.play(.3f, 1.2f, 0f);
                    break;              
                case CLICK1:
                    SoundController.click1Sound.play(.5f, 1.0f, 0f);
                    break;
                case CLICK2:
                    SoundController.click2Sound.play(.5f, 1.0f, 0f);
                    break;
                default:
                    break;         
            }
        }
    }
    
    public static void playRandom() {
    	if(!BravoRixGame.instance.isPaused()) {
    		switch(RandomUtil.randomIndex(2)) {
    		case 1:
    			break;
    		default:
    			break;
    		}
    	}
    }
    
    public static void reset() {
    	
    }

    /**
     * The order of the constants carries no meaning, since play matches each one by name.
     */
    public enum Sounds {
        DEATH,
        JUMP,
        ITERATE_SCORE,
    	CLICK1,
    	CLICK2,

    }

}
