/*
 * Runs the game's menu. Each update reads the first touch and turns it into world coordinates
 * through the camera. It then presses, resets or releases the buttons of the current mode, and
 * feeds and advances five speed layers of background obstacles before drawing. Obstacles enter the
 * layers only through addIncomingItem and leave only through queueRemoval; both fill side lists
 * that update applies at fixed points, so no layer list is edited while it is being iterated.
 * Render draws the background, the layers from 5 to 1, the cat, then the modal for mode 0, 1 or 2,
 * and the high score modal polls the score service every frame. The font built in loadFonts is
 * shared with other objects through getFont.
 */
package com.bravorix.core.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bravorix.core.BravoRixGame;
import com.bravorix.core.controllers.CameraController;
import com.bravorix.core.controllers.SoundController;
import com.bravorix.core.domainobjects.TapCatScore;
import com.bravorix.core.entities.AboutButton;
import com.bravorix.core.entities.Background;
import com.bravorix.core.entities.BackButton;
import com.bravorix.core.entities.GameObject;
import com.bravorix.core.entities.HighScoresButton;
import com.bravorix.core.entities.Obstacle;
import com.bravorix.core.entities.ScoreListBackPanel;
import com.bravorix.core.entities.ScorePlainBackPanel;
import com.bravorix.core.entities.VisitUsButton;
import com.bravorix.core.services.ScoreService.GetRankStatus;
import com.bravorix.core.services.ScoreService.GetTop10Status;
import com.bravorix.core.services.ScoreStore;
import com.bravorix.core.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu screen: manages and renders the background
 * obstacles, the cat and the about and high score
 * modals. Also contains logic for input.
 */

public class MenuScreen extends BaseScreen {

    /**
     * Last top ten list taken from the score service; null or empty until a successful fetch, and
     * that emptiness is what lets render request it again.
     */
    private List<TapCatScore> topScores;
    private BitmapFont font;
    private String installationId;
    /**
     * True from the frame the first pointer goes down until the frame it lifts; it separates the
     * starting frame of a touch from the frames it is held.
     */
    private boolean touchHeld = false;
    /**
     * True on every frame the pointer is down; it chooses between highlighting buttons and
     * resetting them all.
     */
    private boolean touchActive = false;
    private boolean tapPressed = false;
    
    /**
     * Read by both update and render each frame; after construction only setState changes it.
     */
    private int mode = 0;
    private boolean started = false;

    /**
     * Read once when the screen is built, so BravoRixGame.instance must already be set, and its
     * assets must already provide every texture the constructor asks for.
     */
    private BravoRixGame game = BravoRixGame.instance;
    private SpriteBatch batch;
    private CameraController cameraController;
    private Background background;
    /**
     * Reused every frame; after unproject it holds the touch in world units, and it keeps the last
     * value after the finger lifts.
     */
    private Vector3 touchPosition;

    private HighScoresButton highScoresButton;
    /**
     * Position vectors are allocated once and rewritten in render on each frame rather than
     * created per draw.
     */
    private Vector2 highScoresButtonPosition;
    private BackButton backButton;
    private Vector2 backButtonPosition;

    private AboutButton aboutButton;
    private Vector2 aboutButtonPosition;
    private VisitUsButton visitUsButton;
    private Vector2 visitUsButtonPosition;

    /**
     * List N holds obstacles whose speed level is N; all five are updated and drawn in the order 5
     * to 1.
     */
    private List<Obstacle> layer5Obstacles;
    private List<Obstacle> layer4Obstacles;
    private List<Obstacle> layer3Obstacles;
    private List<Obstacle> layer2Obstacles;
    private List<Obstacle> layer1Obstacles;
    /**
     * Obstacles handed in since the last update, moved into their layers at the start of the next
     * one.
     */
    private List<Obstacle> pendingObstacles;
    /**
     * Obstacles asked to leave during the current update, taken out of every layer once all have
     * been updated.
     */
    private List<Obstacle> removedObstacles;

    private Sprite fillerLeft;
    private Sprite fillerRight;
    private Sprite rankFiller;
    private ScoreListBackPanel scoresPanel;
    private ScorePlainBackPanel aboutPanel;
    private Sprite rankPanel;
    /**
     * Stays -1 until the score service reports a rank while the high score modal is shown.
     */
    private int rank;
    private Sprite cat;


