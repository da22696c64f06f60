package nortatra.chess;

/**
 * This class represents a move in chess from one location on the board to
 * another with the time left in "their" game for the player who wants to make
 * this move. This is represented both as an array of integers and a
 * representation as used in game transcription.
 */

public class Move {

	private String startSquare, endSquare;

	private int[] startXY, endXY;

	private boolean whiteMoves;

	private long timeLeft;

	/* Convenience constants */
	public static int XX = 0, YY = 1;

	/**
	 * Makes specified move
	 * 
	 * @param name the move in the form "e2-e4"
	 * @param isWhite whether white makes this move
	 * @param time the time left for the moving player
	 */
	public Move(String name, boolean isWhite, long time) {
		// Expects the form "e2-e4". Character 2 is skipped unchecked, and input shorter than four
		// characters throws StringIndexOutOfBoundsException.
		startSquare = name.substring(0, 2).toLowerCase();
		endSquare = name.substring(3).toLowerCase();
		startXY = Move.stringToArrayCoord(startSquare);
		endXY = Move.stringToArrayCoord(endSquare);
		whiteMoves = isWhite;
		timeLeft = time;
	}

	public Move(String st, String ed, boolean isWhite, long time) {
		startSquare = st.toLowerCase();
		endSquare = ed.toLowerCase();
		startXY = Move.stringToArrayCoord(startSquare);
		endXY = Move.stringToArrayCoord(endSquare);
		whiteMoves = isWhite;
		timeLeft = time;
	}

	/**
	 * The squares are derived from the coordinates so both forms always agree. Values outside 0..7
	 * throw.
	 */
	public Move(int startX, int startY, int endX, int endY, boolean isWhite, long time) {
		startXY = new int[] { startX, startY };
		endXY = new int[] { endX, endY };
		startSquare = Move.xyToSquareID(startX, startY);
		endSquare = Move.xyToSquareID(endX, endY);
		whiteMoves = isWhite;
		timeLeft = time;
	}

	public boolean getWhiteMove() {
		return whiteMoves;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public String getStartString() {
		return startSquare;
	}

	public String getEndString() {
		return endSquare;
	}

	/** Return a new int[] containing a copy of the coordinates. */
	public int[] getStartXY() {
		// A copy is returned so callers cannot change this move's coordinates.
		return new int[] { startXY[XX], startXY[YY]};
	}

	/** Return a new int[] containing a copy of the coordinates. */
	public int[] getEndXY() {
		return new int[] { endXY[XX], endXY[YY]};
	}

	/**
	 * Equality holds if:
	 * 
	 * 1) both have the same start (string) location.
	 * 
	 * 2) both have the same end (string) location.
	 * 
	 * 3) both have the same color.
	 * 
	 * Move equality makes no conditions about how long players have taken or
	 * any other issue.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof Move)) {
			return false;
		}

		Move m2 = (Move) obj;

		if (m2.getStartString().equals(this.startSquare)
			&& m2.getEndString().equals(this.endSquare)
			&& m2.getWhiteMove() == this.whiteMoves) {
			return true;
		}

		return false;
	}
	
	/**
	 * Consistent with equals except that the color is not taken into account.
	 */
	public int hashCode() {
		// Equal moves share start and end, so their hashes match. For "e2-e4" this is
		// "e2".hashCode() + 8*4 + 3 = "e2".hashCode() + 35.
		return startSquare.hashCode() + 8 * endXY[XX] + endXY[YY];
	}

	/**
	 * Converts a square such as "e2" to its {x, y} coordinates on the 8 * 8 chess board.
	 * 
	 * @throws RuntimeException
	 *           if square specifies an illegal square for a chess board such as
	 *           "cb-1"
	 */
	public static int[] stringToArrayCoord(String square) {
		String squareID = square.toLowerCase();
		char xCh = squareID.charAt(0);
		// getNumericValue maps 'a'..'z' to 10..35, so 'e' gives 14 - 10 = 4. A non-alphanumeric
		// character gives -1, which the range check then rejects.
		int x = Character.getNumericValue(xCh)
			- Character.getNumericValue('a');
		char yCh = squareID.charAt(1);
		// '1'..'8' map to 0..7, so '4' gives 4 - 1 = 3.
		int y = Character.getNumericValue(yCh)
			- Character.getNumericValue('1');
		// Only the first two characters are read, so anything after them is ignored.
		if (x < 0 || x >= Board.LENGTH_X || y < 0 || y >= Board.LENGTH_Y) {
			throw new RuntimeException(
				square
					+ " is not a valid representation of a location on the chess board."
					+ "\nx = " + x + "    y = " + y);
		}
		return new int[] { x, y };
	}

	/**
	 * Converts {x, y} coordinates on the 8 * 8 chess board to a square such as "e2".
	 * 
	 * @throws RuntimeException if x and y are not between [0,7] as they
	 *            should be, they should point to a location on the board.
	 */
	public static String xyToSquareID(int x, int y) {
		if (x < 0 || x >= Board.LENGTH_X || y < 0 || y >= Board.LENGTH_Y) {
			throw new RuntimeException(
				"x and y must be between 0 and 7 but are:" + "\nx = " + x + "\ny = "
					+ y);
		}
		// Ranks are one-based in square names: y = 1 gives "2".
		String yPart = Integer.toString(y + 1);
		// digits 10..17 in radix 18 are the letters 'a'..'h'
		char xPart = Character.forDigit(x + 10, 18);
		return xPart + yPart;
	}
	
	/**
	 * Must be called before the move is applied to the board, because afterwards the end square
	 * holds the mover's own piece.
	 */
	public boolean isCapture(Board board) {
		return board.pieceAt(getEndXY()[XX], getEndXY()[YY]) != null;
	}
	
	/**
	 * Prints "null" when the end square is empty.
	 */
	public void whatIsCaptured(Board board) {
		System.out.println(board.pieceAt(getEndXY()[XX], getEndXY()[YY]));
	}

	public void setTimeLeft(long t) {
		timeLeft = t;
	}
	
	public String toString() {
		return startSquare + "-" + endSquare;
	}
}
