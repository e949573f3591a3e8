import com.nokia.mid.sound.Sound;

import java.io.InputStream;

/**
 * Single shared player; the static play and stop calls act on the instance created at class load.
 */
public class SoundPlayer {
	private String loadedName = null;		// Name of last loaded resource
	private String pendingName = "";
	private InputStream resourceStream = null;		// Stream of resource data
	private Sound sound;					// Sound object for playing
	private byte[] buffer = new byte[512];	// Buffer to hold resource
	private static SoundPlayer instance = new SoundPlayer();
	private int loopCount;					// Current loop count

	private SoundPlayer() {
	}


	/**
	 * Always plays once (loop count 1); exceptions are printed, never thrown to the caller.
	 */
	public static void play(String name) {
		try {
			instance.loopCount = 1;
			instance.playResource(name);
		} catch (Exception e) {
			System.out.println( e );
		}
	}

	public static void stop() {
		try {
			instance.sound.stop();
			instance.pendingName = "";
		} catch (Exception e) {
			System.out.println( e );
		}
	}

	private void playResource(String name) {
		try {
			// Same name as last time reuses the buffer, but a new Sound is still built for each
			// play.
			if (!name.equals(loadedName)) {
				// Load resource if different than currently loaded
				loadedName = name;
				resourceStream =
					getClass().getResourceAsStream("/"+name+".ott");
				// One read of at most 512 bytes; data past that, or beyond what this single read
				// returns, is not loaded.
				resourceStream.read(buffer,0,512);
				resourceStream.close();
			}

			if (resourceStream != null) {
				sound = new Sound(buffer,Sound.FORMAT_TONE);
				sound.play(loopCount);
			}
		} catch (Exception e) { }
	}

}
