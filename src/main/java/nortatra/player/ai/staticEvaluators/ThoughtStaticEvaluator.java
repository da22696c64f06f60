package nortatra.player.ai.staticEvaluators;

import nortatra.chess.Board;
import nortatra.chess.Piece;

/**
 * Static board evaluation based on piece values, mobility of the pieces
 * of the side to move and threats against the other side's pieces.
 */

public class ThoughtStaticEvaluator implements StaticEvaluator {

  /**
   * Bonuses are small next to the base values (-1000 pawn, -500 bishop, rook or queen, -400
   * knight), so they only separate boards with equal material.
   */
  private static int mobilityBonus = 2;
  private static int noncaptureBonus = 2;
  private static int capturePenalty = 2;

  public double evaluateBoard(Board board) {
    if (board.hasWon()) {
       if (board.whiteToMove()) return 1E06;
       else return -1E06;
    }
    if( board.isStalemated() )  return 0.0;

    double score = 0;
    int pieces_count_white = 0;
    int pieces_count_black = 0;

    int white_pawn_count = 0;
    int black_pawn_count = 0;

    for( int col = 0; col < Board.LENGTH_X; col++ )
      for( int row = 0; row < Board.LENGTH_Y; row++ )
      {
        Piece piece = board.pieceAt( col, row );
        double temp = 0;

        if( piece != null )
        {
          // base value by piece type; the king counts nothing
          int piece_type = piece.getType();
          // The king and unknown types start at 0 but can still get bonuses or the penalty.
          switch( piece_type )
          {
            case Piece.BISHOP:
            case Piece.ROOK:
            case Piece.QUEEN:
              temp = -500;
              break;
            case Piece.KNIGHT:
              temp = -400;
              break;
            case Piece.PAWN:
              temp = -1000;
              break;
            default:
              break;
          }

          // pieces of the side to move get bonuses, the others a penalty when attacked
          if( board.whiteToMove() == piece.getColor() )
          {
            int tm = board.mobility( col, row, true  );
            int fm = board.mobility( col, row, false );
            if( tm == fm )
              temp += noncaptureBonus;
            if( ( tm == fm )
              && ( tm > 0 ) )
              temp += mobilityBonus;
          }
          else
          {
            // Only pieces of the side not to move are checked for attacks, and they lose
            // capturePenalty.
            if( board.attacked( col, row, !piece.getColor() ) )
              temp -= capturePenalty;
          }

          if( piece.getColor() )
          { // white
            // White terms add and black terms subtract, so a white pawn lowers the score by about
            // 1000 and a black pawn raises it.
            score += temp;
          }
          else
          {
            score -= temp;
          }

        } // non-empty square
      } // for each square

    return score;

  }

  

};
