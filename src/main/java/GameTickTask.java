/*
 * Timer task that passes its LogoScreen to LogoScreen.onTimerFired on each firing.
 */
import java.util.TimerTask;

class GameTickTask extends TimerTask {
        GameTickTask(LogoScreen parent) {
                this.parent = parent;

        }

        public void run() {
                LogoScreen.onTimerFired(parent);

        }

        final LogoScreen parent; 
}
