/*
 * Supplies a libGDX Screen base whose lifecycle callbacks do nothing. Subclasses provide the
 * per-frame update, state changes, obstacle queueing and the label font.
 */
package com.bravorix.core.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bravorix.core.entities.Obstacle;

public abstract class BaseScreen implements Screen {

	/**
	 * Starts false and is never set in this class, so isActive only reports what a subclass stores
	 * here.
	 */
	protected boolean active = false;

    @Override
    public void show() {
    }

    public void onResume() {
    }
    
    @Override
	public void pause() {
    }
    
    @Override
    public void resume() {
    }

	public boolean isActive() {
		return active;
	}

	public abstract void setState(int newState);

	public abstract void addIncomingItem(Obstacle obstacle);

	@Override
	public void resize(int newWidth, int newHeight) {
	}

	public abstract void queueRemoval(Obstacle old);

	// Each frame is handed to the screen's update
	@Override
	public void render(float delta) {
		update(delta);
	}

	public abstract void update(float delta);

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	public abstract BitmapFont getFont();
	
}
