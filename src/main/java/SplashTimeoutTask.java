import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask {

	final SplashScreen owner;

	private SplashTimeoutTask(SplashScreen splashScreen) {
		this.owner = splashScreen;
	}

	/**
	 * Runs once, on the Timer's thread.
	 */
	public void run() {
		SplashScreen.onTimerFired(owner);
	}

	/**
	 * The second argument is ignored.
	 */
	SplashTimeoutTask(SplashScreen splashScreen, SplashTimeoutTask unused) {
		this(splashScreen);
	}

}
