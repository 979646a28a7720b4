// The start: runs the game under Robolectric (its Android host here) through c_HOST, and plays the
// steps given on the command line, printing after each the game mode and the texts that the latest
// rendered frame drew. Arguments: WIDTHxHEIGHT, then steps separated by spaces:
//   tap:X,Y   press:X,Y   release:X,Y   wait:SECONDS (or a bare number of seconds)
package solo.hero.trial;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class c_START
{
	public static void main(String[] args)
	{
		// The runner loads this class again in its own class loader, so the arguments go by property.
		System.setProperty("start.screen", args.length > 0 ? args[0] : "800x480");
		System.setProperty("start.steps", args.length > 1 ? String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length)) : "wait:3");
		Result r = new JUnitCore().run(c_START.class);
		for (Failure f : r.getFailures())
		{
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void Play()
	{
		String[] wh = System.getProperty("start.screen").split("x");
		c_HOST host = new c_HOST(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
		host.Run(1.0f);
		Print(host, "start");
		for (String step : System.getProperty("start.steps").trim().split("\\s+"))
		{
			String[] s = step.split(":");
			if (s.length == 1)
			{
				host.Run(Float.parseFloat(s[0]));
			}
			else if (s[0].equals("wait"))
			{
				host.Run(Float.parseFloat(s[1]));
			}
			else
			{
				String[] xy = s[1].split(",");
				int x = Integer.parseInt(xy[0]);
				int y = Integer.parseInt(xy[1]);
				if (s[0].equals("tap")) host.Tap(x, y);
				else if (s[0].equals("press")) host.Press(x, y);
				else host.Release(x, y);
				host.Run(0.2f);
			}
			Print(host, step);
		}
		host.Stop();
	}

	private static void Print(c_HOST host, String step)
	{
		System.out.println("[" + step + "] mode " + host.game.gameMode + ": " + String.join(" | ", host.Texts()));
	}
}
