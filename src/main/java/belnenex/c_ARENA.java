/*
 * Holds an outer scale of texture width over floor width times world scale, for example 512/256*10
 * = 20.
 */
package belnenex;

public class c_ARENA
{
  
    public float outerScale;

    public void Resize(float worldScale, float floorWidth, float textureWidth)
    {
        outerScale = textureWidth / floorWidth;
        outerScale = outerScale * worldScale;
    }

    public float GetOuterScale()
    {
        return outerScale;
    }
}
