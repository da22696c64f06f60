package nortatra.player;

import nortatra.chess.Board;

/**
 * What a game algorithm is handed to choose a move: the board and the time the player has left.
 */
public class MoveTriplet {

	private Board board;
	private long timeLeft;

	public MoveTriplet(Board board, long timeLeft) {
		this.board = board;
		this.timeLeft = timeLeft;
	}

	public Board getBoard() {
		return board;
	}

	public long getTimeLeft() {
		return timeLeft;
	}
}
