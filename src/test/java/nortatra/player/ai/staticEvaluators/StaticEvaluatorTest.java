/*
 * Checks every StaticEvaluator against hand-built positions. setUp runs before each test method
 * and rebuilds the evaluator list and six boards. Each test then loops over all evaluators, so an
 * evaluator added to the list is covered by all three checks. The tests expect exactly ±1E06 for
 * won boards, a sign-only result for lopsided boards, and 0 for stalemates.
 */
package nortatra.player.ai.staticEvaluators;

import nortatra.chess.Board;
import nortatra.chess.Piece;

import java.util.List;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * JUnit tests for the StaticEvaluator objects.
 */

public class StaticEvaluatorTest extends TestCase {

  Board bBlackWon;
  Board bWhiteWon;
  Board bWhiteAdvantage;
  Board bBlackAdvantage;
  Board bWhiteStalemate;
  Board bBlackStalemate;

  /**
   * This is a raw list, so each element is cast to StaticEvaluator when read.
   */
  List evaluators;
    
  public void setUp() {
      evaluators = new Vector();
      evaluators.add(new CountPiecesStaticEvaluator());
      evaluators.add(new Dimdim2StaticEvaluator());
      evaluators.add(new GivePiecesValuesStaticEvaluator());
      evaluators.add(new SjengStaticEvaluator());
      evaluators.add(new ThoughtStaticEvaluator());
      
      // Pieces are placed by square name. setToMove decides the expected sign, because evaluators
      // return -1E06 when hasWon is true and black is to move.
      bBlackWon = Board.blankBoard();
      bBlackWon.putPiece(Piece.WHITE_KING, "a1");
      bBlackWon.putPiece(Piece.BLACK_KING, "h1");
      bBlackWon.putPiece(Piece.WHITE_PAWN, "d2");
      bBlackWon.setToMove(false);
      bWhiteWon = Board.blankBoard();
      bWhiteWon.putPiece(Piece.WHITE_KING, "a1");
      bWhiteWon.putPiece(Piece.BLACK_KING, "h1");
      bWhiteWon.putPiece(Piece.BLACK_PAWN, "d2");
      bWhiteWon.setToMove(true);

      // White has two pieces against black's six. CountPiecesStaticEvaluator gives 6 - 2 = 4,
      // which is above 0 as testAdvantage requires. The board below mirrors this with the colours
      // swapped and gives -4.
      bWhiteAdvantage = Board.blankBoard();
      bWhiteAdvantage.putPiece(Piece.WHITE_KING, "a1");
      bWhiteAdvantage.putPiece(Piece.WHITE_PAWN, "a6");
      bWhiteAdvantage.putPiece(Piece.BLACK_KING, "h8");
      bWhiteAdvantage.putPiece(Piece.BLACK_PAWN, "h7");
      bWhiteAdvantage.putPiece(Piece.BLACK_PAWN, "h6");
      bWhiteAdvantage.putPiece(Piece.BLACK_PAWN, "g7");
      bWhiteAdvantage.putPiece(Piece.BLACK_PAWN, "g6");
      bWhiteAdvantage.putPiece(Piece.BLACK_PAWN, "g5");
      bWhiteAdvantage.setToMove(true);
      bBlackAdvantage = Board.blankBoard();
      bBlackAdvantage.putPiece(Piece.BLACK_KING, "a1");
      bBlackAdvantage.putPiece(Piece.BLACK_PAWN, "a2");
      bBlackAdvantage.putPiece(Piece.WHITE_KING, "h8");
      bBlackAdvantage.putPiece(Piece.WHITE_PAWN, "h2");
      bBlackAdvantage.putPiece(Piece.WHITE_PAWN, "h3");
      bBlackAdvantage.putPiece(Piece.WHITE_PAWN, "g2");
      bBlackAdvantage.putPiece(Piece.WHITE_PAWN, "g3");
      bBlackAdvantage.putPiece(Piece.WHITE_PAWN, "g4");
      bBlackAdvantage.setToMove(false);

      // These positions must make isStalemated true, and testStalemate asserts this before testing
      // the evaluators.
      bWhiteStalemate = Board.blankBoard();
      bWhiteStalemate.putPiece(Piece.WHITE_KING, "a1");
      bWhiteStalemate.putPiece(Piece.BLACK_KING, "h1");
      bWhiteStalemate.putPiece(Piece.BLACK_QUEEN, "b6");
      bWhiteStalemate.putPiece(Piece.BLACK_ROOK, "g2");
      bWhiteStalemate.putPiece(Piece.BLACK_PAWN, "c4");
      bWhiteStalemate.putPiece(Piece.WHITE_PAWN, "c3");
      bWhiteStalemate.setToMove(true);
      bBlackStalemate = Board.blankBoard();
      bBlackStalemate.putPiece(Piece.BLACK_KING, "a1");
      bBlackStalemate.putPiece(Piece.WHITE_KING, "h1");
      bBlackStalemate.putPiece(Piece.WHITE_QUEEN, "b6");
      bBlackStalemate.putPiece(Piece.WHITE_ROOK, "c2");
      bBlackStalemate.putPiece(Piece.WHITE_PAWN, "e2");
      bBlackStalemate.putPiece(Piece.BLACK_PAWN, "e3");
      bBlackStalemate.setToMove(false);
  };
  
  public void testWin() {
    for(int i=0; i<evaluators.size(); i++) {
      StaticEvaluator ev = (StaticEvaluator) evaluators.get(i);
      // These checks pass only through each evaluator's won branch, so they also depend on
      // Board.hasWon reporting true for both boards.
      Assert.assertEquals("The black have a winning situation",
                 ev.evaluateBoard(bBlackWon), -1E06, 0.01);
      Assert.assertEquals("The white have a winning situation",
                 ev.evaluateBoard(bWhiteWon), 1E06, 0.01);      
    }
  };

  public void testAdvantage() {
    for(int i=0; i<evaluators.size(); i++) {
      StaticEvaluator ev = (StaticEvaluator) evaluators.get(i);
      // Only the sign is checked, because the evaluators use very different scales.
      assertTrue("White player has a substantial advantage",
                 ev.evaluateBoard(bWhiteAdvantage) > 0.0);
      assertTrue("Black player has a substantial advantage",
                 ev.evaluateBoard(bBlackAdvantage) < 0.0);       
    }
  };

  public void testStalemate() {
     // Checking the fixtures first means a 0.0 result below cannot come from an ordinary position
     // that merely happens to sum to zero.
     assertTrue("Veryfying that the white is stalemated on this board",
                bWhiteStalemate.isStalemated());
     assertTrue("Veryfying that the black is stalemated on this board",
                bBlackStalemate.isStalemated());  

    for(int i=0; i<evaluators.size(); i++){
      StaticEvaluator ev = (StaticEvaluator) evaluators.get(i);
      // A tolerance of 0.00001 effectively requires the stalemate branch's exact 0.0.
      assertEquals("The white player is stalemated",
                   ev.evaluateBoard(bWhiteStalemate), 0.0, 0.00001);
      assertEquals("The black player is stalemated",
                   ev.evaluateBoard(bBlackStalemate), 0.0, 0.00001);

    }
  };


};
