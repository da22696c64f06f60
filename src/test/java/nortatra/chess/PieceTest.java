/*
 * Tests Piece's color and type accessors and its equality. setUp gives both bishop fields the same
 * shared constant, so they must match by equals and by reference, while a knight and a bishop must
 * differ.
 */
package nortatra.chess;

import junit.framework.Assert;
import junit.framework.TestCase;

public class PieceTest extends TestCase {
    Piece blackBishop1;
    Piece blackBishop2;
    Piece whiteKnight;
    
    protected void setUp() {
	blackBishop1 = Piece.BLACK_BISHOP;
	blackBishop2 = Piece.BLACK_BISHOP;
	whiteKnight = Piece.WHITE_KNIGHT;
    }
    
    public void testColor() {
	Assert.assertTrue(Piece.WHITE_PAWN.getColor() == Piece.WHITE);
	Assert.assertTrue(Piece.BLACK_ROOK.getColor() == Piece.BLACK);
	Assert.assertTrue(Piece.WHITE_QUEEN.getColor() == Piece.WHITE);
	Assert.assertTrue(Piece.BLACK_KING.getColor() == Piece.BLACK);
    }
    
    public void testType() {
	Assert.assertTrue(Piece.WHITE_PAWN.getType() == Piece.PAWN);
	Assert.assertTrue(blackBishop1.getType() == Piece.BISHOP);
	Assert.assertTrue(whiteKnight.getType() == Piece.KNIGHT);
	Assert.assertTrue(Piece.BLACK_KING.getType() == Piece.KING);
    }
    
    public void testEquals() {
	Assert.assertTrue(!whiteKnight.equals(blackBishop1));
	Assert.assertEquals(blackBishop1, blackBishop2);
	// Holds because both fields reference the single BLACK_BISHOP constant, not two separate
	// objects.
	Assert.assertTrue(blackBishop1 == blackBishop2);
    }
}
