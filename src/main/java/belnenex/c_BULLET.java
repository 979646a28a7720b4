/*
 * Bullets move by velocity times elapsed time until their lifetime runs out. Deflect bounces a
 * young enough bullet off a square pickup. It flips the velocity component across the face that
 * was hit, snaps the bullet onto that face, pushes it clear, shortens its life and clears the
 * shooter.
 */
package belnenex;

import velnoro.c_TOOLS;
import velnoro.vector2d;

public class c_BULLET {
	/**
	 * Static scratch storage shared by every bullet, so only one deflection may use it at a time.
	 */
	private static float[] intersection = new float[2]; // shared
	private static final vector2d normal = new vector2d(); // shared
	public vector2d velocity;
	public float x;
	public float y;
	public float expiryPeriod;
	public float scale;
	public c_AGENT firedByWho;
	public int spriteTextureId;

	public c_BULLET(int textureId) {
		velocity = new vector2d();
		scale = 10.0f;
		spriteTextureId = textureId;
		// A new bullet starts expired, so Update leaves it still until something gives it a
		// positive lifetime.
		ExpireImmediately();
	}

	/**
	 * Returns true only on the frame the lifetime crosses zero.
	 */
	public boolean Update(float es) {
		boolean justExpired = false;
		if(Expired() == false) {
			x += velocity.x * es;
			y += velocity.y * es;
			expiryPeriod -= es;
			if(Expired() == true) {
				justExpired = true;
			}
		}
		return justExpired;
	}

	public boolean Expired() {
		return (expiryPeriod <= 0.0f);
	}

	public void ExpireImmediately() {
		expiryPeriod=-1.0f;
	}

	public boolean DeflectEast(float ox, float oy, float eastX, float northY, float southY) {
		boolean deflected;
		// When the path from (ox, oy) to the current position crosses the edge, the bullet moves
		// to the crossing point; otherwise it stays put.
		if(c_TOOLS.IntersectionBetweenLines(intersection, ox, oy, x, y, eastX, northY, eastX, southY) == true) {
			x = intersection[0];
			y = intersection[1];
			deflected = true;
		} else {
			deflected = false;
		}
		return deflected;
	}

	public boolean DeflectWest(float ox, float oy, float westX, float northY, float southY) {
		boolean deflected;
		if(c_TOOLS.IntersectionBetweenLines(intersection, ox, oy, x, y, westX, northY, westX, southY) == true) {
			x = intersection[0];
			y = intersection[1];
			deflected = true;
		} else {
			deflected = false;
		}
		return deflected;
	}

	public boolean DeflectNorth(float ox, float oy, float northY, float eastX, float westX) {
		boolean deflected;
		if(c_TOOLS.IntersectionBetweenLines(intersection, ox, oy, x, y, eastX, northY, westX, northY) == true) {
			x = intersection[0];
			y = intersection[1];
			deflected = true;
		} else {
			deflected = false;
		}
		return deflected;
	}

	public boolean DeflectSouth(float ox, float oy, float southY, float eastX, float westX) {
		boolean deflected;
		if(c_TOOLS.IntersectionBetweenLines(intersection, ox, oy, x, y, eastX, southY, westX, southY) == true) {
			x = intersection[0];
			y = intersection[1];
			deflected = true;
		} else {
			deflected = false;
		}
		return deflected;
	}

	public boolean Deflect(c_PICKUP p) {
		boolean deflected;

		if(expiryPeriod > c_SOLO_HERO_TIMES.d_STANDARD_BULLET_RICOCHET_AVAILABLE) {
			float ps = p.GetCurrentScale();
			float eastX = p.x + ps;
			float westX = p.x - ps;
			float northY = p.y + ps;
			float southY = p.y - ps;
			// A point one second back along the current velocity, used as the start of the path
			// segment.
			float ox = x - velocity.x;
			float oy = y - velocity.y;

			float dx = p.x - x;
			float dy = p.y - y;
			dx *= dx;
			dy *= dy;

			// A smaller horizontal than vertical offset means the bullet is over or under the
			// pickup. It hit the top or bottom face, so y flips; otherwise x flips.
			if(dx < dy) {
				velocity.y = -velocity.y;				
				if(oy > p.y) {
					DeflectNorth(ox, oy, northY, eastX, westX);
				} else {
					DeflectSouth(ox, oy, southY, eastX, westX);
				}
			}
			else {
				velocity.x = -velocity.x;
				if(ox > p.x) {
					DeflectEast(ox, oy, eastX, northY, southY);
				} else {
					DeflectWest(ox, oy, westX, northY, southY);
				}
			}

			normal.x = velocity.x;
			normal.y = velocity.y;
			normal.Normalise();
			// Pushes out slightly beyond the half-size, for example 21 units for a half-size of
			// 20.
			normal.x *= 1.05f * ps;
			normal.y *= 1.05f * ps;

			// push the bullet clear of the pickup
			x += normal.x;
			y += normal.y;

			// Each bounce keeps 80 percent of the remaining life, so 2.0 seconds becomes 1.6.
			expiryPeriod *= 0.8f;
			firedByWho = null;
			deflected = true;
		}
		else {
			deflected = false;
		}

		return deflected;
	}
}
