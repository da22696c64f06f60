package nortatra.ui;

import nortatra.main.Game;

import java.util.TimerTask;

import javax.swing.event.EventListenerList;

/** ui/Stopwatch.java
*   Stopwatch: timer task that reports a player's remaining time,
*	as kept by the game, to all registered stopwatch listeners each time it runs.
*/


public class Stopwatch extends TimerTask {
	
	private long startTime;
	private boolean playerColor;
	private Game game;
	
	public Stopwatch(Game game, boolean playerColor) {
		this.game = game;
		this.playerColor = playerColor;
	}
	
	/**
	 * The remaining time is read from the game on every call. This task only relays it and does
	 * not measure anything itself.
	 */
	public long getTime() {
		return game.getTimeLeft(playerColor);
	}
	
	private EventListenerList listenerList = new EventListenerList();

	public void addStopwatchListener(StopwatchListener s) {

		listenerList.add(StopwatchListener.class, s);

	}

	public void removeStopwatchListener(StopwatchListener s) {

		listenerList.remove(StopwatchListener.class, s);

	}

	// This function fires a time changed event to all of its listeners
	protected void fireTimeChanged() {

		Object[] listeners = listenerList.getListenerList();
		long time = getTime();

		// Loop backwards through the array of listeners
		// Call its event handler
		for (int i = listeners.length-2; i>=0; i-=2) {

			if (listeners[i]==StopwatchListener.class) {

				((StopwatchListener)listeners[i+1]).timeChanged(time);

			}

		}

	}
				
	/**
	 * Each scheduled run pushes the current remaining time to listeners. The interval is whatever
	 * the scheduler uses.
	 */
	public void run() {
		fireTimeChanged();
	} 
}
