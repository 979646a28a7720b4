package velnoro;

public class c_PROPORTIONAL_RECT
{
	public float left;
	public float top;
	public float right;
	public float bottom;

	
	public c_PROPORTIONAL_RECT()
	{
		
	}

	public c_PROPORTIONAL_RECT(float in_l,float in_t,float in_r, float in_b)
	{
		left = in_l;
		top = in_t;
		right = in_r;
		bottom = in_b;
	}
	/*
	 	The values of this rectangle are proportions of the parent rectangle,
	 	0.0f being the parent's minimum and 1.0f its maximum.
	 	For example, if the parent rectangle spans -6.0f to 6.0f,
	 	0.0f is -6.0f and 1.0f is 6.0f, and if you specify that the object uses 0.0f to 0.5f,
	 	then the left of the result is -6.0f and the right is 0.0f.
	*/
	
	public void ScaleAndClipToParentRectangle(c_PROPORTIONAL_RECT parent, c_PROPORTIONAL_RECT result)
	{
		// Values outside 0 to 1 map outside the parent; nothing is clamped.
		float pl;
		float pt;
		float pr;
		float pb;
		if(parent != null)
		{
			pl = parent.left;
			pt = parent.top;
			pr = parent.right;
			pb = parent.bottom;
		}
		else // no parent, so assume the parent has a value from 0.0f to 1.0f in width with origin 0.0f,0.0f
		{
			pl = pt = 0.0f;
			pr = pb = 1.0f;
		}
		// Each result field reads only its own field of this rectangle, so result may be this same
		// object.
		float w = pr - pl;
		float h = pb - pt;
		
		// For example, with parent -6 to 6 and left 0.25, the result is 0.25 * 12 - 6 = -3.
		result.left = left * w + pl;
		result.right = right * w + pl;
		result.top = top * h + pt;
		result.bottom = bottom * h + pt;
	}

}
