// Stand-in for the remote game host's interface of the same name; the host itself is not to be had.
package net.nortatra.ai;

/**
 * A player the host relays moves to, in the form "e2-e4". A null answer means no move can be made.
 */
public interface NortatraAiPlayer {

	public String getOpeningMove();

	public String getMove(String opponentMove, long timeLeft, long opponentTimeLeft);
}