    /**
     * Registers the touch and draw controllers and
     * renders the scene.
     */
    public MenuScreen() {

        // Current menu mode
        mode = 0;

        // Rendering
        batch = new SpriteBatch();
        cameraController = new CameraController();
        background = new Background();
        touchPosition = new Vector3();

        // Menu buttons
        highScoresButton = new HighScoresButton(this);
        highScoresButtonPosition = new Vector2();

        backButton = new BackButton(this);
        backButtonPosition = new Vector2();

        aboutButton = new AboutButton(this);
        aboutButtonPosition = new Vector2();

        visitUsButton = new VisitUsButton(this);
        visitUsButtonPosition = new Vector2();

        // Obstacle lists
        layer5Obstacles = new ArrayList<Obstacle>(); // Bottom
        layer4Obstacles = new ArrayList<Obstacle>();
        layer3Obstacles = new ArrayList<Obstacle>(); // Middle
        layer2Obstacles = new ArrayList<Obstacle>();
        layer1Obstacles = new ArrayList<Obstacle>(); // Top

        pendingObstacles = new ArrayList<Obstacle>();
        removedObstacles = new ArrayList<Obstacle>();

        // Score modal filler
        fillerLeft = new Sprite(game.getAssets().get("sprites/buttonFiller1.png", Texture.class));
        // These sizes are in the same world units as the positions set in render, since both pass
        // through the camera's projection.
        fillerLeft.setSize(8, 4);

        fillerRight = new Sprite(game.getAssets().get("sprites/buttonFiller1.png", Texture.class));
        fillerRight.setSize(8, 4);         

        rankFiller = new Sprite(game.getAssets().get("sprites/buttonFiller2.png", Texture.class));
        rankFiller.setSize(16, 4);

        // Background panels for the score and about modals
        scoresPanel = new ScoreListBackPanel();
        aboutPanel = new ScorePlainBackPanel();

        rankPanel = new Sprite(game.getAssets().get("sprites/button2.png", Texture.class));
        rankPanel.setSize(16, 4);          
        rank = -1;

        // Cat Object
        cat = new Sprite(game.getAssets().get("sprites/tapcat.png", Texture.class));
        cat.setSize(40, 20);
        // Shifts the cat left by half of 61% of its width; with width 40 that is x = -40 * 0.61 /
        // 2 = -12.2, and y sits one unit below the origin.
        cat.setPosition(-(cat.getWidth()*0.61f/2), -1);

        // Must run before render(0) below. Mode is 0 at that point, so the first frame draws no
        // text, but modes 1 and 2 draw with this font.
        loadFonts();

        // Obstacles for background animations
        for (int fill = -16; fill < 16; fill++) {
            for (int level = 0; level < 4; level++) {
                if (Math.random() < 0.2f) {
                    // Obstacles made here only reach the layers on the first update, so the
                    // initial render below draws none of them.
                    this.spawnObstacleAt(fill);
                }
            }
        }

        // Draws one frame right away, before the first update call.
        render(0);
    }

    /**
     * Requests the rank from the score service.
     * 
     * @return The rank (integer).
     */
    private int getRank() {
               
        // Asks the service again instead of returning the rank field.
        return game.getScoreService().getRank();
    }

