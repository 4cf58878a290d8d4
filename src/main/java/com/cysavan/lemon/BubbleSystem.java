/*
 * Keeps a static pool of bubbles and moves, recycles and draws them. initBubbles must run first,
 * because every other method dereferences the array slots it fills. update moves the first
 * bubbleAmount bubbles, sends those that leave the area through resetBubble, and can push them
 * away from touches. draw renders those same bubbles, and reset rescales all of them after a size
 * change. bubbleAmount must not exceed the array length of 100, or the loops throw
 * ArrayIndexOutOfBoundsException.
 */
package com.cysavan.lemon;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class BubbleSystem {
	/**
	 * Static, so every caller shares one pool. Slots stay null until initBubbles runs.
	 */
	public static Bubble[] bubbles = new Bubble[100];
	private static BubbleSystem instance = null;
	final float minScale = 0.3f;
	final float maxScale = 0.6f;
	final float minAlpha = 0.0f;
	final float minDrift = 0.1f;
	final int bubbleCount = 120, layerCount = 2;
	Random random = new Random();

	/**
	 * Uniform float in [a, b). For example, a = 2, b = 15 and nextFloat 0.5 give 2 + 13 * 0.5 =
	 * 8.5.
	 */
	private float randomRange(float a, float b) {
		return a + (b - a) * random.nextFloat();
	}

	/**
	 * Direction from (x1, y1) to (x2, y2) in degrees, in the range 0 to 360. The absolute atan2
	 * gives 0 to 180, and when the target has the larger y the angle is mirrored. For example,
	 * (0,0) to (0,10) gives atan2 = 90, then 360 - 90 = 270. Because of this mirroring, update
	 * subtracts velocityY: sin 270 is -1, so the bubble moves up, away from the touch.
	 */
	public static float angleBetween(float x1, float y1, float x2, float y2) {
		float angle = (float) Math.toDegrees(Math.abs(Math.atan2(y2 - y1, x2 - x1)));
		if (y1 < y2)
			angle = 360 - angle;
		return angle;
	}

	/**
	 * Places the sprite at (x, y) with its texture size multiplied by scale. initBubbles passes 1,
	 * so sizes stay native until reset or resetBubble sets them.
	 */
	private VisibleSprite createSprite(TextureRegion texture, float x, float y, float scale) {
		VisibleSprite s = new VisibleSprite(texture);
		s.setPosition(x, y);
		s.setSize(s.getWidth()*scale, s.getHeight()*scale);
		return s;
	}

	public static BubbleSystem getInstance() {
		if (instance == null)
			instance = new BubbleSystem();

		return instance;
	}

	private Bubble resetBubble(Bubble p, int bubbleSize) {

		int maxWidth = WallpaperState.getInstance().landscape ? WallpaperState.getInstance().screenWidth: 800;

		// Respawn when the bubble is past maxWidth, fully off the left edge, or above y = 445.
		// maxWidth is the screen width in landscape and 800 otherwise.
		if ((p.x > maxWidth) || (p.x < -p.sprite.getWidth()) || (p.y > 400 + 45)) {
			p.scale = randomRange(minScale, maxScale);
			// Size follows the setting. For example, bubbleSize 2 and scale 0.5 give 2 * 20 * 0.5
			// = 20 units square.
			p.size = bubbleSize * 20 * p.scale;
			p.sprite.setSize(p.size, p.size);
			p.sprite.setOrigin(p.sprite.getWidth() / 2, p.sprite.getHeight() / 2);
			p.rotation = random.nextInt(360);
			// With speed 0 the horizontal step in update is zero, so a respawned bubble only
			// rises.
			p.speed = 0f;
			p.drift = randomRange(2, 15);
			p.red = randomRange(0.1f, 1f);
			p.blue = randomRange(0.1f, 1f);
			p.green = randomRange(0.1f, 1f);

			p.push = 0;

			p.x = randomRange(10, 790);
			// Spawns one bubble-size below offsetY, so the bubble rises into view instead of
			// appearing.
			p.y = WallpaperState.getInstance().offsetY - p.size;

		}

		return p;
	}

	private void updateTimer(Bubble p, float delta) {
		// Every 1 to 5 seconds the alpha is rerolled between 0.10 and 0.25. The timer restarts at
		// 0, which drops any overshoot.
		p.timer += delta;
		if (p.timer > p.interval) {
			p.timer = 0;
			p.interval = randomRange(1.00f, 5.00f);
			p.alpha = randomRange(0.10f, 0.25f);
		}
	}

	public void update(float delta, boolean bubblesEnabled, int bubbleAmount, int bubbleSpeed, int bubbleSize, boolean pushOnTouch, boolean bubbleTimer) {
		if (bubblesEnabled) {
			for (int i = 0; i < bubbleAmount; i++) {
				// Sideways step. For example, speed 1, delta 0.033, bubbleSpeed 100 and direction
				// -1 give 1 * 0.033 * 100 * 0.1 * -1 = -0.33 units.
				bubbles[i].x += bubbles[i].speed * delta * bubbleSpeed * 0.1f * bubbles[i].direction;
				// The rise rate depends on scale, not speed, so larger bubbles climb faster. For
				// example, bubbleSpeed 100 and scale 0.5 give 150 units per second.
				bubbles[i].y += bubbleSpeed * delta * bubbles[i].scale * 3;
				bubbles[i].rotation += bubbles[i].spin * delta * bubbles[i].drift;

				if (bubbleTimer)
					updateTimer(bubbles[i], delta);

				// Runs after the move, so a bubble that crossed a boundary this frame is recycled
				// before touch handling.
				bubbles[i] = resetBubble(bubbles[i], bubbleSize);

				// detect touches and apply a force based on their distance / angle from the bubble
				if (pushOnTouch) {
					if (WallpaperState.getInstance().touchAction.equals("down") || WallpaperState.getInstance().touchAction.equals("move"))
						applyTouch(bubbles[i], WallpaperState.getInstance().touchX, WallpaperState.getInstance().touchY, bubbleSpeed);
					// push decays by 7 per second while it moves the bubble along touchAngle. A
					// push of 10 (bubbleSpeed 100) lasts about 10 / 7 = 1.4 seconds.
					if (bubbles[i].push > 0) {
						bubbles[i].push -= 7f * delta;
						bubbles[i].velocityX = (float) ((Math.cos(Math.toRadians(bubbles[i].touchAngle))) * bubbles[i].push);
						bubbles[i].velocityY = (float) ((Math.sin(Math.toRadians(bubbles[i].touchAngle))) * bubbles[i].push);
						bubbles[i].x += bubbles[i].velocityX * delta * 10 * bubbles[i].direction;
						bubbles[i].y -= bubbles[i].velocityY * delta * 10;
					}
				}
			}
		}

	}

	/**
	 * Both tests reduce to the distance between the offset bubble centre and the touch being less
	 * than half the sprite size on each axis. On a hit, it records the angle from the touch to the
	 * centre and sets push to bubbleSpeed * 0.1.
	 */
	public void applyTouch(Bubble b, float touchX, float touchY, int bubbleSpeed) {

		// The view offsets are truncated to whole units before the hit test.
		int x = (int)WallpaperState.getInstance().offsetX;
		int y = (int)WallpaperState.getInstance().offsetY;
		float w = b.sprite.getWidth() * 0.5f;
		float h = b.sprite.getHeight() * 0.5f;

		if (b.x + w + x < touchX + w && b.x + w + x > touchX - w) {
			if (b.y + h + y < touchY + h && b.y + h + y > touchY - h) {
				b.touchAngle = angleBetween(touchX, touchY, x + (w + b.x), y + (b.y + h));
				b.push = bubbleSpeed * 0.1f;
			}
		}

	}

	/**
	 * Draws the first bubbleAmount bubbles from the shared texture at each textureIndex. The
	 * sprite supplies only size, origin and scale, so its visible flag is not checked here. Colour
	 * is per bubble when colored is true, and white otherwise, with each bubble's alpha in both
	 * cases.
	 */
	public void draw(SpriteBatch batch, boolean bubblesEnabled, int bubbleAmount, boolean colored, boolean rotate) {
		if (bubblesEnabled) {
			for (int i = 0; i < bubbleAmount; i++) {

				if (colored) {
					batch.setColor(bubbles[i].red, bubbles[i].green, bubbles[i].blue, bubbles[i].alpha);
				} else {
					batch.setColor(1f, 1f, 1f, bubbles[i].alpha);
				}
				if (rotate) {
					batch.draw(LiveWallpaper.textures.get(bubbles[i].textureIndex), bubbles[i].x, bubbles[i].y, bubbles[i].sprite.getOriginX(), bubbles[i].sprite.getOriginY(),
							bubbles[i].sprite.getWidth(), bubbles[i].sprite.getHeight(), bubbles[i].sprite.getScaleX(), bubbles[i].sprite.getScaleY(), bubbles[i].rotation);
				} else {
					batch.draw(LiveWallpaper.textures.get(bubbles[i].textureIndex), bubbles[i].x, bubbles[i].y, bubbles[i].sprite.getOriginX(), bubbles[i].sprite.getOriginY(),
							bubbles[i].sprite.getWidth(), bubbles[i].sprite.getHeight(), bubbles[i].sprite.getScaleX(), bubbles[i].sprite.getScaleY(), 0);
				}
			}
		}
		// Reset to opaque white so later draws with this batch, such as the icon, are not tinted.
		batch.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * Hides every sprite, then shows the first bubbleAmount if bubbles are enabled. Sizes are
	 * rerolled for all 100, so bubbles added later by a larger amount already match bubbleSize.
	 */
	public void reset(boolean bubblesEnabled, int bubbleAmount, int bubbleSize) {

		for (int i = 0; i < bubbles.length; i++) {
			bubbles[i].sprite.setVisible(false);
		}

		if (bubblesEnabled) {
			for (int i = 0; i < bubbleAmount; i++) {
				bubbles[i].sprite.setVisible(true);
			}
		}

		for (int i = 0; i < bubbles.length; i++) {
			bubbles[i].scale = randomRange(minScale, maxScale);
			bubbles[i].size = bubbleSize * 20 * bubbles[i].scale;
			bubbles[i].sprite.setSize(bubbles[i].size, bubbles[i].size);
			bubbles[i].sprite.setOrigin(bubbles[i].sprite.getWidth() / 2, bubbles[i].sprite.getHeight() / 2);
			bubbles[i].alpha = 1f;
			// Zero speed removes sideways drift, as resetBubble does.
			bubbles[i].speed = 0f;
		}

	}

	// init methods
	public void initBubbles() {
		// init bubbles
		for (int i = 0; i < bubbles.length; i++) {
			bubbles[i] = new Bubble(this);
			bubbles[i].x = random.nextInt(800);
			// screenHeight must be positive, since nextInt throws on a bound of zero or less.
			bubbles[i].y = random.nextInt(WallpaperState.getInstance().screenHeight);

			bubbles[i].speed = randomRange(0.3f, 2f);
			bubbles[i].drift = randomRange(2, 15);
			bubbles[i].rotation = random.nextInt(360);
			// nextInt(2) + 1 is 1 or 2, and 2 becomes -1, so spin is always 1 or -1.
			bubbles[i].spin = random.nextInt(2) + 1;
			if (bubbles[i].spin == 2)
				bubbles[i].spin = -1;

			bubbles[i].red = randomRange(0.1f, 1f);
			bubbles[i].blue = randomRange(0.1f, 1f);
			bubbles[i].green = randomRange(0.1f, 1f);

			// Every bubble uses region 3 of LiveWallpaper.textures, so that array must hold it
			// before this call.
			bubbles[i].textureIndex = 3;

			bubbles[i].sprite = createSprite(LiveWallpaper.textures.get(bubbles[i].textureIndex), bubbles[i].x, bubbles[i].y, 1f);

			bubbles[i].interval = randomRange(1.00f, 5.00f);

			// Random sign that flips the sideways movement and the touch push on x.
			if (random.nextInt(2) == 0) {
				bubbles[i].direction = -1;
			} else {
				bubbles[i].direction = 1;
			}
		}
	}

}
