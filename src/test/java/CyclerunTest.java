import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * One test for each job of ../shared/jobs.md, then the rules the jobs rest on. Each test starts its
 * own game in MicroEmulator's headless host.
 */
public class CyclerunTest {

	// 1. Start: logo, about 2 s later the splash, about 2 s later the menu.
	@Test
	public void startShowsLogoThenSplashThenMenu() throws Exception {
		Game.start("memory");
		Game.await(LogoScreen.class, null);
		long logo = System.currentTimeMillis();
		Game.await(SplashScreen.class, null);
		long splash = System.currentTimeMillis();
		Game.await(MenuScreen.class, null);
		long menu = System.currentTimeMillis();
		assertTrue(splash - logo >= 1500 && splash - logo < 4000);
		assertTrue(menu - splash >= 1500 && menu - splash < 4000);
	}

	// 2. Level 1: a tap jumps, a crash and a release restart it, the flag opens level 2.
	@Test
	public void levelOneJumpsRestartsAfterACrashAndLeadsToLevelTwo() throws Exception {
		Cyclerun game = Game.toMenu("memory");
		Game.tap(195, 50);
		CycleCanvas level = Game.await(CycleCanvas.class, null);
		final Sprite cycle = Game.cycle(level, Game.LEVEL_1);
		Game.waitFor("the cycle to rest", 2000, new Game.Condition() {
			public boolean holds() {
				return cycle.getX() >= 10 && cycle.getX() <= 25;
			}
		});
		Game.tap(120, 160);
		Game.waitFor("the jump to the right", 2000, new Game.Condition() {
			public boolean holds() {
				return cycle.getX() >= 80;
			}
		});
		Game.waitFor("the slide back", 2000, new Game.Condition() {
			public boolean holds() {
				return cycle.getX() <= 25;
			}
		});

		assertFalse(Game.play(level, Game.LEVEL_1, 0));
		assertNull(Game.music(game));
		Game.display().pointerReleased(120, 160);
		level = Game.win(CycleCanvas.class, Game.await(CycleCanvas.class, level), Game.LEVEL_1);
		int score = ((Integer) Game.field(level, "score")).intValue();
		assertTrue("score " + score, score > 0 && score % 10 == 0);
		assertNull(Game.music(game));
		Game.display().pointerReleased(120, 160);
		Game.await(CycleGameCanvas.class, null);
	}

	// 3. Level 2: touching the bridge early ends the run; a release restarts level 2; winning opens level 3.
	@Test
	public void levelTwoEndsOnAnEarlyBridgeRestartsAndLeadsToLevelThree() throws Exception {
		Cyclerun game = Game.toMenu("memory");
		CycleGameCanvas level = (CycleGameCanvas) Game.playFromMenu(1);
		Game.awaitMusic(game);
		// dodge the obstacles only, until the bridge ends a run
		for (int i = 0; i < 4 && !Game.play(level, Game.LEVEL_2, 1) && !Game.sprite(level, "currentObstacle").isVisible(); i++) {
			Game.display().pointerReleased(120, 160);
			level = Game.await(CycleGameCanvas.class, level);
		}
		assertTrue(Game.flag(level, "gameOver"));
		assertTrue(Game.cycle(level, Game.LEVEL_2).collidesWith(Game.sprite(level, "bridge"), true));
		assertNull(Game.music(game));

		Game.display().pointerReleased(120, 160);
		Game.win(CycleGameCanvas.class, Game.await(CycleGameCanvas.class, level), Game.LEVEL_2);
		Game.display().pointerReleased(120, 160);
		Game.await(CycleGameCanvas2.class, null);
	}

	// 4. Level 3: a crash and a release restart it; winning, then a release, returns to the menu.
	@Test
	public void levelThreeRestartsAfterACrashAndReturnsToTheMenuWhenWon() throws Exception {
		Cyclerun game = Game.toMenu("memory");
		CycleGameCanvas2 level = (CycleGameCanvas2) Game.playFromMenu(2);
		Game.awaitMusic(game);
		assertFalse(Game.play(level, Game.LEVEL_3, 0));
		assertNull(Game.music(game));
		Game.display().pointerReleased(120, 160);
		level = Game.win(CycleGameCanvas2.class, Game.await(CycleGameCanvas2.class, level), Game.LEVEL_3);
		assertNull(Game.music(game));
		Game.display().pointerReleased(120, 160);
		Game.await(MenuScreen.class, null);
	}

	// 5. Info screen and its back button.
	@Test
	public void infoScreenReturnsToTheMenu() throws Exception {
		Game.toMenu("memory");
		Game.tap(155, 50);
		Game.await(InfoScreen.class, null);
		Game.tap(20, 310);
		Game.await(MenuScreen.class, null);
	}

