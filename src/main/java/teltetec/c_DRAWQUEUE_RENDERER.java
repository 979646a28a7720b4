package teltetec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.vector2d;

public class c_DRAWQUEUE_RENDERER
{
	public	static final int	d_MAX_QUADS=32;

	/**
	 * Two triangles per quad, sharing corners 0 and 3. The constructor offsets this template by 4
	 * for every quad.
	 */
	private	static final byte[]	quad_template_indices=new byte[]{
			0,1,3,
			0,3,2
	};

	/**
	 * Every draw call writes into these shared arrays from index 0 and then copies them to the
	 * direct buffers. Drawing is single-threaded and one primitive at a time.
	 */
	private	float[]	vertices=new float[256];
	private	float[]	uv=new float[256];

	private	byte[]	fillIndices=new byte[]{
			0,1,3,
			0,3,2
	};
	private	byte[]	lineIndices=new byte[]{
			0,1,2,3
	};
	private	byte[]	triangleIndices=new byte[]{
			0,1,2
	};
	
	private byte[] 				quadIndices=new byte[6*d_MAX_QUADS];
	
	private FloatBuffer 		vertexBuffer;
	private ByteBuffer 			fillIndexBuffer;
	private ByteBuffer 			lineIndexBuffer;
	private ByteBuffer 			triangleIndexBuffer;
	private FloatBuffer 		textureBuffer;
	private ByteBuffer			quadIndexBuffer;

	// Circle shape.
	private	static final int	d_MAX_POINTS=32;
	private	vector2d[]	baseCirclePoints;
	private	int			usedCirclePoints;
	
	public	static final int	d_MAX_QUALITY=2;
	public	static final int	d_MID_QUALITY=1;
	public	static final int	d_MIN_QUALITY=0;
	
	private	int	d_MAX_CIRCLE_TRIANGLES=66;
	private	int	d_MAX_FILLED_CIRCLE_TRIANGLES=30;
	
	private	byte[] 				circleIndices=new byte[d_MAX_CIRCLE_TRIANGLES*6];
	private	ByteBuffer			circleIndexBuffer;
	
	private	byte[] 				filledCircleIndices=new byte[d_MAX_FILLED_CIRCLE_TRIANGLES*6];
	private	ByteBuffer 			filledCircleIndexBuffer;
	
	// We can render sprites pretty rapidly if we render always a 4-sided poly.
	private	float[]	fanVertices=new float[]{
			-1,1,
			1, 1,
			1,-1,
			-1,-1,
	};
	
	private	c_TEXTURE	currentTexture;
	private	int			nCircleTriangles;
	private	int			nFilledCircleTriangles;
	
