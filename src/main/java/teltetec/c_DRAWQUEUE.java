/*
 * Collects one frame's draw requests into fixed-size pools of preallocated primitive objects and
 * sorts them into 32 priority levels. Each Add method takes the next free object from its type's
 * pool, copies the arguments into it and passes it to Insert, which appends it to the linked list
 * for its clamped priority. A full pool drops the request without notice. A renderer reads the
 * result through GetLevel and walks each level through next. The mode decides whether Reset and
 * Insert act: only in draw mode are counters and lists cleared and new primitives linked, so a
 * queue switched to last or view mode keeps its lists.
 */
package teltetec;

import velnoro.c_PROPORTIONAL_RECT;
import velnoro.c_SH_RECT;

public class c_DRAWQUEUE
{
	public static final int d_AS_DRAW_QUEUE = 1;
	public static final int d_AS_LAST_QUEUE = 2;
	public static final int d_AS_VIEW_QUEUE = 3;

	private static final int d_MAX_AREAFILLS = 64;
	private static final int d_MAX_TILES = 32;
	private static final int d_MAX_SCALED_TILES = 32;
	private static final int d_MAX_SPRITES = 128;
	private static final int d_MAX_STRINGS = 64;
	private static final int d_MAX_LINES = 700;
	private static final int d_MAX_CIRCLES = 64;
	private static final int d_MAX_TRIANGLES = 512;
	private static final int d_MAX_BLOCKS = 32;
	private static final int d_MAX_TEXTURED_CIRCLES = 32;

	/**
	 * Per-type count of pool entries handed out since the last clearing Reset; each count is also
	 * the index of the next free entry in that pool.
	 */
	private int nAreaFillsUsed;
	private int nTilesUsed;
	private int nScaledTilesUsed;
	private int nSpritesUsed;
	private int nStringsUsed;
	private int nLinesUsed;
	private int nCirclesUsed;
	private int nTrianglesUsed;
	private int nBlocksUsed;
	private int nTexturedCirclesUsed;

	public int mode = 0;
	
	/**
	 * Head of the singly linked list for each priority level 0 to 31; null marks an empty level.
	 */
	private c_DRAWPRIMITIVE[] primitiveLevel = new c_DRAWPRIMITIVE[32];
	
	public c_AREAFILL[] areaFill = new c_AREAFILL[d_MAX_AREAFILLS];
	public c_SPRITE[] sprite;
	public c_TILE[] tile;
	public c_SCALED_TILE[] scaledTile;
	public c_STRING[] strings;
	public c_LINE[] line;
	public c_CIRCLE[] circle;
	public c_TRIANGLE[] triangle;
	public c_BLOCK[] block;
	
	public c_TEXTURED_CIRCLE[] texturedCircle;
	
	/**
	 * Starts at -1 and is changed only by SetAsLastQueue(int).
	 */
	public int updateIndex;
	
	/**
	 * Allocates every pool entry up front; the Add methods only overwrite these objects and never
	 * allocate.
	 */
	public c_DRAWQUEUE()
	{
		int i;
	
		for (i=0;i<d_MAX_AREAFILLS;i++)
			areaFill[i] = new c_AREAFILL();
		
		sprite = new c_SPRITE[d_MAX_SPRITES];
		for (i=0;i<d_MAX_SPRITES;i++)
			sprite[i] = new c_SPRITE();
		
		tile = new c_TILE[d_MAX_TILES];
		for (i=0;i<d_MAX_TILES;i++)
			tile[i] = new c_TILE();
		
		scaledTile = new c_SCALED_TILE[d_MAX_SCALED_TILES];
		for (i=0;i<d_MAX_SCALED_TILES;i++)
			scaledTile[i] = new c_SCALED_TILE();
		
		strings = new c_STRING[d_MAX_STRINGS];
		for (i=0;i<d_MAX_STRINGS;i++)
			strings[i] = new c_STRING();

		line = new c_LINE[d_MAX_LINES];
		for (i=0;i<d_MAX_LINES;i++)
			line[i] = new c_LINE();
		
		circle = new c_CIRCLE[d_MAX_CIRCLES];
		for (i=0;i<d_MAX_CIRCLES;i++)
			circle[i] = new c_CIRCLE();

		triangle = new c_TRIANGLE[d_MAX_TRIANGLES];
		for (i=0;i<d_MAX_TRIANGLES;i++)
			triangle[i] = new c_TRIANGLE();
		
		block = new c_BLOCK[d_MAX_BLOCKS];
		for (i=0;i<d_MAX_BLOCKS;i++)
			block[i] = new c_BLOCK();
		
		texturedCircle = new c_TEXTURED_CIRCLE[d_MAX_TEXTURED_CIRCLES];
		for (i=0;i<d_MAX_TEXTURED_CIRCLES;i++)
			texturedCircle[i] = new c_TEXTURED_CIRCLE();
		
		// Reset clears only in draw mode, and the field starts at 0, so mode must be set before
		// the first Reset or the lists would not be emptied.
		mode = d_AS_DRAW_QUEUE;
		Reset();
		
		updateIndex = -1;
	}

