package nortatra.player;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;

/**
 * A player whose moves are handed in by the user interface through setMove.
 */
public class HumanPlayer extends Player {

	private Board board; // the board of the getMove under way, or null
	private Move move;
	private int stops = 0; // counts the calls of stop

	public HumanPlayer(long time, boolean isWhite) {
		super(time, isWhite);
	}

	/**
	 * Waits until setMove hands in a legal move, the clock runs out or stop is called.
	 */
	protected synchronized Move chooseMove(Board board, Move lastMove)
		throws RunOutOfTimeException, PlayerTerminatedException {
		int stopsBefore = stops;
		this.board = board;
		move = null;
		try {
			while (move == null) {
				if (stops != stopsBefore) {
					throw new PlayerTerminatedException();
				}
				long timeLeft = readTimer();
				if (timeLeft <= 0) {
					throw new RunOutOfTimeException();
				}
				try {
					wait(Math.min(timeLeft, 100));
				} catch (InterruptedException e) {
					// wait again
				}
			}
			return move;
		} finally {
			this.board = null;
		}
	}

	/**
	 * Hands in this player's move. It is taken only while getMove waits and only if it is legal
	 * on the board being played.
	 * 
	 * @return true if the move was taken
	 */
	public synchronized boolean setMove(Move mv) {
		try {
			if (board == null || move != null || !board.isLegal(mv)) {
				return false;
			}
		} catch (WinException e) {
			return false;
		} catch (StalemateException e) {
			return false;
		}
		move = mv;
		notifyAll();
		return true;
	}

	public boolean canHurry() {
		return false;
	}

	public void hurry() {
	}

	public synchronized void stop() {
		stops++;
		notifyAll();
	}
}
