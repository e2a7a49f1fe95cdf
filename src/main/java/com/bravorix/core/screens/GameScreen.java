/*
 * Runs one game session as a libGDX screen driven by an integer state: 0 splash, 1 playing, 2
 * death panel, 3 confirmation, 4 score list. Each update turns raw touch input into press and hold
 * flags, advances the current state and then calls render, which draws the shared world plus that
 * state's overlay. Entities are added and removed through addActiveItem, addIncomingItem,
 * queueRemoval and queueRemovalItem, which only fill buffer lists; update merges or strips those
 * buffers at fixed points so no list changes while being iterated. onDeath, submitScore and the
 * score-list drawing link the session to the stored best score and the score service.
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
import com.bravorix.core.controllers.SoundController.Sounds;
import com.bravorix.core.domainobjects.TapCatScore;
import com.bravorix.core.entities.Background;
import com.bravorix.core.entities.BackButton;
import com.bravorix.core.entities.BuildingSpawner;
import com.bravorix.core.entities.Button;
import com.bravorix.core.entities.Coin;
import com.bravorix.core.entities.GameObject;
import com.bravorix.core.entities.GrabbingHand;
import com.bravorix.core.entities.HomeButton;
import com.bravorix.core.entities.Obstacle;
import com.bravorix.core.entities.Player;
import com.bravorix.core.entities.RetryButton;
import com.bravorix.core.entities.ScoreBackPanel;
import com.bravorix.core.entities.ScoreListBackPanel;
import com.bravorix.core.entities.SubmitButton;
import com.bravorix.core.services.ScoreService.GetRankStatus;
import com.bravorix.core.services.ScoreService.GetTop10Status;
import com.bravorix.core.services.ScoreService.PublishScoreStatus;
import com.bravorix.core.services.ScoreStore;
import com.bravorix.core.util.GameConstants;
import com.bravorix.core.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends BaseScreen {

	private BitmapFont scoreFont;
	private BitmapFont scoreFontBg;
	private BitmapFont labelFont;
	private Coin coinTray;
	private List<TapCatScore> topScores;
	private int bestScore;
	/**
	 * -1 marks that no score has been recorded this round; render then shows 0, and reset sets it
	 * back to -1.
	 */
	private int lastScore = -1;
	/**
	 * Copy of lastScore clamped at 0, refreshed only while drawing states 0 and 1, so the death
	 * panel shows the value last drawn during play.
	 */
	private int shownScore = 0;

	/**
	 * Starts true so a finger already down when the screen is created counts as a continuing hold,
	 * not a fresh press that would skip the splash.
	 */
	private boolean wasTouched = true;
	private boolean touchHeld = false;
	/**
	 * True only on the first frame of a touch, while touchHeld stays true for every frame the
	 * finger is down.
	 */
	private boolean touchPressed = false;
	
	/**
	 * Set by showClock and cleared by hideClock; while true the clock sprite is drawn in the
	 * splash, playing and death views.
	 */
	private boolean timerVisible = false;

	private BravoRixGame game = BravoRixGame.instance;
	private int gameState = 0; // 0 - splash, 1 - playing, 2 - death, 3 - confirmation, 4 - score list

	private SpriteBatch batch;
	private CameraController cameraController;

	private Player player;
	private Background sky;
	private Vector3 touchPos;
	private GrabbingHand hand;
	
	// Managed object lists.
	private List<GameObject> activeItems;
	/**
	 * Objects added during a frame wait here and join activeItems at the start of the next playing
	 * update, so the loop over activeItems never sees its list grow.
	 */
	private List<GameObject> pendingItems;
	
	/**
	 * Filled by queueRemovalItem and subtracted from activeItems right after their update loop.
	 */
	private List<GameObject> removedItems;
	
	/**
	 * Obstacles grouped by speed level; update and render walk layer5 first and layer1 last, so
	 * layer1 is drawn on top.
	 */
	private List<Obstacle> layer5;
	private List<Obstacle> layer4;
	private List<Obstacle> layer3;
	private List<Obstacle> layer2;
	private List<Obstacle> layer1;	
	/**
	 * Filled by addIncomingItem and emptied by the next playing update, which files each obstacle
	 * into a layer by speed level.
	 */
	private List<Obstacle> incomingItems;
	
	// Obstacles queued for removal from the layers
	private List<Obstacle> expiredItems;
	
	//Player controlled objects
	private Button retryButton;
	/**
	 * Reused each frame to place the button; its y drops by half a unit while the button is
	 * pressed.
	 */
	private Vector2 retryButtonPos;
	private Button homeButton;
	private Vector2 homeButtonPos;
	private Button submitButton;
	private Vector2 submitButtonPos;
	private Button backButton;
	private Vector2 backButtonPos;
	
	//Others
	private ScoreBackPanel scoreBackPanel;
	private ScoreBackPanel confirmationPanel;
	private ScoreListBackPanel scoreBoard;
	private Sprite retryFiller;
	private Sprite homeFiller;
	private Sprite submitFiller;
	private Sprite rankFiller;
	private Sprite rankPanel;
	/**
	 * Gate for the score-list fetches: state 4 only requests the top ten and the rank once this is
	 * true, which happens when publishing ends in success or failure, or through clearScoreState.
	 */
	private boolean published;
	/**
	 * -1 means the rank has not arrived; the list shows an ellipsis until it does.
	 */
	private int rankValue;
	
	private Sprite clockSprite;
	
	/**
	 * Builds every long-lived object, then moves whatever was queued during construction into
	 * activeItems and draws one frame.
	 */
	public GameScreen() {
		Gdx.files.external("data/game-progress.xml");
		
		// Set up graphics
		batch = new SpriteBatch();
		cameraController = new CameraController();

		// Load game objects
		player = new Player(this);
		sky = new Background();
		touchPos = new Vector3();
		hand = new GrabbingHand(this);
		
		loadFonts();
		
		// Initialise managed obstacles		
		activeItems 	= new ArrayList<GameObject>();
		pendingItems 	= new ArrayList<GameObject>();
		removedItems	= new ArrayList<GameObject>();
		layer5			= new ArrayList<Obstacle>();
		layer4			= new ArrayList<Obstacle>();
		layer3			= new ArrayList<Obstacle>();
		layer2			= new ArrayList<Obstacle>();
		layer1			= new ArrayList<Obstacle>();
		
		incomingItems	= new ArrayList<Obstacle>();
		
		expiredItems	= new ArrayList<Obstacle>();
		
		// Not kept in a field; anything queued through addActiveItem during construction is moved
		// into activeItems by the merge below.
		new BuildingSpawner(this, new Vector2(0,0), 0);
		
		retryButton = new RetryButton(this);
		retryButtonPos = new Vector2();
		homeButton = new HomeButton(this);
		homeButtonPos = new Vector2();
		submitButton = new SubmitButton(this);
		submitButtonPos = new Vector2();
		backButton = new BackButton(this);
		backButtonPos = new Vector2();
		
		scoreBackPanel = new ScoreBackPanel();
		confirmationPanel = new ScoreBackPanel();
		scoreBoard = new ScoreListBackPanel();
		
		// The three button fillers share one texture at the button size of 8 by 4 units; the rank
		// filler and rank panel are twice as wide.
		retryFiller = new Sprite(game.getAssets().get("sprites/buttonFiller1.png", Texture.class));
		retryFiller.setSize(8f, 4f);
		homeFiller = new Sprite(game.getAssets().get("sprites/buttonFiller1.png", Texture.class));
		homeFiller.setSize(8f, 4f);
		submitFiller = new Sprite(game.getAssets().get("sprites/buttonFiller1.png", Texture.class));
		submitFiller.setSize(8f, 4f);
		rankFiller = new Sprite(game.getAssets().get("sprites/buttonFiller2.png", Texture.class));
		rankFiller.setSize(16f, 4f);
		rankPanel = new Sprite(game.getAssets().get("sprites/button2.png", Texture.class));
		rankPanel.setSize(16f, 4f);
		
		// Get ready for play
		activeItems.addAll(pendingItems);
		pendingItems.clear();

		//Socials
		published = false;
		rankValue = -1;
		
		clockSprite = new Sprite(game.getAssets().get("sprites/clock.png", Texture.class));
		clockSprite.setSize(12f, 12f);
		clockSprite.setPosition(-6f, 0f);
		
		// Draws the splash frame once; when sound is disabled, the config prompt is shown with
		// probability GameConstants.promptChance.
		render(0);
		if (!game.isSoundEnabled()) {
			if (Math.random() < GameConstants.promptChance) {
				game.getConfig().showPrompt();
			}
		}
	}
	
	/**
	 * Reads the rank straight from the score service, not the cached rankValue.
	 */
	private int getRank() {
		return game.getScoreService().getRank();
	}

	public void setLastScore(int score) {
		lastScore = score;
	}
	
	@Override
	public void addIncomingItem(Obstacle newItem) {
		incomingItems.add(newItem);
	}

	//Internal method - objects for the queue only
	public void addActiveItem(GameObject newItem) {
		pendingItems.add(newItem);
	}

	/**
	 * Clears the cached list and rank and lowers published, so the score list waits for this
	 * publish to finish before fetching again.
	 */
	public void submitScore(String entryText) {
		topScores = null;
		rankValue = -1;
		published = false;
		String uniqueId = game.getScoreStore().loadOrCreateId();
		
		TapCatScore score = new TapCatScore();
		// The auth token below is built from the raw lastScore, not from this encoded value.
		score.setScore(ScoreStore.encodeId(lastScore));
		score.setEntryText(entryText);
		score.setUniqueId(uniqueId);
		score.setAuthentication(game.getScoreStore().createAuthToken(lastScore));
		game.getScoreService().publishScore(score);
	}
	
	@Override
	public void update(float delta) {
		// Four cases per frame: a new touch sets touchPressed and touchHeld; a continuing touch
		// keeps only touchHeld; the frame the finger lifts releases any button still flagged
		// pressed; otherwise all flags are cleared. E.g. down, down, up gives pressed on frame one
		// only, held on frames one and two, and button releases on frame three.
		if (Gdx.input.isTouched(0) && !wasTouched) {
			touchPos.x = Gdx.input.getX();
			touchPos.y = Gdx.input.getY();
			// Converts screen pixels into world units so isTouched compares against button
			// positions in the same space render draws them in.
			cameraController.getCamera().unproject(touchPos);
			touchPressed = true;
			touchHeld = true;
			wasTouched = true;
		} else if (Gdx.input.isTouched(0) && wasTouched) {
			touchPos.x = Gdx.input.getX();
			touchPos.y = Gdx.input.getY();
			cameraController.getCamera().unproject(touchPos);
			touchPressed = false;
			touchHeld = true;
			wasTouched = true;
		} else if (wasTouched) {
			if (retryButton.pressed)
				retryButton.release();
			if (homeButton.pressed)
				homeButton.release();
			if (submitButton.pressed)
				submitButton.release();
			if (backButton.pressed)
				backButton.release();
			touchPressed = false;
			touchHeld = false;
			wasTouched = false;
		} else {
			touchPressed = false;
			touchHeld = false;
			wasTouched = false;
		}
		
		// Every handled state calls render itself; a gameState outside 0 to 4 is neither advanced
		// nor drawn.
		if (gameState == 0) {
			// Splash Screen
			render(delta);
			// Only a fresh press starts play, so a finger held down from before does not.
			if (touchPressed) {
				gameState = 1;
				SoundController.playRandom();
			}
		} else if (gameState == 2) {
			// Death Screen - Intermediate between playing game and overall stats
			render(delta);
			// A button stays pressed only while the touch is over it and is reset when the touch
			// slides off. After a lift, the release above has already run for any pressed button,
			// and then all three are reset.
			if (touchHeld) {
				if (retryButton.isTouched(touchPos))
					retryButton.press();
				else
					retryButton.reset();
				if (homeButton.isTouched(touchPos))
					homeButton.press();
				else
					homeButton.reset();
				if (submitButton.isTouched(touchPos))
					submitButton.press();
				else
					submitButton.reset();
			} else {
				retryButton.reset();
				homeButton.reset();
				submitButton.reset();
			}
			// Null until onDeath creates the coin, so this guards a death panel reached without
			// onDeath.
			if (coinTray != null)
				coinTray.update(delta);
		} else if (gameState == 3) {
			// Score confirmation screen
			render(delta);
		} else if (gameState == 4) {
			// Score list screen
			render(delta);
			if (touchHeld) {
				// Only one button on this screen
				if (backButton.isTouched(touchPos))
					backButton.press();
				else
					backButton.reset();
			} else {
				backButton.reset();
			}
		} else if (gameState == 1) {
			// Game screen
			activeItems.addAll(pendingItems);
			pendingItems.clear();
			
			// Obstacles whose speed level is not 1 to 5 match no case and are dropped when
			// incomingItems is cleared.
			for (Obstacle o : incomingItems) {
				switch (o.getSpeedLevel()) {
					case 1: layer1.add(o);
					break;
					case 2: layer2.add(o);
					break;
					case 3: layer3.add(o);
					break;
					case 4: layer4.add(o);
					break;
					case 5: layer5.add(o);
					break;
				}
			}
			incomingItems.clear();
			
			// Jump?
			if (touchHeld)
				player.jump();
			
			// Removals requested during this loop are only collected, because removing from
			// activeItems while iterating it would throw ConcurrentModificationException.
			for (GameObject item : activeItems) {
				item.update(delta);
			}
			
			//Remove items queued for removal
			activeItems.removeAll(removedItems);
			removedItems.clear();

			player.update(delta);
			hand.update(delta);
			
			// Occasionally add a background building
			if (Math.random() < 0.1f) {
				// At 0.1 per update call this averages one building every ten frames, so the rate
				// follows the frame rate.
				spawnBuilding();
			}
			
			// Layers are updated in the same order they are drawn, farthest first.
			for (GameObject o : layer5)
				o.update(delta);
			for (GameObject o : layer4)
				o.update(delta);
			for (GameObject o : layer3)
				o.update(delta);
			for (GameObject o : layer2)
				o.update(delta);
			for (GameObject o : layer1)
				o.update(delta);
			// An expired obstacle's layer is not recorded, so the whole queue is subtracted from
			// all five layers.
			layer5.removeAll(expiredItems);
			layer4.removeAll(expiredItems);
			layer3.removeAll(expiredItems);
			layer2.removeAll(expiredItems);
			layer1.removeAll(expiredItems);
			expiredItems.clear();
			
			render(delta);
			return;
		}
	}
	
	@Override
	public void setState(int newState) {
		gameState = newState;
	}
	
	@Override
	public void queueRemoval(Obstacle old) {
		expiredItems.add(old);
	}
	
	public void queueRemovalItem(GameObject old) {
		removedItems.add(old);
	}
	
	public void render(float delta) {
		Gdx.gl.glClearColor(0.8f, 0.9f, 1.0f, 1); // light blue sky
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The camera's combined matrix maps world units, so every position below is in world
		// coordinates.
		batch.setProjectionMatrix(cameraController.getCamera().combined);
		batch.enableBlending();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		batch.begin();
		sky.draw(batch);
		// Drawing runs from far to near: sky, layer5 through layer1, then active items, so later
		// draws cover earlier ones.
		for (GameObject o : layer5)
			o.draw(batch);
		for (GameObject o : layer4)
			o.draw(batch);
		for (GameObject o : layer3)
			o.draw(batch);
		for (GameObject o : layer2)
			o.draw(batch);
		for (GameObject o : layer1)
			o.draw(batch);
		
		for (GameObject o : activeItems)
			o.draw(batch);
		if (gameState != 0 && gameState != 1) {
			if (gameState == 2) {
				// A pressed button is drawn half a unit lower, while its filler stays at the
				// resting position.
				retryButtonPos.x = -4f;
				if (!retryButton.pressed)
					retryButtonPos.y = -4f;
				else
					retryButtonPos.y = -4.5f;
				retryButton.drawAt(batch, retryButtonPos);
				retryFiller.setPosition(-4f, -4f);
				retryFiller.draw(batch);
				homeButtonPos.x = -12f;
				if (!homeButton.pressed)
					homeButtonPos.y = -4f;
				else
					homeButtonPos.y = -4.5f;
				homeButton.drawAt(batch, homeButtonPos);
				homeFiller.setPosition(-12f, -4f);
				homeFiller.draw(batch);
				submitButtonPos.x = 4f;
				if (!submitButton.pressed)
					submitButtonPos.y = -4f;
				else
					submitButtonPos.y = -4.5f;
				submitButton.drawAt(batch, submitButtonPos);
				submitFiller.setPosition(4f, -4f);
				submitFiller.draw(batch);
				scoreBackPanel.draw(batch);
				labelFont.draw(batch, "LAST............", -10f, 2.25f);
				labelFont.draw(batch, "BEST............", -10f, 6.25f);
				// The background font is drawn first at the same spot, so the black score font
				// lies over it.
				scoreFontBg.draw(batch, String.valueOf(shownScore), -4f, 3f);
				scoreFont.draw(batch, String.valueOf(shownScore), -4f, 3f);
				scoreFontBg.draw(batch, String.valueOf(bestScore), -4f, 7f);
				scoreFont.draw(batch, String.valueOf(bestScore), -4f, 7f);
				if (coinTray != null)
					coinTray.draw(batch);
				
				if (timerVisible)
					clockSprite.draw(batch);
			} else if (gameState == 3) {
				confirmationPanel.draw(batch);
			} else if (gameState == 4) {
				backButtonPos.x = -12f;
				if (!backButton.pressed)
					backButtonPos.y = -4f;
				else
					backButtonPos.y = -4.5f;
				backButton.drawAt(batch, backButtonPos);
				retryFiller.setPosition(-12f, -4f);
				retryFiller.draw(batch);
				rankPanel.setPosition(-4f, -4f);
				rankPanel.draw(batch);
				rankFiller.setPosition(-4f, -4f);
				rankFiller.draw(batch);
				
				scoreBoard.draw(batch);
				// Publishing that ends in either success or failure opens the fetch gate, so the
				// list still loads after a failed submit.
				if (game.getScoreService().getPublishStatus() == PublishScoreStatus.SUCCESS) {
					published = true;
				}
				if (game.getScoreService().getPublishStatus() == PublishScoreStatus.FAILURE) {
					published = true;
				}
				if (published) {
					// Each fetch starts only from RESTING and only while nothing is cached. On
					// SUCCESS the result is copied and the status set back to RESTING, so it is
					// read once and not fetched again while the cache holds a value.
					if (game.getScoreService().getTop10Status() == GetTop10Status.RESTING && (topScores == null || topScores.isEmpty())) {
						game.getScoreService().fetchTop10();
					}
					if (game.getScoreService().getTop10Status() == GetTop10Status.SUCCESS) {
						topScores = game.getScoreService().getTop10();
						game.getScoreService().setTop10Status(GetTop10Status.RESTING);
					}
					if (game.getScoreService().getRankStatus() == GetRankStatus.RESTING && rankValue == -1) {
						game.getScoreService().fetchRank();
					}
					if (game.getScoreService().getRankStatus() == GetRankStatus.SUCCESS) {
						rankValue = game.getScoreService().getRank();
						game.getScoreService().setRankStatus(GetRankStatus.RESTING);
					}
				}
				if (topScores != null && topScores.size() > 0) {
					// Rows run from the last entry up, and entry i sits at y = 10.05 - i, so entry
					// 1 is at 9.05 and entry 10 at 0.05, listing top-down.
					for (int i = topScores.size(); i > 0; i--) {
						TapCatScore score = topScores.get(i - 1);
						labelFont.draw(batch, String.valueOf(i), -11f, 10.05f - i);
						labelFont.draw(batch, score.getEntryText(), -9f, 10.05f - i);
						// Stored scores are encoded with ScoreStore.encodeId when submitted and
						// decoded with ScoreStore.decodeId when shown here.
						labelFont.draw(batch, String.valueOf(ScoreStore.decodeId(score.getScore())), 7f, 10.05f - i);
					}
				} else {
					labelFont.draw(batch, "AWAITING SCORES", -11f, 5.05f);
				}
				labelFont.draw(batch, "Your rank:", -3f, -2.5f);
				// labelFont is shared and handed out by getFont, so the pink rank colour is set
				// back to white right after.
				labelFont.setColor(1f, 0.5f, 0.5f, 1f);
				// rankValue only signals that the rank has arrived; the number drawn is read again
				// through getRank.
				if (rankValue == -1)
					labelFont.draw(batch, "...", 7f, -2.5f);
				else
					labelFont.draw(batch, String.valueOf(getRank()), 7f, -2.5f);
				labelFont.setColor(1f, 1f, 1f, 1f);
			}
		} else {
			hand.draw(batch);
			player.draw(batch);
			if (timerVisible)
				clockSprite.draw(batch);
			
			if (lastScore < 0)
				shownScore = 0;
			else
				shownScore = lastScore;
			
			// Draw score in the corner
			scoreFontBg.draw(batch, String.valueOf(shownScore), (int) (-game.getWorldWidth() * GameConstants.cameraZoom / 2f) + 1, (int) (game.getWorldHeight() * GameConstants.cameraZoom / 2f) + 1);
			scoreFont.draw(batch, String.valueOf(shownScore), (int) (-game.getWorldWidth() * GameConstants.cameraZoom / 2f) + 1, (int) (game.getWorldHeight() * GameConstants.cameraZoom / 2f) + 1);
		}
		batch.end();
	}
	
	public void onDeath() {
		// BRING DOWN THE SCOREBOARD
		gameState = 2;
		SoundController.play(Sounds.DEATH);
		SoundController.reset();
		// The stored best is reloaded on each death and overwritten only when the new score beats
		// it; a tie leaves storage unchanged.
		bestScore = game.getScoreStore().loadScore();
		if (lastScore > bestScore) {
			bestScore = lastScore;
			game.getScoreStore().saveScore(lastScore);
		}
		// Thresholds are checked in ascending order, and the first one the score falls under picks
		// the coin: below bronzeScore gives stone, below silverScore bronze, and so on, with
		// platinum when no threshold is above the score.
		if (lastScore < GameConstants.bronzeScore) {
			coinTray = new Coin(this,
					new Sprite(game.getAssets().get("sprites/coinSlot.png", Texture.class)),
					new Sprite(game.getAssets().get("sprites/coinStone.png", Texture.class)));
		} else if (lastScore < GameConstants.silverScore) {
			coinTray = new Coin(this,
					new Sprite(game.getAssets().get("sprites/coinSlot.png", Texture.class)),
					new Sprite(game.getAssets().get("sprites/coinBronze.png", Texture.class)));
		} else if (lastScore < GameConstants.goldScore) {
			coinTray = new Coin(this,
					new Sprite(game.getAssets().get("sprites/coinSlot.png", Texture.class)),
					new Sprite(game.getAssets().get("sprites/coinSilver.png", Texture.class)));
		} else if (lastScore < GameConstants.platinumScore) {
			coinTray = new Coin(this,
					new Sprite(game.getAssets().get("sprites/coinSlot.png", Texture.class)),
					new Sprite(game.getAssets().get("sprites/coinGold.png", Texture.class)));
		} else {
			coinTray = new Coin(this,
					new Sprite(game.getAssets().get("sprites/coinSlot.png", Texture.class)),
					new Sprite(game.getAssets().get("sprites/coinPlatinum.png", Texture.class)));
		}
	}
	
	public void reset() { 
		// Prompts only after a round that scored more than 4, with chance
		// GameConstants.promptChance.
		if (lastScore > 4 && Math.random() < GameConstants.promptChance) {
			game.getConfig().showPrompt();
		}
		
		// Every object list is emptied before the new player, spawner and hand are made, so
		// nothing from the old round is updated or drawn. bestScore, coinTray and published keep
		// their values.
		gameState = 0;
		topScores = null;
		rankValue = -1;
		activeItems.clear();
		pendingItems.clear();
		removedItems.clear();
		layer5.clear();
		layer4.clear();
		layer3.clear();
		layer2.clear();
		layer1.clear();	
		incomingItems.clear();
		expiredItems.clear();
		
		lastScore = -1;
		
		player = new Player(this);
		
		new BuildingSpawner(this, new Vector2(0,0), 0);
		
		hand = new GrabbingHand(this);
		
		// Same merge as in the constructor, moving anything queued during the rebuild into
		// activeItems.
		activeItems.addAll(pendingItems);
		pendingItems.clear();
		
		render(0);
	}
	
	public void spawnBuilding() {
		// Cases 1 to 7 all load the same building texture; index also sets the vertical offset and
		// is passed to Obstacle as its last argument.
		int index = RandomUtil.randomIndex(7);
		Sprite buildingSprite;
		switch (index) {
			case 1: buildingSprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
			break;
			case 2: buildingSprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
			break;
			case 3: buildingSprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
			break;
			case 4: buildingSprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
			break;
			case 5: buildingSprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
			break;
			case 6: buildingSprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
			break;
			case 7: buildingSprite = new Sprite(game.getAssets().get("sprites/buildingBackground1.png", Texture.class));
			break;
			default: buildingSprite = null;
		}
		
		// height is applied as the sprite's width below, while every building is 24 units tall.
		int height = RandomUtil.randomIndex(3) + 4;

		buildingSprite.setSize(height, 24f);
		// x is 16, and y is 12 plus half a random step, minus index, minus twice height; e.g.
		// index 3, height 5, random 4 gives 12 + 2 - 3 - 10 = 1.
		Vector2 pos = new Vector2(16f, 12f + (RandomUtil.randomIndex(16) * 0.5f) - index - (height * 2));
		new Obstacle(this, pos, buildingSprite, index);
	}
	
	public void showClock() {
		timerVisible = true;
	}
	
	public void hideClock() {
		timerVisible = false;
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller show up in the next update.
	 */
	public List<GameObject> getItems() {
		return activeItems;
	}
	
	public int getLastScore() {
		return lastScore;
	}
	
	public int getState() {
		return gameState;
	}
	
	@Override
	public BitmapFont getFont() {
		return labelFont;
	}
	
	public void loadFonts() {
		FreeTypeFontGenerator gen;
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		// Each font is rasterised at 16 pixels and then scaled to world units: 0.25 makes the
		// score fonts about 4 units tall and 0.0625 makes the label font about 1 unit tall.
		parameter.size = 16;
		
		gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/scoreFont.ttf"));
		gen.scaleForPixelHeight(16);
		scoreFont = gen.generateFont(parameter);
		// The generator is disposed as soon as its font exists; the generated BitmapFont is used
		// from then on.
		gen.dispose();
		// Integer snapping is off because positions such as 10.05 - i and 2.25 are fractional
		// world units that rounding would shift.
		scoreFont.setUseIntegerPositions(false);
		scoreFont.setColor(0, 0, 0, 1);
		scoreFont.getData().setScale(0.25f);
		
		gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/scoreFontBG.ttf"));
		gen.scaleForPixelHeight(16);
		scoreFontBg = gen.generateFont(parameter);
		gen.dispose();
		scoreFontBg.setUseIntegerPositions(false);
		scoreFontBg.setColor(1, 1, 1, 1);
		scoreFontBg.getData().setScale(0.25f);
		
		gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/minimeek.ttf"));
		gen.scaleForPixelHeight(16);
		labelFont = gen.generateFont(parameter);
		gen.dispose();
		labelFont.setUseIntegerPositions(false);
		labelFont.setColor(1, 1, 1, 1);
		labelFont.getData().setScale(0.0625f);
	}

	/**
	 * Unlike submitScore, this sets published to true, so the list and rank are fetched without
	 * waiting for a publish.
	 */
	public void clearScoreState() {
		topScores = null;
		rankValue = -1;
		published = true;
	}

}
