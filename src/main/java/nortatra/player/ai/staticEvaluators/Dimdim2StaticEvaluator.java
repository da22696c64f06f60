package nortatra.player.ai.staticEvaluators;

import nortatra.chess.Board;
import nortatra.chess.Piece;

/**
 * That is one of the simplest evaluators which is build upon the
 * value of the pieces.
 */

public class Dimdim2StaticEvaluator implements StaticEvaluator {
  
  // Bonus values for each of the pieces
  private static double pBISHOP = 1.0;
  private static double pROOK = 1.0;
  private static double pQUEEN = 1.0;
  private static double pKNIGHT = 0.8;
  /**
   * Pawns weigh most. An edge-file pawn scores 4.0 + 2.0 = 6.0.
   */
  private static double pPAWN = 4.0; 
  // extra bonus for the pawn that stays on the side
  private static double pPAWN_SIDE = 2.0;

  // bonus for approaching promotion with a pawn
  private static double bPROMOTION = 0.1;
  
  public Dimdim2StaticEvaluator(){}
  
  /**
   * White pieces lower the score and black pieces raise it, so a positive result means white holds
   * less value.
   */
  public double evaluateBoard(Board board) {
    if (board.hasWon()) {
      if(board.whiteToMove()) return 1E06;
      else return -1E06;
    }
    if (board.isStalemated())  return 0.0;
    
    double score = 0.0;
    for(int col = 0;col<Board.LENGTH_X;col++) {
      for(int row = 0; row<Board.LENGTH_Y; row++) {
        Piece p = board.pieceAt(col, row);
        double pScore = 0.0;
        
        if (p != null) {
          // the piece score assignement
          int type = p.getType();
          
          switch(type)
            {
            case Piece.PAWN:
              pScore = pPAWN;
              // check if pawn stands in the side
              if((col==0)||(col==7))
                pScore+=pPAWN_SIDE;
              break;
            case Piece.BISHOP:
              pScore = pBISHOP;
              break;
            case Piece.ROOK:
              pScore = pROOK;
              break;
            case Piece.QUEEN:
              pScore = pQUEEN;
              break;
            case Piece.KNIGHT:
              pScore = pKNIGHT;
              break;
            // The king (type 6) and any other type leave pScore at 0 and add nothing.
            default:
              break;
            }

          //now depending on the color of the piece we add the
          //resulting count
          if(p.getColor()) {
            // for the white pieces
            score-=pScore;
          } else {
            // for black pieces
            score+=pScore;
          };
          // additional field for the velocity of the pawn movement
          // toward promotion
          if(type == Piece.PAWN) {
            // Per pawn, white loses 0.1 * (7 - row) and black gains 0.1 * row. A white pawn on row
            // 2 costs 0.5, and a black pawn on row 5 adds 0.5.
            if(p.getColor())
              // for the white pawn
              score-=bPROMOTION*(7 - row);
            else
              // for the black pawn
              score+=bPROMOTION*(row - 0);
            };
        }
      }
    }
    return score;
  };
};