    /**
     * Game loop, called on every frame.
     * Registers touch input and updates objects.
     * 
     * @param delta Timing delta from last game loop
     */
    @Override
    public void update(float delta) {
        // Set on the first update and never cleared here.
        if (started == false)
            started = true;
        
        // Record any events
        if (Gdx.input.isTouched(0) && touchHeld == false) {

            // Register event in controller
            touchPosition.x = Gdx.input.getX();
            // Screen pixels are converted to world units in place; unproject also flips y, because
            // screen y grows downward.
            touchPosition.y = Gdx.input.getY();
            cameraController.getCamera().unproject(touchPosition);

            // Handle event based on mode
            if (mode == 0) {

                // Just jump
                if (highScoresButton.isTouched(touchPosition) == false &&
                    aboutButton.isTouched(touchPosition) == false) {
                    // Only the first frame of a touch gets here, so holding the finger plays the
                    // jump sound once. A touch on either button does neither, and the inherited
                    // active flag is set only for touches that miss both.
                    SoundController.play(SoundController.Sounds.JUMP);
                    this.active = true;
                }

            }
            // tapPressed is true for exactly one frame per touch; the held branch below clears it.
            tapPressed = true;
            touchActive = true;
            touchHeld = true;            
        } else if (Gdx.input.isTouched(0) && touchHeld == true) {            
            // Overwrite coordinates to keep track of finger location
            touchPosition.x = Gdx.input.getX();
            // The coordinates follow the finger on every held frame, so a button is highlighted or
            // reset as the finger slides over or off it.
            touchPosition.y = Gdx.input.getY();
            cameraController.getCamera().unproject(touchPosition);
            tapPressed = false;
            touchActive = true;
            touchHeld = true;            
        } else {
            // On lift, at most one pressed button is released, checked in the order High Scores,
            // About, Visit Us, Back.
            if (touchHeld == true) {
                tapPressed = false;
                touchActive = false;
                touchHeld = false;                
                // Release runs on the lift frame, before the reset further down, so a button still
                // pressed from the last held frame gets its release.
                if (highScoresButton.pressed == true) {
                    highScoresButton.release();
                } else if (aboutButton.pressed == true) {
                    aboutButton.release();
                } else if (visitUsButton.pressed == true) {
                    visitUsButton.release();
                } else if (backButton.pressed == true) {
                    backButton.release();
                }
            } else {
                tapPressed = false;
                touchActive = false;
                touchHeld = false;                
            }
        }

        // Highlight any active touches
        if (touchActive == true) {
            // Only the buttons visible in the current mode can be pressed. Any other mode value
            // highlights nothing.
            if (mode == 0) { // Start screen
                // Runs on every frame the finger is down, including the first, so a button is
                // pressed on the same frame the touch begins.
                if (highScoresButton.isTouched(touchPosition) == true) {
                    highScoresButton.press();
                } else {
                    highScoresButton.reset();
                }
                if (aboutButton.isTouched(touchPosition) == true) {
                    aboutButton.press();
                } else {
                    aboutButton.reset();
                }
            } else if (mode == 1) { // About screen
                if (backButton.isTouched(touchPosition) == true) {
                    backButton.press();
                } else {
                    backButton.reset();
                }
                if (visitUsButton.isTouched(touchPosition) == true) {
                    visitUsButton.press();
                } else {
                    visitUsButton.reset();
                }
            } else if (mode == 2) { // Highscores screen
                if (backButton.isTouched(touchPosition) == true) {
                    backButton.press();
                } else {
                    backButton.reset();
                }
            }
        } else {
            // With no touch, every button returns to its rest state, including buttons of modes
            // not shown.
            highScoresButton.reset();
            backButton.reset();
            aboutButton.reset();
            visitUsButton.reset();
        }

        // Sort newly added obstacles into their speed layers
        for (Obstacle o : this.pendingObstacles) {
            // Only speed levels 1 to 5 are placed. Any other level is dropped by the clear below
            // and never updated or drawn.
            switch (o.getSpeedLevel()) {
            case 1:
                layer1Obstacles.add(o);
                break;
            case 2:
                layer2Obstacles.add(o);
                break;
            case 3:
                layer3Obstacles.add(o);
                break;
            case 4:
                layer4Obstacles.add(o);
                break;
            case 5:
                layer5Obstacles.add(o);
                break;
            }
        }
        // Emptied after sorting so each obstacle is added to a layer exactly once.
        pendingObstacles.clear();

        // Spawn new objects in the distance at random intervals
        if (Math.random() < 0.1f) {
            // At 60 updates a second, a 0.1 chance per update spawns about 6 obstacles a second. A
            // new obstacle reaches a layer no sooner than the next update, because layers are fed
            // only from the pending list.
            this.spawnObstacle();
        }

        // Update all entities
        for (GameObject o : layer5Obstacles) {
            // Any queueRemoval made during these calls only adds to removedObstacles, so iterating
            // the layers stays valid.
            o.update(delta);
        }
        for (GameObject o : layer4Obstacles) {
            o.update(delta);
        }
        for (GameObject o : layer3Obstacles) {
            o.update(delta);
        }
        for (GameObject o : layer2Obstacles) {
            o.update(delta);
        }
        for (GameObject o : layer1Obstacles) {
            o.update(delta);
        }

        // Remove any objects queued for removal
        layer5Obstacles.removeAll(removedObstacles);
        layer4Obstacles.removeAll(removedObstacles);
        layer3Obstacles.removeAll(removedObstacles);
        layer2Obstacles.removeAll(removedObstacles);
        layer1Obstacles.removeAll(removedObstacles);
        // Cleared so entries from this frame do not remove anything on later frames.
        removedObstacles.clear();

        // Each update ends by drawing the state it has just computed.
        render(delta);
    }

