/*
 * Checked exception signalling a win, with an optional message.
 */
package nortatra.chess;

public class WinException extends Exception {
    public WinException() {
    }

    public WinException(String s) {
	super(s);
    }
}
