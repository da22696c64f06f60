package nortatra.player.ai.staticEvaluators;

import nortatra.chess.Board;

/**
 * A static evaluator for a board
 *
 */

public interface StaticEvaluator {
    /**
     * Shown implementations return 1E06 or -1E06 for a won board and 0 for stalemate.
     */
    public double evaluateBoard(Board board);
};
