package nortatra.fileio;

/**
 * Thrown when a game file can be read but does not describe a valid game, or when a game cannot
 * be written as one.
 */
public class InvalidFormatException extends Exception {

	public InvalidFormatException() {
		super();
	}

	public InvalidFormatException(String message) {
		super(message);
	}
}