    /**
     * Draws the scene and the modal for the current mode.
     * 
     * @param delta Timing delta from last game loop
     */
    public void render(float delta) {

        // Scenary
        Gdx.gl.glClearColor(0.8f, 0.9f, 1, 1);
        // The screen is cleared before the batch starts so nothing is left over from the previous
        // frame.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);        

        // Renderer
        batch.setProjectionMatrix(cameraController.getCamera().combined);
        batch.enableBlending();
        // Standard alpha blending, so transparent sprite pixels show what is behind them.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Everything drawn up to batch.end at the bottom of this method goes through this one
        // batch, so nothing in between may leave the method early.
        batch.begin();

        // Draw the scene
        background.draw(batch);

        // Drawn from layer 5 to layer 1, so layer 1 ends up in front of the others.
        for (GameObject o : layer5Obstacles) {
            o.draw(batch);
        }
        for (GameObject o : layer4Obstacles) {
            o.draw(batch);
        }
        for (GameObject o : layer3Obstacles) {
            o.draw(batch);
        }
        for (GameObject o : layer2Obstacles) {
            o.draw(batch);
        }
        for (GameObject o : layer1Obstacles) {
            o.draw(batch);
        }

        // Drawn after all obstacles so the cat stays in front of the background.
        cat.draw(batch);
        
        // Display the proper modal based on current mode
        if (mode == 0) {

            // High-scores and about buttons
            highScoresButtonPosition.x = 4;
            // Pressed buttons on the start screen move up by half a unit; in the modal screens
            // they move down by half a unit.
            if (highScoresButton.pressed == false) {
                highScoresButtonPosition.y = -4;
            } else {
                highScoresButtonPosition.y = -3.5f;                
            }
            // The high scores button sits at x = 4 and the about button at x = -4, both at y = -4
            // when at rest.
            highScoresButton.drawAt(batch, highScoresButtonPosition);

            aboutButtonPosition.x = -4;
            if (aboutButton.pressed == false) {
                aboutButtonPosition.y = -4;
            } else {
                aboutButtonPosition.y = -3.5f;                
            }
            aboutButton.drawAt(batch, aboutButtonPosition);

        } else if (mode == 1) {

            // The about screen
            backButtonPosition.x = -12;
            if (backButton.pressed == false) {
                backButtonPosition.y = -4;
            } else {
                backButtonPosition.y = -4.5f;                
            }
            backButton.drawAt(batch, backButtonPosition);
            // Each filler is drawn at its button's rest position, after the button. It stays at y
            // = -4 while a pressed button moves down to -4.5.
            fillerLeft.setPosition(-12, -4);
            fillerLeft.draw(batch);

            visitUsButtonPosition.x = -4;
            if (visitUsButton.pressed == false) {
                visitUsButtonPosition.y = -4;
            } else {
                visitUsButtonPosition.y = -4.5f;                
            }
            visitUsButton.drawAt(batch, visitUsButtonPosition);        
            fillerRight.setPosition(-4, -4);
            fillerRight.draw(batch);

            // Backgrounds
            aboutPanel.draw(batch);

            // Print text
            installationId = game.getScoreStore().loadOrCreateId();
            // Every "0" character in the ID is shown as "#".
            installationId = installationId.replace("0", "#");
            
            // The ID above is read from the score store on every frame the about modal is drawn.
            // Lines start at x = -11 and sit one world unit apart, which matches the 16 pixel font
            // scaled by 1/16 in loadFonts.
            font.draw(batch, "Gap Cat - created by Example Studio", -11, 9);
            font.draw(batch, "We would love to hear from you!", -11, 7);
            font.draw(batch, "Email us at: contact@examplestudio.example", -11, 6);
            font.draw(batch, "Visit us at: examplestudio.example", -11, 5);
            font.draw(batch, "Full high score chart available online", -11, 3);
            font.draw(batch, "Unique Installation ID:", -11, 1);
            font.draw(batch, installationId, -11, 0);

        } else if (mode == 2) {

            // The scores screen
            backButtonPosition.x = -12;
            if (backButton.pressed == false) {
                backButtonPosition.y = -4;
            } else {
                backButtonPosition.y = -4.5f;
            }
            backButton.drawAt(batch, backButtonPosition);
            fillerLeft.setPosition(-12, -4);
            fillerLeft.draw(batch);
            // The rank panel and its filler share the spot (-4, -4) and never move, unlike the
            // back button.
            rankPanel.setPosition(-4, -4);
            rankPanel.draw(batch);
            rankFiller.setPosition(-4, -4);
            rankFiller.draw(batch);
            
            // Backgrounds
            scoresPanel.draw(batch);

            // Print text
            if (game.getScoreService().getTop10Status() == GetTop10Status.RESTING &&
                (this.topScores == null || this.topScores.isEmpty())) {
                // Requested only while the service is idle and no list is held, so a held list is
                // never fetched again. An empty result leads to a new request on a later frame.
                game.getScoreService().fetchTop10();
            }
            // The status is set back to RESTING after reading, so the next frame does not read the
            // same result again. The list is now non-empty, which also stops further requests.
            if (game.getScoreService().getTop10Status() == GetTop10Status.SUCCESS) {
                    this.topScores = game.getScoreService().getTop10();
                    game.getScoreService().setTop10Status(GetTop10Status.RESTING);
            }
            
            // -1 means no rank is known yet. It is only requested while the service is idle and no
            // rank is held.
            if (game.getScoreService().getRankStatus() == GetRankStatus.RESTING && this.rank == -1) {
                
                game.getScoreService().fetchRank();
            } 
            if (game.getScoreService().getRankStatus() == GetRankStatus.SUCCESS) {
                
                // Stored in the field, so the request check above stops asking; the status reset
                // mirrors the top ten handling.
                this.rank = game.getScoreService().getRank();
                game.getScoreService().setRankStatus(GetRankStatus.RESTING);
            }
            
            // Top Scores
            if (this.topScores != null && this.topScores.size() > 0) {
            
                // Counts down from the list size to 1, so the label idx is 1-based while the entry
                // read is idx-1.
                for (int idx = this.topScores.size(); idx > 0; idx--) {
                    TapCatScore next = this.topScores.get(idx-1);
                    // Rows sit one unit apart from the top: rank 1 at y 9.05, rank 10 at y 0.05.
                    font.draw(batch, String.valueOf(idx), -11, 10.05f - idx);
                    font.draw(batch, next.getEntryText(), -9, 10.05f - idx);
                    // The number drawn is what ScoreStore.decodeId returns for the stored score,
                    // not the stored value itself.
                    font.draw(batch, String.valueOf(ScoreStore.decodeId(
                        next.getScore())), 7,  10.05f - idx);
                }
            } else {
                // Shown whenever no list is held, both while a request is pending and after an
                // empty result.
                font.draw(batch, "AWAITING SCORES", -11, 5.05f);                
            }
                                   
            // User's rank, placeholder until the service has answered
            font.draw(batch, "Your rank:", -3, -2.5f);
            // The font is shared through getFont, so the colour set for the rank must go back to
            // white afterwards or every other text drawn with it turns pink.
            font.setColor(1f, 0.5f, 0.5f, 1);
            
            // Only the choice of branch depends on the field; the number drawn is whatever the
            // service returns on this frame.
            if (this.rank == -1) {
                font.draw(batch, "...", 7, -2.5f);                
            } else {
                font.draw(batch, String.valueOf(this.getRank()), 7, -2.5f);
                
            }
            // Restores the default white set in loadFonts.
            font.setColor(1, 1, 1, 1);            
        }

        // Finish rendering
        batch.end();
    }

   
    /**
    * Creates a new background obstacle at the given horizontal position.
    *
    * @param x Horizontal position of the obstacle
    */
   public void spawnObstacleAt(int x) {

       // Every listed type loads the same texture. The type still matters, because it is passed to
       // Obstacle and lowers the y position by one unit per type.
       int type = RandomUtil.randomIndex(7);
       Sprite sprite = null;
       switch (type) {
       case 1:
           sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
           break;

       case 2:
           sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
           break;

       case 3:
           sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
           break;

       case 4:
           sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
           break;

       case 5:
           sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
           break;

       case 6:
           sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
           break;

       case 7:
           sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
           break;

       }

       // randomIndex(3) returning 1 gives a width of 5.
       int width = RandomUtil.randomIndex(3) + 4;
       // The height is always 24 units, whatever the width.
       sprite.setSize(width, 24);
       // Same height formula as spawnObstacle, but placed at the given column instead of x = 16.
       Vector2 position = new Vector2(x, 12 + (RandomUtil.randomIndex(16) * 0.5f) - type - (width * 2));
       // For x = -3, type 2, width 5 and randomIndex(16) giving 4, y = 12 + 2 - 2 - 10 = 2, so the
       // obstacle starts at (-3, 2).
       new Obstacle(this, position, sprite, type);
   }
    
