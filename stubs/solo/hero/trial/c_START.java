// The start: runs the game under Robolectric (its Android host here) through c_HOST, and plays the
// steps given on the command line, printing after each the game mode and the texts that the latest
// rendered frame drew, then what the host received since the step before: the addresses of the
// activities that the game started, the sounds that SoundPool played and the MediaPlayer tracks
// that started. Arguments: WIDTHxHEIGHT, then steps separated by spaces:
//   tap:X,Y   press:X,Y   release:X,Y   wait:SECONDS (or a bare number of seconds)
//   restart   (the player leaves the game and opens it again; the app's files are kept)
package solo.hero.trial;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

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
		int w = Integer.parseInt(wh[0]);
		int h = Integer.parseInt(wh[1]);
		c_HOST host = new c_HOST(w, h);
		host.Run(1.0f);
		Print(host, "start");
		for (String step : System.getProperty("start.steps").trim().split("\\s+"))
		{
			String[] s = step.split(":");
			if (step.equals("restart"))
			{
				host.Stop();
				host = new c_HOST(w, h);
				host.Run(1.0f);
			}
			else if (s.length == 1)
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
		List<String> opened = new ArrayList<>();
		// Robolectric opens no activity and only records each started intent; taking them off that
		// record lists each one once, at the first step after it started.
		for (Intent i = shadowOf(host.activity).getNextStartedActivity(); i != null; i = shadowOf(host.activity).getNextStartedActivity())
		{
			opened.add(i.getDataString());
		}
		PrintList("opened", opened);
		Object audio = c_HOST.Get(c_HOST.Get(host.renderer, "updateManager"), "gameAudio");
		PrintList("sounds", Sounds((SoundPool) c_HOST.Get(audio, "soundPool")));
		List<MediaPlayer> players = new ArrayList<>();
		players.add((MediaPlayer) c_HOST.Get(audio, "mediaPlayer"));
		MediaPlayer[] ambient = (MediaPlayer[]) c_HOST.Get(audio, "ambientTrack");
		if (ambient != null)
		{
			players.addAll(java.util.Arrays.asList(ambient));
		}
		PrintList("music", Tracks(host, players));
	}

	private static void PrintList(String what, List<String> items)
	{
		if (!items.isEmpty())
		{
			System.out.println("  " + what + ": " + String.join(", ", items));
		}
	}

	/**
	 * The pool that the plays were counted in, and how often each R.raw field's sound had played in it.
	 */
	private static SoundPool countedPool;
	private static int[] plays;

	/**
	 * The R.raw names of the sounds that the pool played since the step before.
	 */
	private static List<String> Sounds(SoundPool pool)
	{
		List<String> names = new ArrayList<>();
		Field[] raw = R.raw.class.getFields();
		if (pool != countedPool)
		{
			countedPool = pool;
			plays = new int[raw.length];
		}
		for (int i = 0; pool != null && i < raw.length; i++)
		{
			try
			{
				// No sound is heard on the host: ShadowSoundPool only records each play by
				// resource, and those records are what is counted here.
				int n = shadowOf(pool).getResourcePlaybacks(raw[i].getInt(null)).size();
				if (n > plays[i])
				{
					names.add(raw[i].getName());
				}
				plays[i] = n;
			}
			catch (ConcurrentModificationException e)
			{
				// The update thread played a sound meanwhile: count this resource again.
				i--;
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return names;
	}

	private static final Set<MediaPlayer> playing = new HashSet<>();

	/**
	 * The R.raw names of the tracks that are playing now and were not at the step before.
	 */
	private static List<String> Tracks(c_HOST host, List<MediaPlayer> players)
	{
		List<String> names = new ArrayList<>();
		Set<MediaPlayer> now = new HashSet<>();
		for (MediaPlayer p : players)
		{
			if (p != null && shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED)
			{
				now.add(p);
				if (!playing.contains(p))
				{
					names.add(host.activity.getResources().getResourceEntryName(shadowOf(p).getSourceResId()));
				}
			}
		}
		playing.clear();
		playing.addAll(now);
		return names;
	}
}
