package com.bravorix.core.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.screens.BaseScreen;
import com.bravorix.core.screens.GameScreen;
import com.bravorix.core.services.ServiceAdapter;
import com.bravorix.core.util.ProfanityFilter;

/**
 * Button that prompts for a display name and passes it to the game screen as a high score.
 */
public class SubmitButton extends Button {

    Input.TextInputListener inputListener;

    public SubmitButton(BaseScreen screen) {
        super("Submit");
        
        this.screen = screen;
            
        sprite = new Sprite(game.getAssets().get("sprites/button.png", Texture.class));
        sprite.setSize(8, 4);
        
        // One listener is reused for the first prompt and for every re-prompt after bad input.
        inputListener = new ServiceAdapter(this);
        
    }
    
    @Override
    public void press() {
        super.press();
        pressed = true;
    }

    /** Submits the passed in name as a high score, censoring it as necessary and validating
     * it against malicious input.
     * @param input The input requested from the user
     */
    public void submitName(String input) {
        // Strip everything that is not alphanumeric
        String alphaNumericString = input.replaceAll("[^A-Za-z0-9]", "");

        // Make sure the string was alphanumeric
        if(alphaNumericString.equals(input)) {

            // Length 10 maximum
            String alphaNumericShortened = alphaNumericString.substring(0, Math.min(10, alphaNumericString.length()));

            // Input must not be null, or replaceAll throws NullPointerException. Input is already
            // all alphanumeric here, so this fails only beyond 10 characters: "abcdefghijkl"
            // shortens to "abcdefghij" and the prompt is shown again. An empty name passes both
            // checks and is submitted.
            if(alphaNumericShortened.equals(input)) {

                // Submit the score for validation with the user name
                String safeName = ProfanityFilter.censor(alphaNumericShortened);
                ((GameScreen) screen).submitScore(safeName);

            } else {

                // Length must be 10 characters maximum
                Gdx.input.getTextInput(inputListener, "Max length 10", "", "");

            }

        } else {

            // The name must be alphanumeric
            Gdx.input.getTextInput(inputListener, "Alpha/Num only", "", "");

        }
    }

    @Override
    public boolean isTouched(Vector3 touchPoint) {
        boolean touched = false;
        
        if(touchPoint != null) {
            if(!pressed) {
                if (touchPoint.x < getPosition().x+getWidth() && touchPoint.x > getPosition().x && touchPoint.y > getPosition().y && touchPoint.y < getPosition().y + getHeight()) {
                    touched = true;
                }
            } else {
                // While pressed, the hit area reaches 0.5 above the top. A null touch point never
                // hits.
                if (touchPoint.x < getPosition().x+getWidth() && touchPoint.x > getPosition().x && touchPoint.y > getPosition().y && touchPoint.y < getPosition().y + getHeight() + 0.5f) {
                    touched = true;
                }
            }
        }
        
        return touched;
    }
    
    @Override
    public void release() {
        super.release();
        reset();

        // getTextInput returns at once and answers on the listener later, so state 4 is set before
        // any name arrives.
        Gdx.input.getTextInput(inputListener, "Display name:", "", "");

        ((GameScreen) screen).setState(4);
    }

    /**
     * Clears the screen's score state. The screen must be a GameScreen.
     */
    public void finish() {
        ((GameScreen)screen).clearScoreState();
    }

}