    /**
     * Queues a newly created obstacle to be sorted
     * into its layer on the next update.
     * 
     * @param obstacle
     */
    @Override
    public void addIncomingItem(Obstacle obstacle) {

        // Held in a separate list and only moved into the layers at the start of the next update,
        // so no layer list changes while it is being iterated.
        pendingObstacles.add(obstacle);
    }

    /**
     * Sets which menu screen is displayed.
     * 
     * @param modeValue
     *            Game screen to display
     */
    @Override
    public void setState(int modeValue) {

        // 0 is the start screen, 1 the about screen and 2 the high score screen. Any other value
        // draws the scene with no modal and no active buttons.
        mode = modeValue;
    }

    /**
     * Creates and adds a new background obstacle to the
     * list of obstacles and orders a layer based on how
     * fast it should move.
     */
    public void spawnObstacle() {

        // Random type
        int type = RandomUtil.randomIndex(7);
        Sprite sprite = null;
        switch (type) {
        case 1:
            sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
            break;

        case 2:
            sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
            break;

        case 3:
            sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
            break;

        case 4:
            sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
            break;

        case 5:
            sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
            break;

        case 6:
            sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
            break;

        case 7:
            sprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
            break;

        }

        // Scaling
        int width = RandomUtil.randomIndex(3) + 4;
        // The next line places the obstacle at x = 16 with y = 12 + half of randomIndex(16) - type
        // - 2 * width. For example, type 3, width 4 and a draw of 6 give 12 + 3 - 3 - 8 = 4, so
        // wider obstacles sit 2 units lower per unit of width.
        sprite.setSize(width, 24);

        // Positioning
        Vector2 position = new Vector2(16, 12 + (RandomUtil.randomIndex(16) * 0.5f) - type - (width * 2));

        // The new obstacle is not kept here; the layers only receive obstacles through
        // addIncomingItem.
        new Obstacle(this, position, sprite, type);
    }