	private	vector2d[]	baseSpritePoints;
	
	
	/*
	 * Constructor.
	 */
	public	c_DRAWQUEUE_RENDERER()
	{
		// Create the vertex buffer.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length*4); // All vertex arrays should be four bytes wide, as these are floating point.
		// Direct buffers in native byte order let GL read the data without conversion.
		byteBuf.order(ByteOrder.nativeOrder());  // OpenGL likes its data as native rather than java.
		vertexBuffer = byteBuf.asFloatBuffer();
		fillIndexBuffer = ByteBuffer.allocateDirect(fillIndices.length); // Just one byte wide
		fillIndexBuffer.put(fillIndices);
		fillIndexBuffer.position(0); // Reset position back to start of buffer.
		
		lineIndexBuffer = ByteBuffer.allocateDirect(lineIndices.length); // Just one byte wide
		lineIndexBuffer.put(lineIndices);
		lineIndexBuffer.position(0); // Reset position back to start of buffer.
		
		triangleIndexBuffer = ByteBuffer.allocateDirect(triangleIndices.length); // Just one byte wide
		triangleIndexBuffer.put(triangleIndices);
		triangleIndexBuffer.position(0); // Reset position back to start of buffer.
		
		// texture buffer initialisation.
		byteBuf = ByteBuffer.allocateDirect(uv.length*4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();

		// Quad index buffer is the same for everything, so simply create it now.
		int	i=0,offset=0;
		for (;i<d_MAX_QUADS;++i)
		{
			for (int j=0;j<quad_template_indices.length;++j)
			{
				// Quad i uses vertices 4i to 4i+3, so the last of the 32 quads reaches index 127,
				// which is the largest value a signed byte can hold. The 256-float vertex array
				// holds exactly those 128 two-float vertices.
				quadIndices[i*6+j]=quad_template_indices[j];
				quadIndices[i*6+j]+=offset;
			}
			offset+=4;
		}
		quadIndexBuffer=ByteBuffer.allocateDirect(quadIndices.length);
		quadIndexBuffer.put(quadIndices);
		quadIndexBuffer.position(0);
		
		// Initialise base points for circle.
		CreateCirclePoints();
		
		// Do the base sprite fan points too.
		baseSpritePoints=new vector2d[4];
		for (i=0;i<4;++i)
		{
			baseSpritePoints[i]=new vector2d();
		}
		
		// This copies the index arrays that CreateCirclePoints has already filled, so it has to
		// run after it.
		CreateCircleIndexBuffers();
		
	}
	
	/*
	 * AdjustCircleQuality function.
	 */
	private	void	AdjustCircleQuality(int qualityLevel)
	{
		// Set the number of points we want to use.
		switch(qualityLevel)
		{
		case d_MIN_QUALITY:
			// All levels stay within d_MAX_POINTS (32), the size of baseCirclePoints.
			usedCirclePoints=8;
			break;
		case d_MID_QUALITY:
			usedCirclePoints=24;
			break;
		case d_MAX_QUALITY:
			usedCirclePoints=28;
			break;
		default:
			break;
		}
		
		// Re-calculate the verts.
		float	step=(float)(2.f*Math.PI)/usedCirclePoints;
		float	at=0;
		for (int i=0;i<usedCirclePoints;++i)
		{
			// Do cos/sin call.
			float x=(float)Math.cos(at);
			float y=(float)Math.sin(at);
			baseCirclePoints[i].x=x;
			baseCirclePoints[i].y=y;
			at+=step;
		}
		// Refill circle buffer.
		FillCircleIndexBuffers();
	}
	
	/*
	 * CreateCirclePoints function.
	 */

	private	void	CreateCirclePoints()
	{
		// Allocate the maximum number of points.
		baseCirclePoints=new vector2d[d_MAX_POINTS];
	
		for (int i=0;i<d_MAX_POINTS;++i)
		{
			baseCirclePoints[i]=new vector2d();
		}
		
		// Re-calculate the verts.
		AdjustCircleQuality(d_MAX_QUALITY);		
	}
	
	
	/*
	 * FillCircleIndexBuffer function.
	 */

	public	void	FillCircleIndexBuffers()
	{
		// Fill in the verts for the filled circle index buffer.
		nFilledCircleTriangles=usedCirclePoints-2;
		byte filledTriangleCount=(byte)nFilledCircleTriangles;
		byte lastPoint=(byte)(usedCirclePoints-1);
		int i=0,j=0;
		// Each triangle fans from the last circle point to one pair of neighbours, giving points-2
		// triangles. For example, 28 points give 26 triangles, indices 0..27.
		while (i<filledTriangleCount)
		{
			filledCircleIndices[j+0]=(byte)(i);
			filledCircleIndices[j+1]=(byte)(i+1);
			filledCircleIndices[j+2]=lastPoint;
			i++;
			j+=3;
		}
		nCircleTriangles=(usedCirclePoints+1)<<1;
		i=0;j=0;
		int k=0;
		// Two triangles for each rim segment; the last segment wraps back to the first points.
		while(i<lastPoint+1)
		{
			circleIndices[k]=circleIndices[k+5]=(byte)(j);
			circleIndices[k+1]=(byte)(j+1);
			if (i<lastPoint)
			{
				circleIndices[k+3]=circleIndices[k+2]=(byte)(j+3);
				circleIndices[k+4]=(byte)(j+2);
			}
			else
			{
				// The last segment joins back to point 0's inner and outer vertices (0 and 1)
				// instead of going past the end.
				circleIndices[k+3]=circleIndices[k+2]=(byte)1;
				circleIndices[k+4]=(byte)0;
			}
			i++;
			j+=2;
			k+=6;
		}
	}

	/*
	 * CreateCircleIndexBuffer function.
	 */

	public	void	CreateCircleIndexBuffers()
	{
		// The buffers are copies. Later changes to circleIndices or filledCircleIndices only reach
		// GL if these are rebuilt.
		circleIndexBuffer=ByteBuffer.allocateDirect(circleIndices.length);
		circleIndexBuffer.put(circleIndices);
		circleIndexBuffer.position(0);
		
		filledCircleIndexBuffer=ByteBuffer.allocateDirect(filledCircleIndices.length);
		filledCircleIndexBuffer.put(filledCircleIndices);
		filledCircleIndexBuffer.position(0);
	}


	/*
	 * Default function.
	 */
	
	private	void	Default(GL10 gl)
	{
		currentTexture=null;

		// Disable textures/texture coords, enable counter-clockwise, and enabling v-arrays.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2,GL10.GL_FLOAT, 0, vertexBuffer);
	}
	
	public	void	DrawPrimitives(GL10 gl,c_COORDINATE_TRANSLATOR cc, c_DRAWQUEUE dq)
	{
		// Nothing is drawn, and no GL state is touched, unless the queue is in view-queue mode.
		if (dq.mode!=c_DRAWQUEUE.d_AS_VIEW_QUEUE)return;

		// This must run before any primitive. Clearing currentTexture forces the first textured
		// primitive to re-enable texturing and set the texcoord pointer. All draws share the
		// single vertex pointer set here.
		Default(gl);
		
		// Go through each queue in reverse order and render the primitives.
		int i=31;
		while (i>=0)
		{
			// Get first item in this queue.
			c_DRAWPRIMITIVE	t=dq.GetLevel(i);
			
			if (t!=null)
			{
				while (t!=null)
				{
					// Unknown types are skipped without drawing.
					switch (t.type)
					{
					case c_DRAWPRIMITIVE.d_DP_AREA_FILL:
						{
							AreaFill(cc,gl,(c_AREAFILL)t);
							break;
						}
					case c_DRAWPRIMITIVE.d_DP_TILE:
						{
							DrawTile(cc,gl,(c_TILE)t);
							break;
						}					
					case c_DRAWPRIMITIVE.d_DP_SCALED_TILE:
						{
							DrawScaledTile(cc,gl,(c_SCALED_TILE)t);
							break;
						}
					case c_DRAWPRIMITIVE.d_DP_STRING:
						{
							DrawString(cc,gl,(c_STRING)t);
							break;
						}
					case c_DRAWPRIMITIVE.d_DP_SPRITE:
						{
							c_SPRITE	spr=(c_SPRITE)t;
							if (spr.doRotation)
								DrawSprite(cc,gl,spr);
							else
								DrawUnrotatedSprite(cc,gl,spr);
							break;
						}
					case c_DRAWPRIMITIVE.d_DP_LINE:
						{
							DrawLine(cc,gl,(c_LINE)t);
							break;
						}					
					case c_DRAWPRIMITIVE.d_DP_TRIANGLE:
						{
							DrawTriangle(cc,gl,(c_TRIANGLE)t);
							break;
						}					
					case c_DRAWPRIMITIVE.d_DP_CIRCLE:
						{
							c_CIRCLE	c=(c_CIRCLE)t;
							if (c.filled)
							{
								if (c.absolute)
									DrawAbsoluteFilledCircle(cc,gl,c);
								else
									DrawFilledCircle(cc,gl,c);
							}
							else
							{
								if (c.absolute)
									DrawAbsoluteCircle(cc,gl,c);
								else
									DrawCircle(cc,gl,c);
							}
							break;
						}					
					case c_DRAWPRIMITIVE.d_DP_BLOCK:
						{
							c_BLOCK	b=(c_BLOCK)t;
							DrawBlock(cc,gl,b);
							
							break;
						}					
					case c_DRAWPRIMITIVE.d_DP_TEXTURED_CIRCLE:
						{
							c_TEXTURED_CIRCLE	c=(c_TEXTURED_CIRCLE)t;
							// Only outline, non-absolute textured circles are drawn; any other
							// combination is silently ignored.
							if (!c.filled && !c.absolute)
							{
								DrawTexturedCircle(cc,gl,c);
							}
							break;
						}					
					}
					t=t.next;
				}
			}
			i--;	// Go to previous queue, which is in front of the current one.
		}

	}

	/*
	 * These are methods used by this global renderer to set up the state of the GL for
	 * texturing or not respectively.
	 */
	public	void	InitialiseNonTexturedState_GL(GL10 gl, float r, float g, float b)
	{
		if (currentTexture!=null)
		{
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		// This is set unconditionally so that the next textured call always sees an untextured
		// previous state.
		currentTexture=null; // This is set outside of the first if statement in case we have just done a call to glDisableTexture() above.
		gl.glColor4f(r,g,b,1.0f);
	}
	
	public	void	InitialiseTexturedState_GL(GL10 gl, c_TEXTURE t, float r, float g, float b)
	{
		// Rebinding is skipped when the same texture is used again, so consecutive primitives with
		// one texture cost no extra bind.
		if (t!=currentTexture)
		{
			// New texture, so must enable it, plus possibly enable texture array if previous was untextured.
			gl.glEnable(GL10.GL_TEXTURE_2D);
        	t.Use(gl);
		}
		// The texcoord array is enabled and pointed at textureBuffer only when coming from an
		// untextured state. Default and InitialiseNonTexturedState_GL reset currentTexture to
		// null, which keeps the two states consistent.
		if (currentTexture==null)
		{
			// Previous untextured, so enabling here.
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBuffer);
		}
        currentTexture=t;
		gl.glColor4f(r,g,b,1.0f); // Set colour.		
	}
	
	// Method which allows access from outside to the renderer's vertices. This is used to render the tile lists.
	public	float[]	VertexBuffer()
	{
		// The live array is returned, not a copy. Callers write quad vertices straight into it and
		// then call DrawTexturedQuadList.
		return vertices;
	}
	
	// Similar method granting access to the UV array.
	public	float[]	UVBuffer()
	{
		return uv;
	}
	
	/*
	 * Method used to write out the filled in quad list.
	 */
	
	public	void	DrawTexturedQuadList(GL10 gl,int nQuads)
	{
		// put() advances the buffer position, so it is reset to 0 so that GL reads from the start.
		// The whole 256-float array is copied every time, whatever the number of quads.
		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);
		
		textureBuffer.put(uv);
		textureBuffer.position(0);

		quadIndexBuffer.put(quadIndices);
		quadIndexBuffer.position(0);
		// nQuads must not exceed d_MAX_QUADS. Each quad takes 6 indices from a 192-byte index
		// buffer.
		gl.glDrawElements(GL10.GL_TRIANGLES,nQuads*6,GL10.GL_UNSIGNED_BYTE,quadIndexBuffer);
	}

	
	/*
	 * TileList render functions.
	 */
	