	public void SetAsDrawQueue()
	{
		mode  = d_AS_DRAW_QUEUE;
	}
	
	/**
	 * Switches to last mode and records the index; the no-argument form leaves updateIndex
	 * unchanged.
	 */
	public void SetAsLastQueue( int in_updateIndex )
	{
		SetAsLastQueue();
		updateIndex = in_updateIndex;
	}
	
	public void SetAsLastQueue()
	{
		mode = d_AS_LAST_QUEUE;
	}
	
	public void SetAsViewQueue()
	{
		mode = d_AS_VIEW_QUEUE;
	}
	
	/**
	 * In last or view mode this does nothing, so the previous lists and counters stay intact.
	 */
	public void Reset()
	{
		int i;
		
		//check mode for draw queue
		if (mode == d_AS_DRAW_QUEUE)
		{
			nAreaFillsUsed = 0;
			nSpritesUsed = 0;
			nTilesUsed = 0;
			nScaledTilesUsed = 0;
			nStringsUsed = 0;
			nLinesUsed = 0;
			nCirclesUsed = 0;
			nTrianglesUsed = 0;
			nBlocksUsed = 0;
			nTexturedCirclesUsed = 0;
			for (i=0;i<32;i++)
				primitiveLevel[i] = null;
		}
	}
	
	/**
	 * Returns the first primitive at a level, or null for an empty level or an index outside
	 * 0..31; callers follow next to reach the rest.
	 */
	public c_DRAWPRIMITIVE GetLevel( int index )
	{
		if ((index >= 0) && (index < 32))
		{
			return primitiveLevel[index];
		}
		else
		{
			return null;
		}
	}
	
	//Note that this routine does not do space checking
	public void Insert( c_DRAWPRIMITIVE p, int priority )
	{
		c_DRAWPRIMITIVE n;
		
		//check mode for draw queue
		if (mode == d_AS_DRAW_QUEUE)
		{
			// Out-of-range priorities are clamped rather than rejected: 40 goes to level 31 and -3
			// goes to level 0.
			if (priority > 31)
				priority = 31;
			else if (priority < 0)
				priority = 0;
			
			// Pool objects are reused from frame to frame, so a next link left over from an
			// earlier frame must be cleared or the list would run on into old primitives. For the
			// same reason, an object already linked this frame must not be inserted again, because
			// clearing its link cuts off everything after it.
			p.next = null;
			
			// Appending at the tail keeps primitives of equal priority in the order they were
			// added; finding the tail walks the whole level, so the cost grows with the level's
			// length.
			if (primitiveLevel[priority] != null)
			{
				n = primitiveLevel[priority];
				
				while (n.next != null)
					n = n.next;
				n.next = p;
				
			}
			else
			{
				primitiveLevel[priority] = p;
			}
		}
	}
	
