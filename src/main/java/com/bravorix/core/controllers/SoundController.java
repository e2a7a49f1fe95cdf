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
        deathSound = Gdx.audio.a(Gdx.files.b("sounds/death.wav"));
        jumpSound = Gdx.audio.a(Gdx.files.b("sounds/jump.wav"));
        iterateScoreSound = Gdx.audio.a(Gdx.files.b("sounds/iterateScore.wav"));
        click1Sound = Gdx.audio.a(Gdx.files.b("sounds/click1.wav"));
        click2Sound = Gdx.audio.a(Gdx.files.b("sounds/click2.wav"));
    }

    public static void play(Sounds sound) {
        if(!BravoRixGame.instance.isPaused() ) {
            switch(sound) {
                case DEATH:
                    SoundController.deathSound.a();
                    break;
                case JUMP:
                    SoundController.jumpSound.a(.3f, .7f + RandomUtil.randomIndex(4) * .1f, 0f);
                    break;
                case ITERATE_SCORE:
                    SoundController.iterateScoreSound.a(.3f, 1.2f, 0f);
                    break;              
                case CLICK1:
                    SoundController.click1Sound.a(.5f, 1.0f, 0f);
                    break;
                case CLICK2:
                    SoundController.click2Sound.a(.5f, 1.0f, 0f);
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

    public enum Sounds {
        DEATH,
        JUMP,
        ITERATE_SCORE,
    	CLICK1,
    	CLICK2,

    }

}
