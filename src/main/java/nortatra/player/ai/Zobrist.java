package nortatra.player.ai;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.Piece;

import java.util.Random;

/**
 * Zobrist hashing of boards: the exclusive or of one random key for each piece on its square,
 * and one more when black is to move.
 */
public class Zobrist {

	// indexed by Piece.hashCode (1..12), then by square x * 8 + y
	private static final long[][] pieceKeys = new long[13][64];
	private static final long blackToMoveKey;

	static {
		Random random = new Random(6170L);
		for (int p = 1; p < pieceKeys.length; p++) {
			for (int sq = 0; sq < 64; sq++) {
				pieceKeys[p][sq] = random.nextLong();
			}
		}
		blackToMoveKey = random.nextLong();
	}

	private static long key(Piece piece, int x, int y) {
		return pieceKeys[piece.hashCode()][x * 8 + y];
	}

	public static Long getZobrist(Board board) {
		long hash = board.whiteToMove() ? 0L : blackToMoveKey;
		for (int x = 0; x < Board.LENGTH_X; x++) {
			for (int y = 0; y < Board.LENGTH_Y; y++) {
				Piece piece = board.pieceAt(x, y);
				if (piece != null) {
					hash ^= key(piece, x, y);
				}
			}
		}
		return new Long(hash);
	}

	/**
	 * Returns the hash of parent after move, given the hash of parent, as Board.makeMove plays it:
	 * a pawn reaching the last row becomes a queen.
	 */
	public static Long getZobrist(Board parent, Move move, Long parentHash) {
		int[] start = move.getStartXY();
		int[] end = move.getEndXY();
		Piece moved = parent.pieceAt(start[Move.XX], start[Move.YY]);
		Piece captured = parent.pieceAt(end[Move.XX], end[Move.YY]);
		Piece arriving = moved;
		if (moved.getType() == Piece.PAWN && end[Move.YY] == (moved.getColor() ? 7 : 0)) {
			arriving = Piece.getPiece(moved.getColor(), Piece.QUEEN);
		}
		long hash = parentHash.longValue() ^ blackToMoveKey;
		hash ^= key(moved, start[Move.XX], start[Move.YY]);
		hash ^= key(arriving, end[Move.XX], end[Move.YY]);
		if (captured != null) {
			hash ^= key(captured, end[Move.XX], end[Move.YY]);
		}
		return new Long(hash);
	}
}