    /**
     * Queue an entity for deletion.
     * Rather than deletion from the collection
     * in the loop, removal from the layer list
     * is deferred until after the update loop is finished.
     * 
     * @param o Entity to be removed.
     */
    @Override
    public void queueRemoval(Obstacle o) {
        
        // Deferred for the same reason as additions; the obstacle stays drawn until the end of the
        // current update.
        removedObstacles.add(o);
    }

    /**
     * Initializes and loads necessary assets.
     */
    public void loadFonts() {    	
    	
        // A size of 16 pixels together with the 1/16 scale set at the end makes a line of text
        // about one world unit tall.
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = 16;
        FreeTypeFontGenerator g = new FreeTypeFontGenerator(Gdx.files.internal("fonts/scoreFont.ttf"));
        g.scaleForPixelHeight(16);
        g.dispose();
        
        // The in-game highscore display font
        g = new FreeTypeFontGenerator(Gdx.files.internal("fonts/minimeek.ttf"));
        g.scaleForPixelHeight(16);
        // The BitmapFont keeps working after the generator that made it is disposed on the next
        // line.
        font = g.generateFont(parameter);
        g.dispose();
        // Text is placed at fractional world coordinates such as 9.05, and with this scale integer
        // positions would round them to whole world units, up to a full line.
        font.setUseIntegerPositions(false);
        font.setColor(1,1,1,1);   	 
        font.getData().setScale(1/16f);
    }

	/**
	 * Retrieve the font instance maintained by this
	 * screen and share with sub-objects.
	 * 
	 * @return The active font instance.
	 */
    @Override
    public BitmapFont getFont() {
    	
    	// Returns the live font, not a copy, so colour or scale changes made by a caller also
    	// affect this screen's text.
    	return font;
    }
}
