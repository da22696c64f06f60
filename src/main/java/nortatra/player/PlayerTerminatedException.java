package nortatra.player;

/**
 * Checked exception thrown by getMove when the player is stopped before it has chosen a move.
 */
public class PlayerTerminatedException extends Exception {
	public PlayerTerminatedException() {
	}

	public PlayerTerminatedException(String message) {
		super(message);
	}
}
