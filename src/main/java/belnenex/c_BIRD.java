/*
 * Birds wait off-screen, then cross the world along an axis that alternates between spawns. On the
 * cross axis they steer towards the hero, drain its health on contact and hide again once fully
 * past an edge. The static lastBirdAxis is shared by every bird, so the alternation runs across
 * all of them.
 */
package belnenex;

public class c_BIRD extends c_AGENT {
	public static final float d_BIRD_TOP_SPEED = 250.0f;
	public static final float d_MIN_BIRD_SPEED = 150.0f;

	public static final boolean d_HORIZONTAL_FLIGHT = true;
	public static final boolean d_VERTICAL_FLIGHT = false;

	public static final boolean d_RIGHT_TO_LEFT = false;
	public static final boolean d_LEFT_TO_RIGHT = true;
	public static final boolean d_TOP_TO_BOTTOM = true;
	public static final boolean d_BOTTOM_TO_TOP = false;

	public float delayPeriod;
	public float initialVelocity;
	public float damageRate;
	public boolean visible = false;
	public float delay;

	public boolean triggerSound;
	public int spriteTextureId;

	public c_BIRD(int textureId) {
		scale = 80.0f;
		delay = 0.0f;
		triggerSound = false;
		spriteTextureId = textureId;
		
		// Each construction re-rolls the shared axis, so the last bird built decides the first
		// spawn's axis.
		lastBirdAxis = Math.random() > 0.5;
	}

	public boolean axis;
	public boolean dir;

	public void InitialiseParameters(float offScreenDelay, float newDamageRate, float newVelocity) {
		delayPeriod = offScreenDelay;
		initialVelocity = newVelocity;
		damageRate = newDamageRate;
	}

	/**
	 * Frenzy halves the wait before the bird reappears; Update passes frenzy whenever gameTime is
	 * not positive.
	 */
	public void OffScreen(boolean frenzy) {
		visible = false;
		if(frenzy == false) {
			delay = delayPeriod;
		}
		else
			delay = delayPeriod * 0.5f;
	}

	public boolean IsVisible() {
		return visible;
	}

	public boolean CollidesWithHero(c_HERO hero) {
		float dx = hero.x - x;
		float dy = hero.y - y;
		// Contact distance is half the bird's size plus the hero's full size. With scale 80 and 30
		// that is 70.
		float minDistance = scale * 0.5f + hero.scale;
		float minDistanceSquared = minDistance * minDistance;
		float distanceSquared = dx*dx + dy*dy;
		return (distanceSquared < minDistanceSquared);
	}

	// shrinks the bird as it nears the hero
	public float GetScale(c_HERO hero) {
		// Within seven hero-scales the size shrinks linearly, by up to 35 percent. For example,
		// with scale 80 and hero 30 the threshold is 210 and the shrinkable part is 28. At
		// distance 105 the size is 80 - 28 + 14 = 66, and at zero it is 52.
		final float birdAltitudeThreshold = hero.scale * 7.0f;
		final float scalableComponent = scale * 0.35f;
		float dx = hero.x - x;
		float dy = hero.y - y;
		float dd = dx*dx + dy*dy;
		float scaleResult;
		if(dd < birdAltitudeThreshold * birdAltitudeThreshold) {
			float d = (float)Math.sqrt(dd);
			float ratio = d/birdAltitudeThreshold;
			ratio *= scalableComponent;
			scaleResult = scale - scalableComponent + ratio;
		} else {
			scaleResult = scale; 
		}
		return scaleResult;
	}

	private static boolean lastBirdAxis;

	public boolean Update(float es, float worldScale, c_HERO hero, float gameTime, boolean noMoreBirds) {
		boolean killedHero = false;
		triggerSound = false;
		if(visible == true) {
			x += velocity.x * es; // velocity is pixels per second!  es is a delta therein!
			y += velocity.y * es; // velocity is pixels per second!  es is a delta therein!

			if(hero != null) {
				if(CollidesWithHero(hero) == true) {
					if(gameTime > 0.0f) {
						hero.DecreaseHealth(damageRate * es);
					} else {
						// Damage doubles when gameTime is not positive, the same condition that
						// triggers frenzy.
						hero.DecreaseHealth(2.0f * es * damageRate);
					}
					if(hero.IsAlive() == false) {
						killedHero = true;
					}
				}

				// Steering grows with the hero's offset on the cross axis, so the bird curves
				// towards the hero's line.
				if(axis == d_HORIZONTAL_FLIGHT) {
					float d = hero.y - y;
					d *= es;
					velocity.y += d;
				} else {
					float d = hero.x - x;
					d *= es;
					velocity.x += d;
				}
			} else {
				// With no hero, the speed grows by a factor of 1 + es per frame until it reaches
				// the minimum.
				if(Speed() < d_MIN_BIRD_SPEED) {
					velocity.x += velocity.x * es;
					velocity.y += velocity.y * es;
				}
			}
			
			// The bird hides only once its whole sprite is past the world edge. Positive y is the
			// top, since top-to-bottom flights start at +(scale + worldScale) and move down.
			if(axis == d_HORIZONTAL_FLIGHT) {
				if(dir == d_LEFT_TO_RIGHT) {
					if(x - scale > +worldScale) {
						OffScreen(gameTime > 0.0f ? false : true);
					}
				} else {
					if(x + scale < -worldScale) {
						OffScreen(gameTime > 0.0f ? false : true);
					}
				}
			} else {
				if(dir == d_TOP_TO_BOTTOM) {
					if(y + scale < -worldScale) {
   					OffScreen(gameTime > 0.0f ? false : true);
					}
				} else {
					if(y - scale > +worldScale) {
   					OffScreen(gameTime > 0.0f ? false : true);
					}
				}
			}
		} else if(noMoreBirds == false) {
			delay -= es;
			if(delay < 0.0f) {
				if(hero == null) {
					// With no hero to aim at, the spawn is retried a second later.
					delay += 1.0f;
				} else {
					axis = lastBirdAxis == d_HORIZONTAL_FLIGHT ? d_VERTICAL_FLIGHT : d_HORIZONTAL_FLIGHT;
					lastBirdAxis = axis;
					// The direction constants share values, so top-to-bottom equals left-to-right;
					// one random pick serves both axes.
					dir = (Math.random() < 0.5 ? d_LEFT_TO_RIGHT : d_RIGHT_TO_LEFT);

					if(axis == d_HORIZONTAL_FLIGHT) {
						if(dir == d_LEFT_TO_RIGHT) {
							x = -(scale + worldScale);
							velocity.x = initialVelocity;
						} else {
							x = scale + worldScale;
							velocity.x = -initialVelocity;
						}
						velocity.y = 0.0f;
						y = hero.y;
					} else {
						if(dir == d_TOP_TO_BOTTOM) {
							y = scale + worldScale;
							velocity.y = -initialVelocity;
						} else {
							y = -(scale + worldScale);
							velocity.y = initialVelocity;
						}
						velocity.x = 0.0f;
						x = hero.x;
					}

					visible = true;
					triggerSound = true;
				}
				velocity.Clip(d_BIRD_TOP_SPEED);
			}
		}
		return killedHero;
	}
}