	public void AddAreaFill( int left, int top, int right, int bottom, float r, float g, float b, int priority )
	{
		c_AREAFILL af;
		// Outside draw mode the entry is still filled and counted, but Insert does not link it
		// into any level. The same holds for every Add method.
		if (nAreaFillsUsed < d_MAX_AREAFILLS )
		{
			//initialise the area fill
			af = areaFill[nAreaFillsUsed];
			af.left = left;
			af.top = top;
			af.right = right;
			af.bottom = bottom;
			af.r = r;
			af.g = g;
			af.b = b;
			Insert( af, priority );
			nAreaFillsUsed ++;
		}
	}
	
	public void AddTile( int px0, int py0, boolean mirror, boolean flip, c_TEXTURE texture, c_PROPORTIONAL_RECT sourceRect, float r, float g, float b, int priority )
	{
		c_TILE tl;
		
		if (nTilesUsed < d_MAX_TILES)
		{
			tl = tile[nTilesUsed];
			tl.px0 = px0;
			tl.py0 = py0;
			tl.mirror = mirror;
			tl.flip = flip;
			tl.texture = texture;
			// The rectangle is copied field by field into the tile's own sourceRect, so later
			// assignments to the caller's rectangle don't reach the queued tile; the texture is
			// kept by reference.
			tl.sourceRect.left = sourceRect.left;
			tl.sourceRect.top = sourceRect.top;
			tl.sourceRect.right = sourceRect.right;
			tl.sourceRect.bottom = sourceRect.bottom;
			tl.r = r;
			tl.g = g;
			tl.b = b;
			Insert( tl, priority );
			nTilesUsed ++;
		}
	}
	
	public void AddScaledTile( c_SH_RECT destRect, boolean mirror, boolean flip, c_TEXTURE texture, c_PROPORTIONAL_RECT sourceRect, float r, float g, float b, int priority )
	{
		c_SCALED_TILE tl;
		
		if (nScaledTilesUsed < d_MAX_SCALED_TILES)
		{
			tl = scaledTile[nScaledTilesUsed];
			// Both rectangles are copied into the pool object's own instances, as in AddTile.
			tl.destRect.left = destRect.left;
			tl.destRect.top = destRect.top;
			tl.destRect.right = destRect.right;
			tl.destRect.bottom = destRect.bottom;
			tl.mirror = mirror;
			tl.flip = flip;
			tl.texture = texture;
			tl.sourceRect.left = sourceRect.left;
			tl.sourceRect.top = sourceRect.top;
			tl.sourceRect.right = sourceRect.right;
			tl.sourceRect.bottom = sourceRect.bottom;
			tl.r = r;
			tl.g = g;
			tl.b = b;
			Insert( tl, priority );
			nScaledTilesUsed ++;
		}
	}
	
	public void AddSprite( float px0, float py0, int xOffset, int yOffset, boolean doRotation, float angle, float scale, boolean mirror, boolean flip, 
							c_TEXTURE texture, c_PROPORTIONAL_RECT frame, float r, float g, float b, float a, int priority )
	{
		c_SPRITE spr;

		if (nSpritesUsed < d_MAX_SPRITES)
		{
			// Sprites are the only primitive in this queue that is given an alpha value.
			spr = sprite[nSpritesUsed];
			spr.x = px0;
			spr.y = py0;
			spr.xOffset = xOffset;
			spr.yOffset = yOffset;
			spr.doRotation = doRotation;
			spr.angle = angle;
			spr.scale = scale;
			spr.mirror = mirror;
			spr.flip = flip;
			spr.texture = texture;
			spr.frame.left = frame.left;
			spr.frame.top = frame.top;
			spr.frame.right = frame.right;
			spr.frame.bottom = frame.bottom;
			spr.r = r;
			spr.g = g;
			spr.b = b;
			spr.a = a;
			Insert( spr, priority );
			nSpritesUsed ++;
		}
	}
	
	public void AddLine( int x0, int y0, int x1, int y1, float r, float g, float b, int priority )
	{
		c_LINE l;
		
		if (nLinesUsed < d_MAX_LINES)
		{
			l = line[nLinesUsed];
			l.x0 = x0;
			l.y0 = y0;
			l.x1 = x1;
			l.y1 = y1;
			l.r = r;
			l.g = g;
			l.b = b;
			Insert( l, priority );
			nLinesUsed ++;
		}
	}
	