	private void DrawLine(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_LINE l)
	{
		InitialiseNonTexturedState_GL(gl,l.r,l.g,l.b);
		
		// Set up vertices.
		vertices[0]=l.x0;
		vertices[2]=l.x1;
		vertices[1]=l.y0;
		vertices[3]=l.y1;
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
	}
	
	public void DrawOutline(GL10 gl,int x,int y,int w,int h, float r,float g,float b)
	{
		InitialiseNonTexturedState_GL(gl,r,g,b);
		
		// Set up vertices.
		float rx=x;
		float ry=y;
		vertices[0]=vertices[6]=rx;
		vertices[2]=vertices[4]=w+rx;
		vertices[1]=vertices[3]=ry;
		vertices[5]=vertices[7]=h+ry;
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		
		// The line index buffer walks the four corners in order, and GL_LINE_LOOP closes the
		// rectangle back to corner 0.
		gl.glDrawElements(GL10.GL_LINE_LOOP,4,GL10.GL_UNSIGNED_BYTE,lineIndexBuffer);
	}
	
	
	public void AreaFill(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_AREAFILL a)
	{
		InitialiseNonTexturedState_GL(gl,a.r,a.g,a.b);
		
		// Set up vertices.
		vertices[0]=vertices[6]=a.left;
		vertices[2]=vertices[4]=a.right;
		vertices[1]=vertices[3]=a.top;
		vertices[5]=vertices[7]=a.bottom;
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

	

	public void ClearScreen(GL10 gl,int w,int h,float r,float g,float b)
	{
		InitialiseNonTexturedState_GL(gl,r,g,b);
		
		// Set up vertices.
		vertices[0]=vertices[6]=0;
		vertices[2]=vertices[4]=w;
		vertices[1]=vertices[3]=0;
		vertices[5]=vertices[7]=h;
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

	private void DrawString(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_STRING s)
	{
		s.font.DisplayMessage2d(gl,this,s.message,s.x,s.y,s.scale,s.r,s.g,s.b);
	}

	public void DrawTile(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_TILE t)
	{
		InitialiseTexturedState_GL(gl,t.texture,t.r,t.g,t.b);
		
		// Set up vertices.
		float	pixelWidth = t.sourceRect.right - t.sourceRect.left;
		float	pixelHeight = t.sourceRect.bottom - t.sourceRect.top;
		float	rx=t.px0;
		float	ry=t.py0;
		vertices[0]=vertices[6]=rx;
		vertices[2]=vertices[4]=rx+pixelWidth;
		vertices[1]=vertices[3]=ry;
		vertices[5]=vertices[7]=ry+pixelHeight;
		
		uv[0]=uv[6]=t.sourceRect.left;
		uv[2]=uv[4]=t.sourceRect.right;
		uv[1]=uv[3]=t.sourceRect.top;
		uv[5]=uv[7]=t.sourceRect.bottom;

		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);
		textureBuffer.put(uv);
		textureBuffer.position(0);

		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

	public void DrawScaledTile(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_SCALED_TILE t)
	{
		InitialiseTexturedState_GL(gl,t.texture,t.r,t.g,t.b);
		
		// Set up vertices.
		vertices[0]=vertices[6]=t.destRect.left;
		vertices[2]=vertices[4]=t.destRect.right;
		vertices[1]=vertices[3]=t.destRect.top;
		vertices[5]=vertices[7]=t.destRect.bottom;
		
		uv[0]=uv[6]=t.sourceRect.left;
		uv[2]=uv[4]=t.sourceRect.right;
		uv[1]=uv[3]=t.sourceRect.top;
		uv[5]=uv[7]=t.sourceRect.bottom;

		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);
		textureBuffer.put(uv);
		textureBuffer.position(0);

        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);

	}


