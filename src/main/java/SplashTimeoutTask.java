/*
 * TimerTask that forwards its run to SplashScreen.onTimerFired with the owning screen.
 */
import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask {

	final SplashScreen owner;

	SplashTimeoutTask(SplashScreen splashScreen) {
		this.owner = splashScreen;
	}

	public void run() {
		SplashScreen.onTimerFired(owner);
	}

}
