// Stand-in for the device's OpenGL ES: the host runs no GL, so every call does nothing and answers
// with its type's default. It lets the renderer's own code run on the host.
package solo.hero.trial;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class c_GL_STANDIN
{
	public static GL10 Create()
	{
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				Class<?> t = method.getReturnType();
				if (t == boolean.class) return false;
				if (t == int.class) return 0;
				if (t == float.class) return 0.0f;
				// Strings come back empty, where a device's GL names its driver.
				if (t == String.class) return "";
				return null;
			});
	}
}
