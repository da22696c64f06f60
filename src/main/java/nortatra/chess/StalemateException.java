/*
 * Checked exception for a stalemate, with an optional message.
 */
package nortatra.chess;

public class StalemateException extends Exception {
    public StalemateException() {
    }

    public StalemateException(String s) {
	super(s);
    }
}
