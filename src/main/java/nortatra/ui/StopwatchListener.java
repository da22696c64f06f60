package nortatra.ui;

import java.util.EventListener;

/** ui/StopwatchListener.java
*	Interface for stopwatch events
*/
public interface StopwatchListener extends EventListener {
	/**
	 * Called on every stopwatch run with the player's remaining time in milliseconds.
	 */
	public void timeChanged(long milliseconds);
}