	public void AddCircle( boolean filled, boolean absolute, float x, float y, float scale, float rimWidth, float r, float g, float b, int priority )
	{
		c_CIRCLE c;
		
		if (nCirclesUsed < d_MAX_CIRCLES)
		{
			c = circle[nCirclesUsed];
			c.x = x;
			c.y = y;
			c.scale = scale;
			c.rimWidth = rimWidth;
			c.r = r;
			c.g = g;
			c.b = b;
			c.filled = filled;
			c.absolute = absolute;
			Insert( c, priority );
			nCirclesUsed ++;
		}
	}
	
	public void AddTexturedCircle( float x, float y, float scale, float rimWidth, c_TEXTURE tex, c_PROPORTIONAL_RECT frame, float r, float g, float b, int priority )
	{
		c_TEXTURED_CIRCLE c;
		
		if (nTexturedCirclesUsed < d_MAX_TEXTURED_CIRCLES)
		{
			c = texturedCircle[nTexturedCirclesUsed];
			c.x = x;
			c.y = y;
			c.scale = scale;
			c.rimWidth = rimWidth;
			c.r = r;
			c.g = g;
			c.b = b;
			// Textured circles are always queued unfilled and non-absolute; callers cannot choose
			// either flag.
			c.filled = false;
			c.absolute = false;
			c.texture = tex;
			c.frame.left = frame.left;
			c.frame.top = frame.top;
			c.frame.right = frame.right;
			c.frame.bottom = frame.bottom;
			
			Insert( c, priority );
			nTexturedCirclesUsed ++;
		}
	}
	
	public void AddString( String s, c_FONT f, int x, int y, float scalar, float r, float g, float b, int priority )
	{
		c_STRING str;
		
		if (nStringsUsed < d_MAX_STRINGS)
		{
			str = strings[nStringsUsed];
			// The message and the font are stored by reference.
			str.message = s;
			str.font = f;
			str.x = x;
			str.y = y;
			str.scale = scalar;
			str.r = r;
			str.g = g;
			str.b = b;
			Insert( str, priority );
			nStringsUsed ++;
		}
	}
	
	public void AddTriangle( int x0, int y0, int x1, int y1, int x2, int y2, float r, float g, float b, int priority )
	{
		c_TRIANGLE tri;
		
		if (nTrianglesUsed < d_MAX_TRIANGLES)
		{
			tri = triangle[nTrianglesUsed];
			tri.x0 = x0;
			tri.y0 = y0;
			tri.x1 = x1;
			tri.y1 = y1;
			tri.x2 = x2;
			tri.y2 = y2;
			tri.r = r;
			tri.g = g;
			tri.b = b;
			Insert( tri, priority );
			nTrianglesUsed ++;
		}
	}
	
	/**
	 * The parameters come in the order flip, mirror, the reverse of AddTile's, but each one is
	 * assigned to the field of the same name.
	 */
	public void AddBlock( float leftX, float topY, float rightX, float bottomY, boolean flip, boolean mirror,
	                      c_TEXTURE texture, c_PROPORTIONAL_RECT frame, float r, float g, float in_b, int priority )
	{
		c_BLOCK b;
		
		if (nBlocksUsed < d_MAX_BLOCKS)
		{
			b = block[nBlocksUsed];
			b.left = leftX;
			b.top = topY;
			b.right = rightX;
			b.bottom = bottomY;
			b.mirror = mirror;
			b.flip = flip;
			b.texture = texture;
			b.frame.left = frame.left;
			b.frame.top = frame.top;
			b.frame.right = frame.right;
			b.frame.bottom = frame.bottom;
			b.r = r;
			b.g = g;
			// The blue channel arrives as in_b because the local b names the pool entry.
			b.b = in_b;
			Insert( b, priority );
			nBlocksUsed ++;
		}
	}
}
