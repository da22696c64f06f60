package nortatra.fileio;

/**
 * Thrown when a game file cannot be read or parsed.
 */
public class UnreadableException extends Exception {

	public UnreadableException() {
		super();
	}

	public UnreadableException(String message) {
		super(message);
	}
}
