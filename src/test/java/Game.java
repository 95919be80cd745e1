import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Config;
import org.microemu.app.Headless;

/**
 * Starts Cyclerun in MicroEmulator's headless host, drives it through the host's pointer events and
 * commands, and reads the state the game keeps private by reflection.
 */
class Game {
	/** A level canvas's field names: its cycles, its won and lost flags, then what a jump must clear. */
	static final String[] LEVEL_1 = { "cyc", "lvlup", "gameOver", "currentObstacle" };
	static final String[] LEVEL_2 = { "cycleSprites", "levelComplete", "gameOver", "currentObstacle", "bridge" };
	static final String[] LEVEL_3 = { "cycles", "won", "lost", "currentObstacle", "bridge1" };

	/** Starts a fresh game (replacing any running one) and waits for its menu. */
	static Cyclerun toMenu(String rms) throws Exception {
		Cyclerun game = start(rms);
		await(MenuScreen.class, null);
		return game;
	}

	static Cyclerun start(String rms) throws Exception {
		Headless.main(new String[] { "--rms", rms, "--appclassloader", "system", "--resizableDevice", "240", "320", "Cyclerun" });
		return (Cyclerun) MIDletBridge.getCurrentMIDlet();
	}

	/** Removes the file record stores, so the next start with "file" begins with an empty store. */
	static void clearFileStores() {
		File[] suites = Config.getConfigPath().listFiles();
		for (int i = 0; suites != null && i < suites.length; i++) {
			File[] stores = suites[i].listFiles();
			for (int j = 0; suites[i].getName().startsWith("suite-") && stores != null && j < stores.length; j++) {
				stores[j].delete();
			}
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	static void command(String label) throws Exception {
		Displayable current = display().getCurrent();
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector list = (Vector) commands.invoke(current);
		for (int i = 0; i < list.size(); i++) {
			Command c = (Command) list.elementAt(i);
			if (c.getLabel().equals(label)) {
				display().commandAction(c, current);
				return;
			}
		}
		fail("no command " + label + " on " + current);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, long millis, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	/** Waits for a screen of the given type other than the one given. */
	static <T> T await(final Class<T> type, final Object not) throws Exception {
		waitFor(type.getName() + " to show, current: " + display().getCurrent(), 10000, new Condition() {
			public boolean holds() {
				Object current = display().getCurrent();
				return type.isInstance(current) && current != not;
			}
		});
		return type.cast(display().getCurrent());
	}

	static boolean ended() {
		return !(MIDletBridge.getCurrentMIDlet() instanceof Cyclerun);
	}

	static Object field(Object o, String name) throws Exception {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	static boolean flag(Object o, String name) throws Exception {
		return ((Boolean) field(o, name)).booleanValue();
	}

	static Sprite sprite(Object o, String name) throws Exception {
		return (Sprite) field(o, name);
	}

	static Sprite cycle(Object level, String[] names) throws Exception {
		return ((Sprite[]) field(level, names[0]))[0];
	}

	static String record() throws Exception {
		RecordStore store = RecordStore.openRecordStore("gunmaster", false);
		String value = new String(store.getRecord(1));
		store.closeRecordStore();
		return value;
	}

	static void setRecord(String value) throws Exception {
		RecordStore store = RecordStore.openRecordStore("gunmaster", false);
		store.setRecord(1, value.getBytes(), 0, value.length());
		store.closeRecordStore();
	}

	static Player music(Cyclerun game) throws Exception {
		return (Player) field(game, "bgsound");
	}

	static void awaitMusic(final Cyclerun game) throws Exception {
		waitFor("the music to start", 5000, new Condition() {
			public boolean holds() throws Exception {
				return music(game) != null && music(game).getState() == Player.STARTED;
			}
		});
	}

	/**
	 * Plays the shown level as a player does: each frame it taps when the cycle rests and one of the
	 * first `hazards` things a jump must clear is 10 to 30 px below the cycle. Returns true when the
	 * level is won, false on a crash.
	 */
	static boolean play(Object level, String[] names, int hazards) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			if (flag(level, names[1])) {
				return true;
			}
			if (flag(level, names[2])) {
				return false;
			}
			Sprite cycle = cycle(level, names);
			for (int i = 3; i < 3 + hazards; i++) {
				int gap = sprite(level, names[i]).getY() - cycle.getY() - cycle.getHeight();
				if (gap >= 10 && gap <= 30 && cycle.getX() >= 10 && cycle.getX() <= 25) {
					tap(120, 160);
				}
			}
			Thread.sleep(2);
		}
		fail("the level did not end");
		return false;
	}

	/** Plays the shown level, restarting it after a crash with a release, until it is won. */
	static <T> T win(Class<T> type, T level, String[] names) throws Exception {
		for (int attempt = 0; attempt < 6; attempt++) {
			if (play(level, names, names.length - 3)) {
				return level;
			}
			display().pointerReleased(120, 160);
			level = await(type, level);
		}
		fail("the level was not won in six attempts");
		return null;
	}

	/** From the menu, wins levels 1 and, if asked, 2, and returns the next level once it shows. */
	static Object playFromMenu(int levels) throws Exception {
		tap(195, 50);
		win(CycleCanvas.class, await(CycleCanvas.class, null), LEVEL_1);
		display().pointerReleased(120, 160);
		CycleGameCanvas two = await(CycleGameCanvas.class, null);
		if (levels == 1) {
			return two;
		}
		win(CycleGameCanvas.class, two, LEVEL_2);
		display().pointerReleased(120, 160);
		return await(CycleGameCanvas2.class, null);
	}
}
