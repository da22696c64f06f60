package nortatra.player.ai;

import nortatra.chess.Move;

/**
 * A transposition table entry: the value of a position searched to depth, whether that value is
 * exact (flag 0), an upper bound (1) or a lower bound (2), and the best move found, or null.
 */
public class HashStructure {

	public int depth;
	public double value;
	public int flag;
	public Move move;

	public HashStructure(int depth, double value, int flag, Move move) {
		this.depth = depth;
		this.value = value;
		this.flag = flag;
		this.move = move;
	}
}
