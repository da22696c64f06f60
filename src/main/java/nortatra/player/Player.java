package nortatra.player;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;
import nortatra.player.timer.Timer;

/**
 * A player of one color with its own clock. The clock runs only while this player is to move,
 * from the start of getMove to its return, and is held while the player is paused.
 */
public abstract class Player {

	private Timer timer;
	private long initialTime;
	private boolean isWhite;

	private boolean thinking = false; // inside getMove
	private boolean paused = false;

	public Player(long time, boolean isWhite) {
		timer = new Timer(time);
		initialTime = time;
		this.isWhite = isWhite;
	}

	/**
	 * Returns this player's move on the board, carrying the time it has left.
	 * 
	 * @throws WinException if the side to move has already won
	 * @throws StalemateException if the side to move cannot move
	 * @throws RunOutOfTimeException if the clock is at or below zero, before or after choosing
	 * @throws PlayerTerminatedException if the player is stopped while choosing
	 */
	public Move getMove(Board board, Move lastMove)
		throws RunOutOfTimeException, PlayerTerminatedException, WinException, StalemateException {
		board.possibleMoves();
		startThinking();
		Move move;
		try {
			move = chooseMove(board, lastMove);
		} finally {
			stopThinking();
		}
		long timeLeft = readTimer();
		if (timeLeft <= 0) {
			throw new RunOutOfTimeException();
		}
		return new Move(move.getStartString(), move.getEndString(), isWhite, timeLeft);
	}

	private synchronized void startThinking() throws RunOutOfTimeException {
		if (timer.read() <= 0) {
			throw new RunOutOfTimeException();
		}
		thinking = true;
		if (!paused) {
			timer.start();
		}
	}

	private synchronized void stopThinking() {
		thinking = false;
		timer.stop();
	}

	/**
	 * Chooses a legal move on a board where the side to move can move, while the clock runs.
	 */
	protected abstract Move chooseMove(Board board, Move lastMove)
		throws RunOutOfTimeException, PlayerTerminatedException;

	public synchronized long readTimer() {
		return timer.read();
	}

	public synchronized void setTime(long time) {
		timer.setTime(time);
	}

	public long getInitialTime() {
		return initialTime;
	}

	public boolean isWhite() {
		return isWhite;
	}

	public abstract boolean canHurry();

	public abstract void hurry();

	/**
	 * Ends a getMove that is under way with PlayerTerminatedException; later calls are not affected.
	 */
	public abstract void stop();

	public synchronized void pause() {
		paused = true;
		timer.stop();
	}

	public synchronized void resume() {
		paused = false;
		if (thinking) {
			timer.start();
		}
	}
}
