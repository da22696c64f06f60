package nortatra.main;

/** 
 * This class indicates that the game replayed was invalid
 * 
 * @see Game
 * 
 */
public class InvalidGameException extends Exception {
	
	/** Simple constructor */
	public InvalidGameException() {
		// Thrown by Game.replay, as the tests expect, when a move list cannot be played in order.
		super();
	}
	
	/** 
	 * Constructor that calls the super constructor
	 * which allows sending a message to the exception
	 * 
	 * @param message the message to send in the case an InvalidGameException
	 * is thrown
	 */
	public InvalidGameException(String message) {
		super(message);
	}

}
