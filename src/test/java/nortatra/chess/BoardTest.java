/*
 * Tests Board against fixed positions: an empty board, the start, the position after e2-e4 with an
 * alias and a separate copy of it, and that position after g8-f6. Squares are read by name or by
 * x/y, where file a is x = 0 and rank 1 is y = 0. The tests check turn order, forced captures in
 * the move list, check, mobility and legality.
 */
package nortatra.chess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

public class BoardTest extends TestCase {

	private Board blank;
	private Board nGame;
	private Board whiteE2E4;
	private Board blackG8F6;
	private Board whiteE2E4same;
	private Board whiteE2E4copy;
	private Move e2e4;
	private Move g8f6;
	private Piece whitePawn;
	private Piece blackKnight;

	/**
	 * JUnit runs this before each test, so every test starts from fresh boards and a change made
	 * by one test does not carry into another.
	 */
	protected void setUp() {
		try {
			whitePawn = Piece.getPiece(true, 1);
			blackKnight = Piece.getPiece(false, 2);
			blank = Board.blankBoard();
			nGame = new Board(false);
			e2e4 = new Move("e2-e4", true, 100);
			// copyAndMakeMove leaves nGame at the start, which is why testPieceAt still finds the
			// white pawn on e2 of nGame.
			whiteE2E4 = nGame.copyAndMakeMove(e2e4);
			// An alias, not a copy: moves made on whiteE2E4 show up here, while whiteE2E4copy
			// stays independent, as testMoving checks.
			whiteE2E4same = whiteE2E4;
			whiteE2E4copy = whiteE2E4.copy();
			g8f6 = new Move("g8", "f6", false, 300);
			blackG8F6 = whiteE2E4.copy();
			blackG8F6.makeMove(g8f6);
		} catch (Error err) {
			err.printStackTrace();
			Assert.fail(err.toString());
		}
	}

	public void testPieceAt() {
		Assert.assertTrue(blank.pieceAt("e2") == null);
		// (4, 1) is e2, since file e gives x = 4 and rank 2 gives y = 1.
		Assert.assertEquals(nGame.pieceAt(4, 1), whitePawn);
		Assert.assertTrue(whiteE2E4.pieceAt("e2") == null);
		Assert.assertTrue(blackG8F6.pieceAt("e2") == null);
		Assert.assertEquals(blackG8F6.pieceAt(0, 1), whitePawn);
		Assert.assertTrue(blank.pieceAt("e4") == null);
		Assert.assertTrue(nGame.pieceAt("e4") == null);
		Assert.assertEquals(whiteE2E4.pieceAt("e4"), whitePawn);
		Assert.assertEquals(whiteE2E4copy.pieceAt(4, 3), whitePawn);
		Assert.assertEquals(blackG8F6.pieceAt(4, 3), whitePawn);
		Assert.assertTrue(blank.pieceAt(6, 7) == null);
		Assert.assertEquals(nGame.pieceAt("g8"), blackKnight);
		Assert.assertEquals(whiteE2E4copy.pieceAt("g8"), blackKnight);
		Assert.assertTrue(blackG8F6.pieceAt("g8") == null);
		Assert.assertEquals(blackG8F6.pieceAt(1, 7), blackKnight);
		Assert.assertTrue(blank.pieceAt("f6") == null);
		Assert.assertTrue(nGame.pieceAt(5, 5) == null);
		Assert.assertTrue(whiteE2E4.pieceAt(5, 5) == null);
		Assert.assertEquals(blackG8F6.pieceAt("f6"), blackKnight);
	}

