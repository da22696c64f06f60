package nortatra.player;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.player.ai.GameAlgorithm;
import nortatra.player.ai.gameAlgorithms.IDGameAlgorithm;
import nortatra.player.ai.staticEvaluators.ThoughtStaticEvaluator;

import java.util.Observable;
import java.util.Observer;

/**
 * A player whose moves are searched by an IDGameAlgorithm, which reports each move to this
 * player as an observer.
 */
public class ComputerPlayer extends Player implements Observer {

	/**
	 * Created on the first getMove, since its constructor starts a search thread at once, and a
	 * player that never moves should not keep one running.
	 */
	private GameAlgorithm algorithm;

	private Move chosenMove;

	public ComputerPlayer(long time, boolean isWhite) {
		super(time, isWhite);
	}

	protected Move chooseMove(Board board, Move lastMove) throws PlayerTerminatedException {
		if (algorithm == null) {
			algorithm = new IDGameAlgorithm(new ThoughtStaticEvaluator(), this);
			algorithm.addObserver(this);
		}
		chosenMove = null;
		// giveMove reports the move through update before it returns, unless it is terminated.
		algorithm.giveMove(new MoveTriplet(board, readTimer()));
		if (chosenMove == null) {
			throw new PlayerTerminatedException();
		}
		return chosenMove;
	}

	public void update(Observable o, Object move) {
		chosenMove = (Move) move;
	}

	public boolean canHurry() {
		return readTimer() > 0;
	}

	public void hurry() {
		if (algorithm != null) {
			algorithm.hurry();
		}
	}

	public void stop() {
		if (algorithm != null) {
			algorithm.terminate();
		}
	}

	public void pause() {
		super.pause();
		if (algorithm != null) {
			algorithm.pause();
		}
	}

	public void resume() {
		super.resume();
		if (algorithm != null) {
			algorithm.resume();
		}
	}
}
