package nortatra.player.ai;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.Piece;

import java.util.List;

import junit.framework.TestCase;

/**
 * The search keys its tables by the incremental hash, so it must equal the hash of the board
 * the move leads to.
 */
public class ZobristTest extends TestCase {

	private void assertAllMovesAgree(Board b) throws Exception {
		List moves = b.possibleMoves();
		for (int i = 0; i < moves.size(); i++) {
			Move m = (Move) moves.get(i);
			assertEquals("after " + m + " on" + b, Zobrist.getZobrist(b.copyAndMakeMove(m)),
				Zobrist.getZobrist(b, m, Zobrist.getZobrist(b)));
		}
	}

	/** Quiet moves, forced captures and the side to move, along a whole game. */
	public void testIncrementalHashAlongAGame() throws Exception {
		Board b = new Board();
		for (int ply = 0; ply < 60 && !b.hasWon() && !b.isStalemated(); ply++) {
			assertAllMovesAgree(b);
			List moves = b.possibleMoves();
			b.makeMove((Move) moves.get(ply % moves.size()));
		}
	}

	/** A pawn reaching the last row becomes a queen, with and without a capture. */
	public void testPromotion() throws Exception {
		Board b = Board.blankBoard();
		b.putPiece(Piece.WHITE_KING, "e1");
		b.putPiece(Piece.BLACK_KING, "h5");
		b.putPiece(Piece.WHITE_PAWN, "b7");
		b.putPiece(Piece.BLACK_PAWN, "g2");
		b.setToMove(true);
		assertAllMovesAgree(b);
		b.putPiece(Piece.WHITE_KNIGHT, "h1");
		b.setToMove(false);
		assertAllMovesAgree(b);
	}

	public void testSideToMoveCounts() {
		Board white = new Board();
		Board black = new Board();
		black.setToMove(false);
		assertFalse(Zobrist.getZobrist(white).equals(Zobrist.getZobrist(black)));
	}
}
