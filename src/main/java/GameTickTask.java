import java.util.TimerTask;

/**
 * Timer task that passes each firing to LogoScreen with its parent.
 */
class GameTickTask extends TimerTask {
        private GameTickTask(LogoScreen parent) {
                this.parent = parent;

        }

        public void run() {
                LogoScreen.onTimerFired(parent);

        }

        /**
         * The second argument is ignored.
         */
        GameTickTask(LogoScreen parent, GameTickTask unused) {
                this(parent);
        }

        final LogoScreen parent; 
}