	public void testMoving() {
		Assert.assertTrue(nGame.whiteToMove());
		Assert.assertTrue(!whiteE2E4.whiteToMove());
		Assert.assertTrue(!whiteE2E4copy.whiteToMove());
		Assert.assertTrue(blackG8F6.whiteToMove());
		Assert.assertTrue(whiteE2E4 != whiteE2E4copy);
		Assert.assertTrue(whiteE2E4 == whiteE2E4same);
		// Applied to the shared board, so whiteE2E4same sees a7 emptied, while the copy keeps its
		// pawn on a7 and still has black to move.
		whiteE2E4.makeMove(new Move("a7-a6", false, 50));
		Assert.assertTrue(whiteE2E4same.pieceAt(0, 6) == null);
		Assert.assertEquals(whiteE2E4.pieceAt("a6"), Piece.getPiece(false, 1));
		Assert.assertEquals(whiteE2E4copy.pieceAt("a7"), whiteE2E4copy.pieceAt("b7"));
		Assert.assertTrue(whiteE2E4copy.pieceAt(0, 5) == null);
		Assert.assertTrue(whiteE2E4same.whiteToMove());
		Assert.assertTrue(!whiteE2E4copy.whiteToMove());
		
		List list = new ArrayList();

		try {
			// After e4 a6 the f1 bishop can take a6. Captures are forced in nortatra, so the
			// first listed move must land on a black piece.
			list = whiteE2E4.possibleMoves();
		} catch (StalemateException e) {
			Assert.fail("This should not happen: " + e.toString());
		} catch (WinException e) {
			Assert.fail("This should not happen: " + e.toString());
		}

		if (list.isEmpty()) {
			Assert.fail("returned empty possible moves iterator");
		}
		
		Move move = (Move) list.get(0);
		String s = move.getStartString();
		// The start square must hold a piece whose color flag is true, like the white pieces built
		// in setUp, and the end square a piece whose flag is false.
		Assert.assertTrue(whiteE2E4.pieceAt(s).getColor());
		String t = move.getEndString();
		Assert.assertTrue(
			move.toString() + " " + whiteE2E4.pieceAt(t).toString(),
			!whiteE2E4.pieceAt(t).getColor());
			
		Assert.assertTrue(blackG8F6.whiteToMove());
		// After e4 Nf6 d4 the knight on f6 can take e4, and with captures forced that is black's
		// only move, so the list has exactly one entry.
		blackG8F6.makeMove(new Move("d2-d4", true, 50));
		Assert.assertTrue(!blackG8F6.whiteToMove());
		List pm = new ArrayList();
		try {
			pm = blackG8F6.possibleMoves();
		} catch (StalemateException e) {
			Assert.fail("This should not happen: " + e.toString());
		} catch (WinException e) {
			Assert.fail("This should not happen: " + e.toString());
		}
		
		
		Assert.assertTrue(!pm.isEmpty());
		move = (Move) pm.get(0);
		Assert.assertEquals(move.getStartString(), "f6");
		Assert.assertEquals(move.getEndString(), "e4");
		Assert.assertTrue(pm.size() == 1);
	}

	public void testCheck() {
		// pieceToLocVectStr maps each piece to a Vector of its square names; the white piece with
		// code 5 starts on d1, which the later d1-h5 move relies on.
		HashMap map = nGame.pieceToLocVectStr();
		Vector vect = (Vector) map.get(Piece.getPiece(true, 5));
		String s = (String) vect.get(0);
		Assert.assertEquals(s, "d1");
		nGame.makeMove(new Move("e2-e3", true,100));
		// (0, 2) is a3, and (7, 4) below is h5, the square the d1 piece reaches once e3 and f5
		// open the diagonal.
		Assert.assertTrue(nGame.attacked(0,2,true));
		nGame.makeMove(new Move("f7-f5", false, 200));
		Assert.assertTrue(nGame.attacked(7,4,true));
		nGame.makeMove(new Move("d1-h5", true, 50));
		Assert.assertTrue(!nGame.whiteToMove());
		// After d1-h5 black is in check, and the first listed reply must be g7-g6, which blocks
		// the h5-e8 diagonal.
		Assert.assertTrue(nGame.isInCheck());
		List pMoves = null;
		try {
			pMoves = nGame.possibleMoves();
		} catch (StalemateException e) {
			Assert.fail("This should not happen: " + e.toString());
		} catch (WinException e) {
			Assert.fail("This should not happen: " + e.toString());
		}
		Assert.assertTrue(!pMoves.isEmpty());
		Move m = (Move)pMoves.get(0);
		Assert.assertEquals(m.getStartString(),"g7");
		Assert.assertEquals(m.getEndString(),"g6");
	}

	public void testMobility() {
		// (5, 5) is f6, where the black knight stands here; the two flags give 5 and 4, while the
		// corner a1 gives 0 for both.
		Assert.assertTrue(blackG8F6.mobility(5, 5, true) == 5);
		Assert.assertTrue(blackG8F6.mobility(5, 5, false) == 4);
		Assert.assertTrue(blackG8F6.mobility(0, 0, true) == 0);
		Assert.assertTrue(blackG8F6.mobility(0, 0, false) == 0);
		Assert.assertTrue(blackG8F6.mobility(0, 1, false) == 2);
		Assert.assertTrue(blackG8F6.mobility(0, 1, false) == 2);
	}

	public void testIsLegal() {
		boolean b = false;
		try {
			b = nGame.isLegal(e2e4);
		} catch (StalemateException e) {
			Assert.fail();
		} catch (WinException e) {
			Assert.fail();
		}
		Assert.assertTrue(b);
		// Legality depends on whose turn it is: g8-f6 is a black move, so it fails on the starting
		// board and passes once e2-e4 has been played.
		boolean c = true;
		try {
			c= nGame.isLegal(g8f6);
		} catch (StalemateException e) {
			Assert.fail();
		} catch (WinException e) {
			Assert.fail();
		}
		Assert.assertTrue(!c);
		boolean d = false;
		try {
			d = whiteE2E4.isLegal(g8f6);
		} catch (StalemateException e) {
			Assert.fail();
		} catch (WinException e) {
			Assert.fail();
		}
		Assert.assertTrue(d);
	}
}
