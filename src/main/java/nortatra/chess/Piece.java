/*
 * Represents a chess piece as a color flag (true is white) and a type code from 1 to 6. getPiece
 * hands out one shared constant for each color and type. allMoves walks the piece's movement
 * pattern from its square on a board and puts each target in either a plain-move list or a capture
 * list. Every candidate goes through checkAndAdd, which plays it on a board copy and keeps it only
 * if this color's king is not attacked afterwards.
 */
package nortatra.chess;

import java.util.ArrayList;

// this class is immutable
public class Piece {
    /**
     * Colors are booleans, so the other side is just !color, as checkAndAdd uses.
     */
    public static final boolean WHITE = true;
    public static final boolean BLACK = false;
    
    public static final int PAWN = 1;
    public static final int KNIGHT = 2;
    public static final int BISHOP = 3;
    public static final int ROOK = 4;
    public static final int QUEEN = 5;
    public static final int KING = 6;
    
    /**
     * Offset in hashCode that keeps black codes (7 to 12) apart from white codes (1 to 6).
     */
    public static final int TYPE_MAX = 6;
    
    public static final Piece WHITE_PAWN = new Piece(WHITE, PAWN);
    public static final Piece WHITE_KNIGHT = new Piece(WHITE, KNIGHT);
    public static final Piece WHITE_BISHOP = new Piece(WHITE, BISHOP);
    public static final Piece WHITE_ROOK = new Piece(WHITE, ROOK);
    public static final Piece WHITE_QUEEN = new Piece(WHITE, QUEEN);
    public static final Piece WHITE_KING = new Piece(WHITE, KING);
    
    public static final Piece BLACK_PAWN = new Piece(BLACK, PAWN);
    public static final Piece BLACK_KNIGHT = new Piece(BLACK, KNIGHT);
    public static final Piece BLACK_BISHOP = new Piece(BLACK, BISHOP);
    public static final Piece BLACK_ROOK = new Piece(BLACK, ROOK);
    public static final Piece BLACK_QUEEN = new Piece(BLACK, QUEEN);
    public static final Piece BLACK_KING = new Piece(BLACK, KING);
    
    private boolean color;
    private int type;

    /**
     * Private, so pieces are only built inside this class; the check rejects any type outside 1 to
     * 6, e.g. 0 or 7.
     */
    private Piece(boolean color, int type) {
	if (type < PAWN || type > KING) {
	    throw new RuntimeException("int type sent to piece constructor must be between 1 and 6, but is " + type);
	}
	
	this.color = color;
	this.type = type;
	checkRep();
    }
    
    /**
     * Returns the shared constant, so equal arguments give the identical object; a type outside 1
     * to 6 falls through both chains to the exception.
     */
    public static Piece getPiece(boolean color, int type) {
	if (color == WHITE) {
	    if (type == PAWN) {
		return WHITE_PAWN;
	    } else if (type == KNIGHT) {
		return WHITE_KNIGHT;
	    } else if (type == BISHOP) {
		return WHITE_BISHOP;
	    } else if (type == ROOK) {
		return WHITE_ROOK;
	    } else if (type == QUEEN) {
		return WHITE_QUEEN;
	    } else if (type == KING) {
		return WHITE_KING;
	    }
	} else {
	    if (type == PAWN) {
		return BLACK_PAWN;
	    } else if (type == KNIGHT) {
		return BLACK_KNIGHT;
	    } else if (type == BISHOP) {
		return BLACK_BISHOP;
	    } else if (type == ROOK) {
		return BLACK_ROOK;
	    } else if (type == QUEEN) {
		return BLACK_QUEEN;
	    } else if (type == KING) {
		return BLACK_KING;
	    }
	}
	
	// shouldnt ever happen
	throw new RuntimeException("Invalid type: " + type);
    }
    
    public boolean getColor() {
	checkRep();
	return color;
    }

    public int getType() {
	checkRep();
	return type;
    }
    
    /**
     * Equality is by color and type only, so the king built inside allMoves matches the king
     * constant on the board.
     */
    public boolean equals(Object obj) {
	checkRep();
	if (!(obj instanceof Piece)) return false;
	Piece p2 = (Piece)obj;
	
	if (color == p2.getColor() && type == p2.getType()) {
	    return true;
	} else {
	    return false;
	}
    }
    
    /**
     * Black rook gives 4 + 6 = 10 and white rook 4, so the twelve pieces get distinct codes
     * consistent with equals.
     */
    public int hashCode() {
	if (color == WHITE) {
	    return type;
	} else {
	    return type + TYPE_MAX;
	}
    }
    