	public	void	DrawBlock(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_BLOCK b)
	{
		InitialiseTexturedState_GL(gl,b.texture,b.r,b.g,b.b);
		
		// Fill in vertices.
		vertices[0]=vertices[6]=cc.TranslateToScreenXUsingStoredDimensions(b.left);
		vertices[1]=vertices[3]=cc.TranslateToScreenYUsingStoredDimensions(b.top);
		vertices[2]=vertices[4]=cc.TranslateToScreenXUsingStoredDimensions(b.right);
		vertices[5]=vertices[7]=cc.TranslateToScreenYUsingStoredDimensions(b.bottom);
	
		
		// Fill in uv's.
		uv[0]=uv[6]=b.frame.left;
		uv[2]=uv[4]=b.frame.right;
		uv[1]=uv[3]=b.frame.top;
		uv[5]=uv[7]=b.frame.bottom;
		

		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);
		textureBuffer.put(uv);
		textureBuffer.position(0);

		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}
	
	public void DrawTriangle(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_TRIANGLE t)
	{
		InitialiseNonTexturedState_GL(gl,t.r,t.g,t.b);
		
		// Fill in vertices.
		vertices[0]=t.x0;
		vertices[1]=t.y0;
		vertices[2]=t.x1;
		vertices[3]=t.y1;
		vertices[4]=t.x2;
		vertices[5]=t.y2;
		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 3);
	}
	

	public void DrawUnrotatedSprite(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_SPRITE s)
	{
		// Convert to screen coordinates, then render a quad that way.
    	float	size=s.scale;
		InitialiseTexturedState_GL(gl,s.texture,s.r,s.g,s.b);
		
		float rx=s.x;
		float ry=s.y;
		// Each fan corner is scaled by s.scale about (s.x,s.y), so the sprite is 2*scale wide,
		// then converted to screen coordinates.
		vertices[0]=cc.TranslateToScreenXUsingStoredDimensions(fanVertices[0]*size+rx);
		vertices[1]=cc.TranslateToScreenYUsingStoredDimensions(fanVertices[1]*size+ry);
    	vertices[2]=cc.TranslateToScreenXUsingStoredDimensions(fanVertices[2]*size+rx);
    	vertices[3]=cc.TranslateToScreenYUsingStoredDimensions(fanVertices[3]*size+ry);
    	vertices[4]=cc.TranslateToScreenXUsingStoredDimensions(fanVertices[4]*size+rx);
    	vertices[5]=cc.TranslateToScreenYUsingStoredDimensions(fanVertices[5]*size+ry);
    	vertices[6]=cc.TranslateToScreenXUsingStoredDimensions(fanVertices[6]*size+rx);
    	vertices[7]=cc.TranslateToScreenYUsingStoredDimensions(fanVertices[7]*size+ry);

    	// Fill in uv's.
		uv[0]=uv[6]=s.frame.left;
		uv[2]=uv[4]=s.frame.right;
		uv[1]=uv[3]=s.frame.top;
		uv[5]=uv[7]=s.frame.bottom;
		
		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);

		textureBuffer.put(uv);
		textureBuffer.position(0);

		// Render as a triangle fan.
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		
	}
	
	public void DrawSprite(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_SPRITE s)
	{
		// Convert to screen coordinates, then render a quad that way.
    	float   size=s.scale;
		InitialiseTexturedState_GL(gl,s.texture,s.r,s.g,s.b);
		
		float	ox=s.x;
		float	oy=s.y;
		
		float	rx,ry,cosa=(float)Math.cos(s.angle),sina=(float)Math.sin(s.angle),vx,vy;
		 
		// Create the latest vertices based on the current angle of the object as well as the translation & scale.
    	for (int i=0;i<4;++i)
    	{
    		// Rotate original point.
    		vx=fanVertices[i*2+0]*size;
    		vy=fanVertices[i*2+1]*size;
			// This is a standard 2D rotation by s.angle in radians, done around the sprite centre
			// before translation. For example, at angle pi/2 the corner (-1,1) goes to (-1,-1).
			// The quad spans 2*scale on each side.
			rx=vx*cosa + -sina*vy;
			ry=vx*sina + vy* cosa;
			vertices[i*2+0]=cc.TranslateToScreenXUsingStoredDimensions(ox+rx);  // x of new position
			vertices[i*2+1]=cc.TranslateToScreenYUsingStoredDimensions(oy+ry);	// y of new position
    	}
    	
		uv[0]=uv[6]=s.frame.left;
		uv[2]=uv[4]=s.frame.right;
		uv[1]=uv[3]=s.frame.top;
		uv[5]=uv[7]=s.frame.bottom;

		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);

		textureBuffer.put(uv);
		textureBuffer.position(0);

		// Render as a triangle fan.
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}
	
	/*
	 * Circle routines. note very little checking done here.
	 */
	
	public void DrawCircle(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_CIRCLE c)
	{
		// Fill circle verts in.
		float	radiusInner=c.scale;
		float	radiusOuter=c.scale+c.rimWidth;
		InitialiseNonTexturedState_GL(gl,c.r,c.g,c.b);
		int	i=0;
		float ix,iy,ox,oy;
		int	j=0;
		while (i<usedCirclePoints)
		{
			// Fetch base point.
			float x=baseCirclePoints[i].x;
			float y=baseCirclePoints[i].y;
			ix=x*radiusInner;
			iy=y*radiusInner;
			ox=x*radiusOuter;
			oy=y*radiusOuter;
			ix+=c.x;
			iy+=c.y;
			ox+=c.x;
			oy+=c.y;
			// Translate coordinates.
			vertices[j]=cc.TranslateToScreenXUsingStoredDimensions(ix);
			vertices[j+1]=cc.TranslateToScreenYUsingStoredDimensions(iy);
			vertices[j+2]=cc.TranslateToScreenXUsingStoredDimensions(ox);
			vertices[j+3]=cc.TranslateToScreenYUsingStoredDimensions(oy);
			i+=1;
			j+=4;
		}
		
		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);

		// Render the rim as indexed triangles.
		gl.glDrawElements(GL10.GL_TRIANGLES, nCircleTriangles*3, GL10.GL_UNSIGNED_BYTE, circleIndexBuffer);
		
	}

	
	
	public void DrawTexturedCircle(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_TEXTURED_CIRCLE c)
	{
		// Fill circle verts in.
		float	radiusInner=c.scale;
		float	radiusOuter=c.scale+c.rimWidth;
		InitialiseTexturedState_GL(gl,c.texture,c.r,c.g,c.b);
		int i=0;
		while (i<usedCirclePoints)
		{
			// Fetch base point.
			float x=baseCirclePoints[i].x;
			float y=baseCirclePoints[i].y;
			float ix=radiusInner*x;
			float iy=radiusInner*y;
			float ox=radiusOuter*x;
			float oy=radiusOuter*y;
			ix+=c.x;
			iy+=c.y;
			ox+=c.x;
			oy+=c.y;
			
			// For each rim segment the four corners are: outer current (0,1), outer next (2,3),
			// inner next (4,5), inner current (6,7). This makes a fan around the segment quad. The
			// whole frame texture is mapped onto every segment.
			vertices[6]=cc.TranslateToScreenXUsingStoredDimensions(ix);
			vertices[7]=cc.TranslateToScreenYUsingStoredDimensions(iy);
			vertices[0]=cc.TranslateToScreenXUsingStoredDimensions(ox);
			vertices[1]=cc.TranslateToScreenYUsingStoredDimensions(oy);
			
			// Fetch next point, note the interval as we are drawing individual quads.
			int si;
			// The final segment wraps back to point 0 to close the ring.
			if (i<usedCirclePoints-1)
				si=i+1;
			else
				si=0;
			x=baseCirclePoints[si].x;
			y=baseCirclePoints[si].y;
			ix=radiusInner*x;
			iy=radiusInner*y;
			ox=radiusOuter*x;
			oy=radiusOuter*y;
			ix+=c.x;
			iy+=c.y;
			ox+=c.x;
			oy+=c.y;
			
			vertices[4]=cc.TranslateToScreenXUsingStoredDimensions(ix);
			vertices[5]=cc.TranslateToScreenYUsingStoredDimensions(iy);
			vertices[2]=cc.TranslateToScreenXUsingStoredDimensions(ox);
			vertices[3]=cc.TranslateToScreenYUsingStoredDimensions(oy);

			uv[0]=uv[6]=c.frame.left;
			uv[2]=uv[4]=c.frame.right;
			uv[1]=uv[3]=c.frame.top;
			uv[5]=uv[7]=c.frame.bottom;

			i+=1;
			// One draw call is made per circle point. For example, 28 points take 28 separate fan
			// draws.
			vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
			vertexBuffer.position(0);

			textureBuffer.put(uv);
			textureBuffer.position(0);

			// Render using GL_TRIANGLE_FAN.
			gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		}
	}

	
	public void DrawAbsoluteCircle(c_COORDINATE_TRANSLATOR cc,GL10 gl, c_CIRCLE c)
	{
		// Fill circle verts in.
		float	radiusInner=c.scale;
		float	radiusOuter=c.scale+c.rimWidth;
		InitialiseNonTexturedState_GL(gl,c.r,c.g,c.b);
		int	i=0;
		float ix,iy,ox,oy;
		int	j=0;
		while (i<usedCirclePoints)
		{
			// Fetch base point.
			float x=baseCirclePoints[i].x;
			float y=baseCirclePoints[i].y;
			ix=x*radiusInner;
			iy=y*radiusInner;
			ox=x*radiusOuter;
			oy=y*radiusOuter;
			ix+=c.x;
			iy+=c.y;
			ox+=c.x;
			oy+=c.y;
			// Absolute coordinates are already on screen.
			vertices[j]=ix;
			vertices[j+1]=iy;
			vertices[j+2]=ox;
			vertices[j+3]=oy;
			i+=1;
			j+=4;
		}
		
		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);

		// Render the rim as indexed triangles.
		gl.glDrawElements(GL10.GL_TRIANGLES, nCircleTriangles*3, GL10.GL_UNSIGNED_BYTE, circleIndexBuffer);
		
	}
	
	
	// Function fills a circle based on the points of the full circle.
	public void DrawFilledCircle(c_COORDINATE_TRANSLATOR cc, GL10 gl, c_CIRCLE c)
	{
		// Fill circle verts in.
		InitialiseNonTexturedState_GL(gl,c.r,c.g,c.b);

		float cs=c.scale;
		float ox=c.x;
		float oy=c.y;

		int	i=0,j=0;
		while (i<usedCirclePoints)
		{
			// Fetch base point.
			float cx=baseCirclePoints[i].x;
			float cy=baseCirclePoints[i].y;
			cx*=cs;
			cy*=cs;
			cx+=ox;
			cy+=oy;
			// Translate coordinates.
			vertices[j]=cc.TranslateToScreenXUsingStoredDimensions(cx);
			vertices[j+1]=cc.TranslateToScreenYUsingStoredDimensions(cy);
			i+=1;
			j+=2;
		}
		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);

		// Render using glDrawElements()
		gl.glDrawElements(GL10.GL_TRIANGLES, nFilledCircleTriangles*3, GL10.GL_UNSIGNED_BYTE, filledCircleIndexBuffer);		
	}

	// Function fills a circle based on the points of the full circle, without translating to screen coordinates.
	public void DrawAbsoluteFilledCircle(c_COORDINATE_TRANSLATOR cc, GL10 gl, c_CIRCLE c)
	{
		// Fill circle verts in.
		InitialiseNonTexturedState_GL(gl,c.r,c.g,c.b);

		float cs=c.scale;
		float ox=c.x;
		float oy=c.y;

		int	i=0,j=0;
		while (i<usedCirclePoints)
		{
			// Fetch base point.
			float cx=baseCirclePoints[i].x;
			float cy=baseCirclePoints[i].y;
			cx*=cs;
			cy*=cs;
			cx+=ox;
			cy+=oy;
			// Points are used directly as screen coordinates, without the translator.
			vertices[j]=cx;
			vertices[j+1]=cy;
			i+=1;
			j+=2;
		}
		vertexBuffer.put(vertices);   // Refills the vertex buffer with the updated list.
		vertexBuffer.position(0);

		// Render using glDrawElements()
		gl.glDrawElements(GL10.GL_TRIANGLES, nFilledCircleTriangles*3, GL10.GL_UNSIGNED_BYTE, filledCircleIndexBuffer);		
	}

	
}
