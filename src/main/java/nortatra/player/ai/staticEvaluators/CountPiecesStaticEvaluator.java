package nortatra.player.ai.staticEvaluators;

import nortatra.chess.Board;

/**
 * The simplest static evaluation function for the nortatra
 * Having fewer own pieces is the better
 */
public class CountPiecesStaticEvaluator implements StaticEvaluator {

  /**
   * A won board scores 1E06 with white to move and -1E06 otherwise, far beyond any piece count.
   */
  public CountPiecesStaticEvaluator(){}

  public double evaluateBoard(Board board) {
    if (board.hasWon()) {
       if (board.whiteToMove()) return 1E06;
       else return -1E06;
    }
    if (board.isStalemated())
        return 0.0;

    int whitePieces = board.piecesOfColorList(true).size();
    int blackPieces = board.piecesOfColorList(false).size();

    // This is positive when white has fewer pieces than black. For example, white 3 and black 5
    // gives 2.
    return ( blackPieces - whitePieces );
  }

  
};
