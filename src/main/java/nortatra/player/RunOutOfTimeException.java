/*
 * Checked exception, with an optional message, that getMove throws when a player has no time left.
 */
package nortatra.player;

public class RunOutOfTimeException extends Exception {
	public RunOutOfTimeException() {
	}
	
	public RunOutOfTimeException(String message) {
		super(message);
	}
}
