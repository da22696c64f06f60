package nortatra.player.ai.staticEvaluators;

import nortatra.chess.Board;
import nortatra.chess.Piece;

import java.util.List;

/**
 * A simple static evaluation function for the nortatra, that relies on the values given
 * to each kind of piece and make a sum.
 */
public class GivePiecesValuesStaticEvaluator implements StaticEvaluator { 
  
  /**
   * White pieces subtract and black pieces add, as in the other evaluators. Kings and unknown
   * types count 0.
   */
  public double evaluateBoard(Board board) {
    if (board.hasWon()) {
       if (board.whiteToMove()) return 1E06;
       else return -1E06;
    }
    if( board.isStalemated() )  return 0.0;
    
  double result = 0.0;
  List whiteList = board.piecesOfColorList(true);
  for(int i=0; i<whiteList.size(); i++){
      Piece p = (Piece) whiteList.get(i);
      int type = p.getType();
      // bishop, rook, queen
      if( (type == Piece.BISHOP) || (type == Piece.ROOK)
          || (type == Piece.QUEEN)
          ) {
          result -= 1.0;
      } else if (type == Piece.KNIGHT) { // knight
          result -= 0.8;
      } else if (type == Piece.PAWN) { // pawn
          result -= 1.2;
      };

  };

  // For example, a white pawn and knight against a black queen gives -1.2 - 0.8 + 1.0 = -1.0.
  List blackList = board.piecesOfColorList(false);
  for(int i=0; i<blackList.size(); i++){
      Piece p = (Piece) blackList.get(i);
      int type = p.getType();
      // bishop, rook, queen
      if( (type == Piece.BISHOP) || (type == Piece.ROOK)
          || (type == Piece.QUEEN)
          ){
          result += 1.0;
      } else if (type == Piece.KNIGHT) { // knight
          result += 0.8;
      } else if (type == Piece.PAWN) { // pawn
          result += 1.2;
      };
  };
  
  return result;
  }

  
};