    // adds every legal move of this piece standing on x,y to moves
    // (non-capturing) or captures (capturing); moves that leave
    // this color's king attacked are skipped
    protected void allMoves(ArrayList moves, ArrayList captures, Board b, int x, int y) {
	checkRep();
	
	// find this color's king, to reject moves that leave it attacked
	Piece myKing = new Piece(color, KING);
	// -1 means not found; if several matching kings exist, the last one in the x-then-y scan is
	// kept.
	int kingX = -1;
	int kingY = -1;
	for(int kx = 0; kx < Board.LENGTH_X; ++kx) {
	    for(int ky = 0; ky < Board.LENGTH_Y; ++ky) {
		if (b.pieceAt(kx,ky) != null && b.pieceAt(kx,ky).equals(myKing)) {
		    kingX = kx;
		    kingY = ky;
		}
	    }
	}
	if (kingX == -1 || kingY == -1) {
	    throw new RuntimeException(
		(color ? "white" : "black") + " has no king."
	    );
	}
	
	// now depending on what type the piece is, decide how to build the list
	if (type == PAWN) {
	    // need to take color into account
	    int yTarget = color ? y + 1 : y - 1;
	    
	    // moving
	    if (b.isEmpty(x,yTarget)) {
		// The forward direction comes from color: white moves to y + 1, black to y - 1.
		checkAndAdd(kingX, kingY, b, moves, new Move(x,y,x,yTarget, color, 0L));
	    }
	    
	    // capturing
	    for (int xCapture = x - 1; xCapture < x + 2; xCapture += 2) {
		// Steps by 2, so only x - 1 and x + 1, the two diagonals ahead, are tried.
		if (b.isOpponent(xCapture,yTarget)) {
		    checkAndAdd(kingX, kingY, b, captures, new Move(x,y,xCapture,yTarget, color, 0L));
		}
	    }
	    
	    // only move 2 on first move
	    if (color == WHITE) {
		// A white pawn on row 1 may reach row 3 only when rows 2 and 3 of its column are both
		// empty.
		if (y == 1 && 
			b.isEmpty(x,2) &&
			b.isEmpty(x,3)) {
		    checkAndAdd(kingX, kingY, b, moves, new Move(x,y,x,y + 2, color, 0L));
		}
	    } else {
		// Black mirror: from row 6, rows 5 and 4 must be empty.
		if (y == 6 && 
			b.isEmpty(x,5) &&
			b.isEmpty(x,4)) {
		    checkAndAdd(kingX, kingY, b, moves, new Move(x,y,x,y - 2, color, 0L));
		}
	    }
	    // en passant is not implemented
	    return;
	    
	} else if (type == KNIGHT) {
	    // eight possible 2/1 moves
	    if (b.isEmpty(x + 2, y + 1)) {
		// Each of the eight offsets is tried once: an empty target is a move, an opponent a
		// capture, anything else is skipped.
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x + 2, y + 1, color, 0L));
	    } else if (b.isOpponent(x + 2, y + 1)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x + 2, y + 1, color, 0L));
	    }
	    
	    if (b.isEmpty(x + 1, y + 2)) {
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x + 1, y + 2, color, 0L));
	    } else if (b.isOpponent(x + 1, y + 2)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x + 1, y + 2, color, 0L));
	    }
	    
	    if (b.isEmpty(x - 2, y + 1)) {
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x - 2, y + 1, color, 0L));
	    } else if (b.isOpponent(x - 2, y + 1)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x - 2, y + 1, color, 0L));
	    }
	    
	    if (b.isEmpty(x - 1, y + 2)) {
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x - 1, y + 2, color, 0L));
	    } else if (b.isOpponent(x - 1, y + 2)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x - 1, y + 2, color, 0L));
	    }
	    
	    if (b.isEmpty(x + 2, y - 1)) {
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x + 2, y - 1, color, 0L));
	    } else if (b.isOpponent(x + 2, y - 1)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x + 2, y - 1, color, 0L));
	    }
	    
	    if (b.isEmpty(x + 1, y - 2)) {
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x + 1, y - 2, color, 0L));
	    } else if (b.isOpponent(x + 1, y - 2)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x + 1, y - 2, color, 0L));
	    }
	    
	    if (b.isEmpty(x - 2, y - 1)) {
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x - 2, y - 1, color, 0L));
	    } else if (b.isOpponent(x - 2, y - 1)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x - 2, y - 1, color, 0L));
	    }
	    
	    if (b.isEmpty(x - 1, y - 2)) {
		checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x - 1, y - 2, color, 0L));
	    } else if (b.isOpponent(x - 1, y - 2)) {
		checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x - 1, y - 2, color, 0L));
	    }
	    return;
	} else if (type == KING) {
	    // Covers the 3 by 3 block around x,y minus its center, so eight neighbours.
	    for (int i = x - 1; i < x + 2; ++i) {
		for (int j = y - 1; j < y + 2; ++j) {
		    if (i == x && j == y) continue;
		    
		    if (b.isEmpty(i,j)) {
			checkAndAdd(kingX, kingY, b, moves, new Move(x,y,i,j, color, 0L));
		    } else if (b.isOpponent(i,j)) {
			checkAndAdd(kingX, kingY, b, captures, new Move(x,y,i,j, color, 0L));
		    }
		}
	    }
	    return;
	} else if (type == BISHOP || type == QUEEN) {
	    // four directions a bishop can move
	    for (int dx = -1; dx <= 1; dx += 2) {
		for (int dy = -1; dy <= 1; dy += 2) {
		    // Walks outward one diagonal step at a time; the walk stops at the first square
		    // isEmpty rejects, which is then tested as a capture.
		    int i = x + dx;
		    int j = y + dy;
		    
		    while (b.isEmpty(i, j)) {
			checkAndAdd(kingX, kingY, b, moves, new Move(x, y, i, j, color, 0L));
			i += dx;
			j += dy;
		    }
		    // capture the first opponent piece in the way
		    if (b.isOpponent(i, j)) {
			checkAndAdd(kingX, kingY, b, captures, new Move(x, y, i, j, color, 0L));
		    }
		}
	    }
	    // A queen does not return here and falls into the rook block below, collecting both line
	    // sets.
	    if (type == BISHOP) {
		// then we are done
		return;
	    }
	    // queens also get the rook moves below
	} 
	if (type == ROOK || type == QUEEN) {
	    // d = -1 and +1 give both directions along the row and the column, with the same
	    // walk-then-capture pattern as the diagonals.
	    for (int d = -1; d <= 1; d+=2) {
		int i = x + d;
		while (b.isEmpty(i, y)) {
		    checkAndAdd(kingX, kingY, b, moves, new Move(x, y, i, y, color, 0L));
		    i += d;
		}
		if (b.isOpponent(i, y)) {
		    checkAndAdd(kingX, kingY, b, captures, new Move(x, y, i, y, color, 0L));
		}
		
		int j = y + d;
		while (b.isEmpty(x, j)) {
		    checkAndAdd(kingX, kingY, b, moves, new Move(x, y, x, j, color, 0L));
		    j += d;
		}
		if (b.isOpponent(x, j)) {
		    checkAndAdd(kingX, kingY, b, captures, new Move(x, y, x, j, color, 0L));
		}
	    }
	} else {
	    // Every earlier type returns before here, so only a type other than the six codes reaches
	    // this branch.
	    throw new RuntimeException("Invalid piece type " + type);
	}
    }
    
    // if the move leaves our king attacked, don't add it
    // the king coordinates checked are the ones that WE have
    private void checkAndAdd(int kx, int ky, Board b, ArrayList mvs, Move mv) {
	// The move is tried on a copy, leaving b unchanged for the next candidate.
	Board b2 = b.copyAndMakeMove(mv);
	// When the king itself moves, the passed square is stale, so its destination is tested; e.g. a
	// king going from 4,0 to 5,1 checks 5,1.
	if (type == KING) {
	    // if we moved the king, check its new square instead
	    int[] kpos = mv.getEndXY();
	    kx = kpos[Move.XX];
	    ky = kpos[Move.YY];
	}
	// Asks whether the other color attacks our king's square on the copy; only unattacked results
	// are added.
	boolean check = b2.attacked(kx,ky,!color);
	
	if (!check) {
	    mvs.add(mv);
	}
    }
    
    public String toString() {
	String s;
	if (color == WHITE) {
	    s = "white ";
	} else {
	    s = "black ";
	}
	
	// Stays as the marker when no branch below matches; otherwise e.g. black and KNIGHT give
	// "black knight".
	String t = "*BAD TYPE*";
	if (type == PAWN) {
	    t = "pawn";
	} 
	if (type == ROOK) {
	    t = "rook";
	} 
	if (type == KNIGHT) {
	    t = "knight";
	} 
	if (type == BISHOP) {
	    t = "bishop";
	} 
	if (type == QUEEN) {
	    t = "queen";
	} 
	if (type == KING) {
	    t = "king";
	}
	
	return s + t;
    }

    /**
     * Called at the start of most methods; its body is empty, so those calls check nothing.
     */
    private void checkRep() {
    }
}
