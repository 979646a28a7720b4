package velnoro;

public class vector2d {

    public float x;
    public float y;
	
    public vector2d()
    {
    	x = y = 0.0f;
    }
    
    public vector2d(float nx,float ny)
    {
    	x = nx; y = ny;
    }
    
    // build a unit direction vector from the angle specified
    public void FromRadian(float r)
    {
    	x = (float)Math.cos(r);
    	y = (float)Math.sin(r);
    }
    
    /**
     * Add, Subtract, Divide and RotateAroundRadianY return new vectors and leave this one
     * unchanged. Normalise, Scale and Clip change it in place.
     */
    public vector2d Add(vector2d v2)
    {
    	vector2d r = new vector2d();
    	r.x = x + v2.x;
    	r.y = y + v2.y;
    	return r;
    }
    public vector2d Subtract(vector2d v2)
    {
    	vector2d r = new vector2d();
    	r.x = x - v2.x;
    	r.y = y - v2.y;
    	return r;
    }
    public vector2d Divide(float d)
    {
    	vector2d r = new vector2d();
    	r.x = x / d;
    	r.y = y / d;
    	return r;
    }
    public float Magnitude()
    {    	
    	float r = (float)Math.sqrt(x * x + y * y);
    	return r;
    }
    
    public void Normalise()
    {    	
    	// A zero vector is left as it is.
    	float m = Magnitude();
    	if(m > 0.0f)
    	{
    		x /= m;
    		y /= m;
    	}
    }
    
	public void Scale(float s)
	{
		x *= s;
		y *= s;
	}
	
	/**
	 * Rotates by radianY, counter-clockwise with y pointing up.
	 */
	public vector2d RotateAroundRadianY(float radianY)
	{
		vector2d result = new vector2d();
	
		float cosa = (float)Math.cos(radianY);
		float sina = (float)Math.sin(radianY);
		
		result.x = x * cosa + y * -sina; // x' = x cos θ - y sin θ
		result.y = x * sina + y * cosa; // y' = x sin θ + y cos θ
	
		
		return result;
	
	}

	// static function
	public static void RotateAroundRadianY(vector2d v, float radianY, float in_x, float in_y)// same as above but without creating a new vector
	{
		
		
		// in_x and in_y are passed by value, so v may be the vector being rotated.
		float cosa = (float)Math.cos(radianY);
		float sina = (float)Math.sin(radianY);
		
		v.x = in_x * cosa + in_y * -sina;
		v.y = in_x * sina + in_y * cosa;
	
		
	
	}

	/**
	 * Returns -π to π radians. A zero vector gives π/2.
	 */
	public float AngleFromDirection()
	{
		float angle;
		// change direction vector into an angle
		float s = (float)Math.sqrt(x * x + y * y);// just magnitude
		if(s > 0)
		{
			float dirx = x / s;// normalise
			float diry = y / s;
			angle = (float)Math.atan2((double)diry,(double)dirx);
		}
		else
		{
			angle = (float)Math.atan2(1.0,0.0);
		}
		
		return angle;
	}
	
	// clips the vector to a specified magnitude
	
	public void Clip(float l)
	{
	    // Shortens the vector to length l and keeps its direction, while shorter vectors are
	    // unchanged. For example, (6,8) with l = 5 becomes (3,4).
	    float m = Magnitude();
	    if(m > l)
	    {
	    x /= m;
	    y /= m;
	    x *= l;
	    y *= l;
	    }
	}
	
}