	// 6. About screen and its back button.
	@Test
	public void aboutScreenReturnsToTheMenu() throws Exception {
		Game.toMenu("memory");
		Game.tap(115, 50);
		Game.await(AboutScreen.class, null);
		Game.tap(20, 310);
		Game.await(MenuScreen.class, null);
	}

	// 7. The menu's sound icons; with the sound off no level starts the music.
	@Test
	public void menuSoundIconsTurnTheSoundOffAndOn() throws Exception {
		final Cyclerun game = Game.toMenu("memory");
		Game.tap(80, 40);
		Game.waitFor("sound off", 2000, new Game.Condition() {
			public boolean holds() {
				return !game.soundEnabled;
			}
		});
		Game.tap(80, 85);
		Game.waitFor("sound on", 2000, new Game.Condition() {
			public boolean holds() {
				return game.soundEnabled;
			}
		});
		Game.tap(80, 40);
		Game.tap(195, 50);
		assertNoMusicInLevelOne(game);
	}

	// 8. The sound settings screen saves the choice in record 1, which the next start reads back.
	@Test
	public void soundSettingsScreenSavesTheChoiceForTheNextStart() throws Exception {
		Game.clearFileStores();
		Cyclerun game = Game.toMenu("file");
		chooseSound(game, 220, "0");
		game = Game.toMenu("file");
		assertFalse(game.soundEnabled);
		Game.tap(195, 50);
		assertNoMusicInLevelOne(game);
		Game.tap(225, 310);
		Game.await(MenuScreen.class, null);
		chooseSound(game, 140, "1");
		assertTrue(Game.toMenu("file").soundEnabled);
	}

	// 9. Each level's start plays the music; the back button stops and closes it, also after a crash.
	@Test
	public void levelStartPlaysTheMusicAndTheBackButtonStopsIt() throws Exception {
		Cyclerun game = Game.toMenu("memory");
		Game.tap(195, 50);
		Game.await(CycleCanvas.class, null);
		Game.awaitMusic(game);
		Game.tap(225, 310);
		MenuScreen menu = Game.await(MenuScreen.class, null);
		assertNull(Game.music(game));

		Game.tap(195, 50);
		assertFalse(Game.play(Game.await(CycleCanvas.class, null), Game.LEVEL_1, 0));
		Game.display().pointerReleased(225, 310);
		Game.await(MenuScreen.class, menu);
		Thread.sleep(1000);
		assertNull(Game.music(game));
		assertTrue(Game.display().getCurrent() instanceof MenuScreen);
	}

	// 10. The exit button and the Exit commands of the menu and the sound settings screen end the game.
	@Test
	public void exitButtonAndExitCommandsEndTheGame() throws Exception {
		Game.toMenu("memory");
		Game.tap(15, 15);
		awaitEnd();
		Game.toMenu("memory");
		Game.command("Exit");
		awaitEnd();
		Game.toMenu("memory");
		Game.tap(35, 50);
		Game.await(SoundSettingsCanvas.class, null);
		Game.command("Exit");
		awaitEnd();
	}

	// The sound record at start: an empty store is seeded with "1"; any value but "0" or "1" leaves the sound on.
	@Test
	public void soundRecordOtherThanZeroOrOneLeavesTheSoundOn() throws Exception {
		Game.clearFileStores();
		assertTrue(Game.toMenu("file").soundEnabled);
		assertEquals("1", Game.record());
		Game.setRecord("0");
		assertFalse(Game.toMenu("file").soundEnabled);
		Game.setRecord("2");
		assertTrue(Game.toMenu("file").soundEnabled);
		Game.setRecord("x");
		assertTrue(Game.toMenu("file").soundEnabled);
	}

	private static void chooseSound(final Cyclerun game, int y, String record) throws Exception {
		Game.tap(35, 50);
		Game.await(SoundSettingsCanvas.class, null);
		long tapped = System.currentTimeMillis();
		Game.tap(100, y);
		Game.await(MenuScreen.class, null);
		assertTrue(System.currentTimeMillis() - tapped < 1000);
		assertEquals(record.equals("1"), game.soundEnabled);
		assertEquals(record, Game.record());
	}

	private static void assertNoMusicInLevelOne(final Cyclerun game) throws Exception {
		final CycleCanvas level = Game.await(CycleCanvas.class, null);
		Game.waitFor("level 1 to run", 5000, new Game.Condition() {
			public boolean holds() throws Exception {
				return ((Integer) Game.field(level, "bgY")).intValue() < -100;
			}
		});
		assertFalse(game.soundEnabled);
		assertNull(Game.music(game));
	}

	private static void awaitEnd() throws Exception {
		Game.waitFor("the game to end", 3000, new Game.Condition() {
			public boolean holds() {
				return Game.ended();
			}
		});
	}
}
