package nortatra.chess;

import nortatra.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Board {
    private Piece brd[][]; 
    private boolean toMove;  //true if white to move or false if black to move
    
    private boolean checkRepOff;

    //Cached values; null if uncalculated.
    //They are reset by makeMove and setToMove.
    private ArrayList pMoves; //possible moves vector, or null
    private Boolean inCheck; //inCheck boolean, or null
    private Boolean inStalemate; //false or null if has legal moves, true if stalemate
    private Boolean inCheckmate; //false or null if not in check or has escapes
    private Boolean noPieces; //true if no pieces but king
    
    public static final int LENGTH_X = 8;
    public static final int LENGTH_Y = 8; //length of the board

    /**
     * Constructs a starting position board.
     */
    public Board(boolean checkRepOff) {
        toMove = true; //white to move
        brd = new Piece[LENGTH_X][LENGTH_Y];
        
        //place rooks
        brd[0][0] = Piece.WHITE_ROOK;
        brd[7][0] = Piece.WHITE_ROOK;
        brd[0][7] = Piece.BLACK_ROOK;
        brd[7][7] = Piece.BLACK_ROOK;
        
        //place knights
        brd[1][0] = Piece.WHITE_KNIGHT;
        brd[6][0] = Piece.WHITE_KNIGHT;
        brd[1][7] = Piece.BLACK_KNIGHT;
        brd[6][7] = Piece.BLACK_KNIGHT;
        
        //place bishops
        brd[2][0] = Piece.WHITE_BISHOP;
        brd[5][0] = Piece.WHITE_BISHOP;        
        brd[2][7] = Piece.BLACK_BISHOP;
        brd[5][7] = Piece.BLACK_BISHOP;        

        //place queens
        brd[3][0] = Piece.WHITE_QUEEN;
        brd[3][7] = Piece.BLACK_QUEEN;
        
        //place kings
        brd[4][0] = Piece.WHITE_KING;
        brd[4][7] = Piece.BLACK_KING;      
        
        //place pawns
        for (int i = 0; i < LENGTH_X; i++) {
            brd[i][1] = Piece.WHITE_PAWN;
            brd[i][6] = Piece.BLACK_PAWN;
        }
        
        this.checkRepOff = checkRepOff;
        pMoves = null;
        inCheck = null;
        inStalemate = null;
        inCheckmate = null;
        noPieces = null;
        
        checkRep();
        
    }
    
    public Board() {
        this(true);
    }
    
    /**
     * Constructs a board with unspecified properties.
     * Copies brd; every other argument is stored as given.
     */
    private Board(Piece[][] brd, boolean toMove, boolean checkRepOff,
            ArrayList pMoves, Boolean inCheck, Boolean inStalemate,
            Boolean inCheckmate, Boolean noPieces) {

        this.toMove = toMove;
        
        this.brd = new Piece[LENGTH_X][LENGTH_Y];
        for (int x = 0; x < LENGTH_X; x++) {
            for (int y = 0; y < LENGTH_Y; y++) {
                this.brd[x][y] = brd[x][y];
            }
        }

        this.checkRepOff = checkRepOff;
        this.pMoves = pMoves;
        this.inCheck = inCheck;
        this.inStalemate = inStalemate;
        this.inCheckmate = inCheckmate;
        this.noPieces = noPieces;
        
        checkRep();
        
    }
    
    /**
     * Constructs a board with no pieces and everything else initialized to null.
     * @return a blank board with no pieces and everything else initialized to null.
     */
    public static Board blankBoard() {
        // Black is to move and checks are off, because a board with no kings cannot pass checkRep.
        return new Board(new Piece[LENGTH_X][LENGTH_Y], false, true, null, null, null, null, null);
    }
    
    /**
     * Constructs a copy of this board.
     * @return a copy of this board.
     */
    public Board copy() {

        checkRep();
        
        // The array is copied cell by cell, but the Piece references and the cached list and
        // Boolean values are shared. The cached list is never mutated; it is only replaced with
        // null, so sharing it is harmless.
        return new Board(brd, toMove, checkRepOff, pMoves, inCheck, inStalemate, inCheckmate, noPieces);
    }

    /**
     *
     * @return true if representation checks are off,
     * false otherwise.
     */
    public boolean isCheckRepOff() {
        checkRep();
        return checkRepOff;
    }
    
    /**
     * Clears the checkRepOff flag, then runs checkRep.
     */
    public void setCheckRepOn() {
        checkRep();
        checkRepOff = false;
        checkRep();
    }

    public void setCheckRepOff() {
        checkRep();
        checkRepOff = true;
        checkRep();
    }
    
    /**
     * Set the turn of the board.
     * @param toMove set to true white to move, or else black to move.
     */
    public void setToMove(boolean toMove) {
        this.toMove = toMove;

        //Cached values may have been computed for the other side to move.
        pMoves = null;
        inCheck = null;
        inStalemate = null;
        inCheckmate = null;
        noPieces = null;
        
        //Because some checks may no longer hold
        checkRepOff = true;
    }    
    
    /**
     * Test whether or not it's white to move.
     * @return true if it's white to move, false if it's black to move.
     */
    public boolean whiteToMove() {
        if (toMove) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies a move for the side to move and passes the turn. The game must not already be over
     * by any cached result, the start square must hold a piece of the side to move, and the end
     * square must be empty or hold an opponent piece.
     */
    public void makeMove(Move move) {

        checkRep();
        
        //test for stalemate, win, checkmate
        Utilities.assert2(!(inStalemate != null && inStalemate)
                        && !(inCheckmate != null && inCheckmate)
                        && !(noPieces != null && noPieces));
        
        //start coordinates
        int[] start = move.getStartXY();
        //end coordinates
        int[] end = move.getEndXY();
        
        //check we're moving a piece of the right color
        Piece movedPiece = brd[start[Move.XX]][start[Move.YY]];
        Utilities.assert2(movedPiece != null);
        Utilities.assert2(movedPiece.getColor() == toMove);
        
        //check the end move is legal
        Piece capturedPiece = brd[end[Move.XX]][end[Move.YY]];
        Utilities.assert2(capturedPiece == null
                || capturedPiece.getColor() != toMove);
        
        //make move
        brd[end[Move.XX]][end[Move.YY]] = movedPiece;
        
        //clear startpos
        brd[start[Move.XX]][start[Move.YY]] = null;

        //a pawn reaching the last row becomes a queen
        if (movedPiece.getType() == Piece.PAWN) {
            if (movedPiece.getColor() && end[Move.YY]== 7) {
                brd[end[Move.XX]][end[Move.YY]] = Piece.WHITE_QUEEN;
            }
            else if (!movedPiece.getColor() && end[Move.YY] == 0) {
                brd[end[Move.XX]][end[Move.YY]] = Piece.BLACK_QUEEN;
            }
        }
        
        //change turn
        toMove = !toMove;
        
        //Cached values were computed for the previous position.
        pMoves = null;
        inCheck = null;
        inStalemate = null;
        inCheckmate = null;
        noPieces = null;
        
        checkRep();
        
    }

    public Board copyAndMakeMove(Move move) {
        checkRep();
        Board b2 = copy();
        b2.makeMove(move);
        return b2;
    }


    /**
     * Lists the legal moves of the side to move;
     * if any capture is possible, only captures are listed.
     */
    public List possibleMoves() throws WinException, StalemateException {
        checkRep();
        if (pMoves != null) {
            return Collections.unmodifiableList(pMoves);
        }
        else if (inStalemate != null && inStalemate) {
            throw new StalemateException(
                (toMove ? "white" : "black") + " is in stalemate");
        }
        
        //Set inStalemate to false for now;
        //if we find an escape, we won't ever change it to true.
        inStalemate = new Boolean(false);
        
        if ((noPieces != null && noPieces)
                || (inCheckmate != null && inCheckmate)) {
            // The side to move is the winner here. Running out of pieces or being checkmated
            // counts as a win for that side.
            throw new WinException(
                    (toMove ? "white" : "black") + " won the game");
        }
        
        //Set noPieces, inCheckmate to false for now;
        //if we find a piece or an escape, we won't ever change it to true.
        noPieces = new Boolean(false);
        inCheckmate = new Boolean(false);
        
        boolean hasPieceOtherThanKing = false;

        ArrayList moves = new ArrayList();
        ArrayList captures = new ArrayList();

        //for each piece (in no particular order)
        for (int x = 0; x < Board.LENGTH_X; x++) {
            for (int y = 0; y < Board.LENGTH_Y; y++) {
                if (brd[x][y] != null
                        && brd[x][y].getColor() == toMove) {
                    brd[x][y].allMoves(moves, captures, this, x, y);
                    if (brd[x][y].getType() != Piece.KING) //not a king
                        hasPieceOtherThanKing = true;
                }
            }
        }

        // This test comes before the check for an empty move list. A side left with only its king
        // therefore wins even when it has no legal move, and it is never reported as checkmated.
        if (!hasPieceOtherThanKing) {
            noPieces = new Boolean(true);
            throw new WinException(
                    (toMove ? "white" : "black")
                    + " wins because she has no pieces except a king.");
        }
        
        
        if (moves.isEmpty() && captures.isEmpty()) {
            if (isInCheck()) {
                inCheckmate = new Boolean(true);
                throw new WinException(
                        (toMove ? "white" : "black")
                        + " wins because she is checkmated.");
            }
            else {
                inStalemate = new Boolean(true);
                throw new StalemateException(
                        (toMove ? "white" : "black")
                        + " cannot make a legal move.");
            }
        }
        else if (captures.isEmpty())
            pMoves = moves;
        else
            pMoves = captures;
        
        return Collections.unmodifiableList(pMoves);

    }
    
    /**
     * Returns true if the move is legal,
     * returns false otherwise.
     */
    public boolean isLegal(Move move)
        throws WinException, StalemateException {
        // possibleMoves either fills pMoves or throws, so pMoves is never null on the next line.
        // Membership relies on Move.equals.
        possibleMoves();
        return pMoves.contains(move);
    }
    
    /**
     * List all the possible moves with the piece of a square id.
     * This is similar to possibleMoves but for a single piece.
     * @return a list of all the possible moves with a piece.
     * @param startLoc of the piece which moves.
     * @throws WinException
     * @throws StalemateException
     */
    public List listPossibleMovesWithPiece(String startLoc)
        throws WinException, StalemateException {
        
        checkRep();
        
        // The comparison with getStartString is case-sensitive, so the input is lowercased first.
        // A null startLoc throws NullPointerException here.
        startLoc = startLoc.toLowerCase();
        
        ArrayList pmvs = new ArrayList();
        possibleMoves(); //may throw WinException, StalemateException
        
        for (int i = 0; i < pMoves.size(); i++) {
            Move m = (Move)pMoves.get(i);
            //startLoc has already been converted to lower case
            if (m.getStartString().equals(startLoc))
                pmvs.add(m);
        }
        
        return pmvs;
        
    }

    /**
     * List all the possible moves with the piece of a board position.
     * This is similar to possibleMoves but for a single piece.
     * @return a list of all the possible moves with a piece.
     * @param x column of the piece which moves.
     * @param y row of the piece which moves.
     * @throws WinException
     * @throws StalemateException
     */
    public List listPossibleMovesWithPiece(int x, int y)
        throws WinException, StalemateException {
        return listPossibleMovesWithPiece(Move.xyToSquareID(x, y));
    }
    
    /**
     * List all the pieces of a certain color on the board.
     */
    public List piecesOfColorList(boolean color) {
        checkRep();
        ArrayList pcs = new ArrayList();
        for (int x = 0; x < LENGTH_X; x++) {
            for (int y = 0; y < LENGTH_Y; y++) {
                if (brd[x][y] != null && brd[x][y].getColor() == color) {
                    pcs.add(brd[x][y]);
                }
            }
        }
        return pcs;
    }
        
    
    /**
     * Returns the piece at a certain square.
     * @param square square name, e.g., "a2".
     * @return the piece at the square, or null
     * if there is no piece there or 
     * the square is off the board.
     */
    public Piece pieceAt(String square) {
        checkRep();
        
        //convert the square-name to coordinate-location
        int[] loc = Move.stringToArrayCoord(square);
        int x = loc[Move.XX];
        int y = loc[Move.YY];
        // The string is converted before these checks, so an unknown square name yields null only
        // if stringToArrayCoord maps it off the board.
        if (x < 0 || x >= Board.LENGTH_X) return null;
        if (y < 0 || y >= Board.LENGTH_Y) return null;
        return brd[x][y];
    }

    /**
     * Returns the piece at a certain location
     * @return the piece at brd[x][y], or null if
     * x or y are off the board.
     */
    public Piece pieceAt(int x, int y) {
        checkRep();
        
        if (x < 0 || x >= Board.LENGTH_X) return null;
        if (y < 0 || y >= Board.LENGTH_Y) return null;
        return brd[x][y];
    }
    
    /**
     * Test whether or not a square is empty
     * @return true if a square is empty, or
     * false if not, or if the square is off the board
     */
    public boolean isEmpty(int x, int y) {
        if (x < 0 || x >= Board.LENGTH_X) return false;
        if (y < 0 || y >= Board.LENGTH_Y) return false;
        if (brd[x][y] == null) return true;
        return false;
    }

    /**
     * Test whether or not a square contains an opponent
     * @return true if a square contains an opponent,
     * false if it contains the same side or is empty,
     * or is off the board.
     */
    public boolean isOpponent(int x, int y) {
        if (x < 0 || x >= Board.LENGTH_X) return false;
        if (y < 0 || y >= Board.LENGTH_Y) return false;
        Piece p = brd[x][y];
        if (p == null) return false;
        if (p.getColor() != toMove) return true;
        return false;
    }
    
    /**
     * Test whether or not a piece of the attacker's color attacks a square.
     * @param x column in [0, 7].
     * @param y row in [0, 7].
     * @param attacker attacker side, true = white, false = black.
     * @return true if the piece could be captured by a piece of color attacker.
     */
    public boolean attacked(int x, int y, boolean attacker) {
        checkRep();
        
        //List all the pieces of a color to later search for them.
        HashMap map = pieceToLocVectStr();

        //types: 1 pawn, 2 knight, 3 bishop, 4 rook, 5 queen, 6 king
        for (int type = Piece.PAWN; type <= Piece.KING; type++) {
            // for each piece type of the attacker's color
    
            Vector v = (Vector)map.get(Piece.getPiece(attacker, type));
            for (int idx = 0; idx < v.size(); idx++) {
                String sqid = (String)v.get(idx);
                int[] loc = Move.stringToArrayCoord(sqid);
                int locX = loc[Move.XX];
                int locY = loc[Move.YY];
    
                // Pawns only attack diagonally forward. For example, a white pawn at (3,1) attacks
                // (2,2) and (4,2) but not (3,2).
                if (type == Piece.PAWN && Math.abs(x - locX) == 1) {
                    if (attacker && y - locY == 1) return true;
                    else if (!attacker && locY - y == 1) return true;
                }
                
                if (type == Piece.KNIGHT) {
                    int i = Math.abs(x-locX);
                    int j = Math.abs(y-locY);
                    if ((i == 1 && j == 2) || (i == 2 && j == 1)) return true;
                }
                
                if (type == Piece.KING) {
                    int i = Math.abs(x-locX);
                    int j = Math.abs(y-locY);
                    // This covers the 8 neighbouring squares. The target square itself (i == 0 and
                    // j == 0) is excluded.
                    if ((i == 1 && j <= 1) || (j == 1 && i <= 1)) return true;
                }
                
                if (type == Piece.BISHOP || type == Piece.QUEEN) {
                    int deltaX = locX - x;
                    int deltaY = locY - y;
                    // This is only a diagonal when |dx| == |dy|. The loop walks the squares
                    // strictly between the target and the piece, and any occupied square blocks
                    // the attack.
                    if (Math.abs(deltaX) == Math.abs(deltaY)) {
                        int dx;
                        if (deltaX > 0) dx = 1; else dx = -1;

                        int dy;
                        if (deltaY > 0) dy = 1; else dy = -1;

                        boolean attd = true;
                        int j = y + dy;
                        for (int i = x + dx; i != locX; i = i + dx, j = j + dy) {
                            if (brd[i][j] != null) attd = false;
                        }
                        if (attd) return true;
                    }
                }
                
                // A queen reaches this block as well, so it is tested along both diagonals and
                // lines.
                if (type == Piece.ROOK || type == Piece.QUEEN) {
                    if (x == locX) {
                    // same column, so they could attack like a rook
                        boolean b = true;
                        for (int j = Math.min(y,locY) + 1; j < Math.max(y,locY); j++) {
                            if (brd[x][j] != null) b = false;
                        }
                        if (b) return true;
                    }
                    else if (y == locY) {
                    // same row, so they could attack like a rook
                        boolean b = true;
                        for (int i = Math.min(x,locX) + 1; i < Math.max(x,locX); i++) {
                            if (brd[i][y] != null) b = false;
                        }
                        if (b) return true;
                    }
                }

            }
        }
        return false;
    }

    public boolean noPiecesExceptKing() {
        checkRep();
        
        // A cached true result is set both here and by possibleMoves.
        if (noPieces != null) return noPieces;
        
        if (inStalemate != null && inStalemate) return false;
        
        List l = piecesOfColorList(toMove);
        for (int index = 0; index < l.size(); index++) {
            Piece p = (Piece)l.get(index);
            if (p.getType() != Piece.KING) return false; //not a king
        }
        
        noPieces = new Boolean(true);
        return true;
    }
    
    /**
     * @return true if the side to move has won by being checkmated.
     */
    public boolean isCheckmated() {
        checkRep();
        
        try {
            possibleMoves();
        }
        catch (StalemateException se) {
            return false;
        }
        catch (WinException we) {
            if (noPiecesExceptKing()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isStalemated() {
        checkRep();
        try {
            possibleMoves();
        }
        catch (StalemateException se) {
            return true;
        }
        catch (WinException we) {
            return false;
        }
        return false;
    }
    
    public boolean hasWon() {
        checkRep();
        try {
            possibleMoves();
        }
        catch (StalemateException se) {
            return false;
        }
        catch (WinException we) {
            return true;
        }
        return false;
    }
    
    /**
     * Reports whether the king of the side to move is attacked by the other side. The board must
     * hold exactly one king of that color, otherwise the assert fails.
     */
    public boolean isInCheck() {
        if (inCheck != null) return inCheck;
        
        //Check whether the current player to move is being checked now.
        Piece king = Piece.getPiece(toMove, Piece.KING);
        
        //Find coordinates of our king

        int x = -1;
        int y = -1;
        
        for (int i = 0; i < Board.LENGTH_X; i++) {
            for (int j = 0; j < Board.LENGTH_Y; j++) {
                if (brd[i][j] != null && brd[i][j].equals(king)) {
                    x = i;
                    y = j;
                    // break only leaves the inner loop. The else-if below stops the next column's
                    // scan once the king has been found.
                    break;
                }
                else if (x != -1) break; //Found a king, don't find another
            }
        }
        
        // If it wasn't set, we were called with a board that isn't legal.
        Utilities.assert2(x != -1 && y != -1);        

        //If attacked(x, y) returns true,
        //x,y is attacked, so the king is in check.
        inCheck = new Boolean(attacked(x, y, !toMove));

        return inCheck;
    }

    /**
     * List all the pieces of each square id on the board.
     * @return A HashMap from Piece objects
     * to Vectors of sq ids of squares that each Piece sits on.
     */
    public HashMap pieceToLocVectStr() {
        //initialize piece locations vector
        Vector[] piecelocs = new Vector[13]; //indexed by piece hashcode
        for (int i = 0; i < piecelocs.length; i++) {
            //Each piecelocs will be a vector of coordinates of
            //pieces with that hashcode.
            piecelocs[i] = new Vector();
        }
        
        //find pieces
        for (int x = 0; x < LENGTH_X; x++) {
            for (int y = 0; y < LENGTH_Y; y++) {

                // Record the location of this piece.
                if (brd[x][y] != null) {
                    String s = Move.xyToSquareID(x, y);
                    piecelocs[brd[x][y].hashCode()].add(s);
                }
            }
        }

        //Fill into the return-value the vector of piece locations
        //that were recorded in piecelocs;
        HashMap map = new HashMap();
        // Keys are filled for both colors and all six types. This way callers can look up any
        // piece without a null check.
        for (int i = 0; i < 2; i++) {
            boolean color = (i == 0);
            for (int type = Piece.PAWN; type <= Piece.KING; type++) {
                Piece p = Piece.getPiece(color, type);
                map.put(p,piecelocs[p.hashCode()]);
            }
        }

        return map;
    }
    
    /**
     * Place a piece on the board at a square id.
     * @param p The piece to place on the board.
     * @param squareid id to place the piece at.
     */
    public void putPiece(Piece p, String squareid) {
        int[] pos = Move.stringToArrayCoord(squareid);
        putPiece(p, pos[Move.XX], pos[Move.YY]);
    }
    
    /**
     * Place a piece on the board at a square location.
     * @param p The piece to place on the board.
     * @param x column to place it at in [0, 7]
     * @param y row to place it at in [0, 7]
     * If the square is already occupied by a piece,
     * the new piece will replace the one that was
     * already there.
     */    
    public void putPiece(Piece p, int x, int y) {
        checkRep();
        
        Utilities.assert2(x >= 0 && x < LENGTH_X);
        Utilities.assert2(y >= 0 && y < LENGTH_Y);
        brd[x][y] = p;
        // An arbitrary placement may break the piece-count rules, so representation checks are
        // switched off.
        checkRepOff = true;
        checkRep();
    }

    /**
     * Keeps the list ordered by x, then y, and drops exact duplicates. For example, inserting
     * {2,5} into [{1,0},{2,3},{2,5}] leaves the list unchanged, while {2,4} goes in before {2,5}.
     */
    private static void sortedInsert(ArrayList list, int[] arr) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            int[] current = (int[])list.get(i);
            if (current[Move.XX] < arr[Move.XX]) {
                //Insertion point not reached yet.
            }
            else if (current[Move.XX] > arr[Move.XX]) {
                list.add(i, arr);
                return;
            }
            else if (current[Move.YY] < arr[Move.YY]) {
                //Insertion point not reached yet.
            }
            else if (current[Move.YY] > arr[Move.YY]) {
                list.add(i, arr);
                return;
            }
            else return;
        }
        list.add(len, arr);
        
    }
    
    /**
     * Check the moveable locations without
     * simply returning a list of possible moves.
     * @return A list of size-2 x,y coordinates of pieces
     * that can move.
     */
    public ArrayList MoveableLocations()
        throws WinException, StalemateException {
        //Exceptions thrown by possibleMoves are passed on to the caller.
        
        ArrayList locs = new ArrayList();
        // This is called for its side effect of filling pMoves, or throwing when the game is over.
        possibleMoves();
        for (int index = 0; index < pMoves.size(); index++) {
            Move mv = (Move)pMoves.get(index);
            int[] start = mv.getStartXY();
            sortedInsert(locs, start);
        }
        return locs;
    }

    /**
     * Test whether or not a square contains a certain color piece
     * @return true if a square contains a certain color piece,
     * false if it contains an empty square, an opposite-color piece,
     * or is off the board.
     */
    public boolean isPieceOfColor(int x, int y, boolean color) {
        if (x < 0 || x >= Board.LENGTH_X) return false;
        if (y < 0 || y >= Board.LENGTH_Y) return false;
        if (isEmpty(x, y)) return false;
        if (brd[x][y].getColor() == color) return true;
        return false;        
    }
    
    /**
     * Return a number representing the mobility
     * of the piece at a square.
     * @param x column in [0, 7] of the 
     * square with the piece whose mobility we're calculating
     * @param y row in [0, 7] of the 
     * square with the piece whose mobility we're calculating
     */
    public int mobility(int x, int y, boolean countCaptures) {
        if (x < 0 || x >= Board.LENGTH_X) return 0;
        if (y < 0 || y >= Board.LENGTH_Y) return 0;
        if (isEmpty(x, y)) return 0;

        int emptyMoves = 0; //Number of empty moveable squares
        int captureMoves = 0; //Number of opposite-color moveable squares
        
        Piece p = brd[x][y];
        if (p.getType() == Piece.PAWN) { //pawn

            int yTarget;
            if (p.getColor() == true) {
                yTarget = y + 1;
            }
            else {
                yTarget = y - 1;
            }
            // Off-board targets are never empty, so a pawn on its last row adds nothing here.
            if (isEmpty(x, yTarget)) emptyMoves++;
            //Capture moves, diagonal forward
            //Can move (capture) yTarget +- 1
            for (int xCapture = x - 1; xCapture < x + 2; xCapture += 2) {
                if (isPieceOfColor(xCapture, yTarget, ! p.getColor()))
                {
                    captureMoves++;
                }
            }

            //Count the pawn's double-step move.
            if (p.getColor() == true) {
                // Can move y from 1 through 2 to 3
                if (y == 1) {
                    if (isEmpty(x, 2) && isEmpty(x, 3)) {
                        //On the 2nd row of algebraic notation
                        emptyMoves++;
                    }
                }
            }
            else {
                // Can move y from 6 through 5 to 4
                if (y == 6) {
                    if (isEmpty(x, 5) && isEmpty(x, 4)) {
                        //If on the 7th row...
                        emptyMoves++;
                    }
                }
            }
            
            if (countCaptures)
                return emptyMoves + captureMoves;
            else
                return emptyMoves;
        }
        
        else if (p.getType() == Piece.KNIGHT) { //knight
            if (isEmpty(x+2, y+1))
                emptyMoves++;
            else if (isPieceOfColor(x+2, y+1, !p.getColor()))
                captureMoves++;
            if (isEmpty(x+1, y+2))
                emptyMoves++;
            else if (isPieceOfColor(x+1, y+2, !p.getColor()))
                captureMoves++;
            if (isEmpty(x-2, y+1))
                emptyMoves++;
            else if (isPieceOfColor(x-2, y+1, !p.getColor()))
                captureMoves++;
            if (isEmpty(x-1, y+2))
                emptyMoves++;
            else if (isPieceOfColor(x-1, y+2, !p.getColor()))
                captureMoves++;
            if (isEmpty(x+2, y-1))
                emptyMoves++;
            else if (isPieceOfColor(x+2, y-1, !p.getColor()))
                captureMoves++;
            if (isEmpty(x+1, y-2))
                emptyMoves++;
            else if (isPieceOfColor(x+1, y-2, !p.getColor()))
                captureMoves++;
            if (isEmpty(x-2, y-1))
                emptyMoves++;
            else if (isPieceOfColor(x-2, y-1, !p.getColor()))
                captureMoves++;
            if (isEmpty(x-1, y-2))
                emptyMoves++;
            else if (isPieceOfColor(x-1, y-2, !p.getColor()))
                captureMoves++;            
            
            if (countCaptures)
                return emptyMoves + captureMoves;
            else
                return emptyMoves;
        }
        
        else if (p.getType() == Piece.KING) { //king
            for (int i = x - 1; i < x + 2; i++) {
                for (int j = y - 1; j < y + 2; j++) {
                    if (i == x && j == y) {
                        //Identical square -- not counted
                    }
                    else if (isEmpty(i, j))
                        emptyMoves++;
                    else if (isPieceOfColor(i, j, !p.getColor()))
                        captureMoves++;
                }
            }
            
            if (countCaptures)
                return emptyMoves + captureMoves;
            else
                return emptyMoves;
        }
        
        else if (p.getType() == Piece.QUEEN || p.getType() == Piece.BISHOP) { //queen or bishop
            for (int dx = -1; dx <= 1; dx += 2) {
                    for (int dy = -1; dy <= 1; dy += 2) {
                    int i = x + dx;
                    int j = y + dy;
                    //Go in the diagonal until a capture or the end of the board.
                    while (isEmpty(i,j)) {
                        //Empty square -- one more move
                        emptyMoves++;
                        i += dx;
                        j += dy;
                    }
                    if (isPieceOfColor(i, j, !p.getColor()))
                        captureMoves++;
                }
            }
            // A bishop returns here. A queen falls through to the rook block below, which adds its
            // straight lines.
            if (p.getType() == Piece.BISHOP) {
                if (countCaptures)
                    return emptyMoves + captureMoves;
                else
                    return emptyMoves;
            }
        }
        if (p.getType() == Piece.ROOK || p.getType() == Piece.QUEEN) { //rook or queen
            // d takes only -1 and +1, and each value walks one ray along x and one along y.
            for (int d = -1; d <= 1; d += 2) {
                    //d is the direction:
                    //along x in either direction,
                    //then along y in either direction
                int i = x + d;
                while (isEmpty(i, y)) {
                    emptyMoves++;
                    i += d;
                }
                if (isPieceOfColor(i, y, !p.getColor()))
                    captureMoves++;
                int j = y + d;
                while (isEmpty(x, j)) {
                    emptyMoves++;
                    j += d;
                }
                if (isPieceOfColor(x, j, !p.getColor()))
                    captureMoves++;
            }
            
            if (countCaptures)
                return emptyMoves + captureMoves;
            else
                return emptyMoves;
        }
        Utilities.assert2(false); //shouldn't get here
        return -1;
    }
    
    /**
     * Check the representation invariants.
     */
    private void checkRep() {
        if (checkRepOff) return;

        // Count the pieces of each kind, using hashCode for an array index.
        int[] piecenums = new int[13];
        for (int i = 0; i < piecenums.length; i++)
            piecenums[i] = 0;

        // Accumulate the number of each type of piece
        for (int x = 0; x < Board.LENGTH_X; x++) {
            for (int y = 0; y < Board.LENGTH_Y; y++) {
                if (brd[x][y] != null)
                    piecenums[brd[x][y].hashCode()]++;
            }
        }
        
        //Vector of the locations of pieces.
        HashMap pieceLocs = pieceToLocVectStr();
        
        //Exactly one king
        for (int i = 0; i < 2; i++) {
            boolean color = (i == 0);
            Piece p = Piece.getPiece(color, Piece.KING);
            Utilities.assert2(pnum(piecenums, p) == 1);
        }
        
        // These limits are based on normal chess pieces.
        
        //At most 9 queens
        for (int i = 0; i < 2; i++) {
            boolean color = (i == 0);
            Piece p = Piece.getPiece(color, Piece.QUEEN);
            Utilities.assert2(pnum(piecenums, p) <= 9);
        }
        
        //At most 2 rooks
        for (int i = 0; i < 2; i++) {
            boolean color = (i == 0);
            Piece p = Piece.getPiece(color, Piece.ROOK);
            Utilities.assert2(pnum(piecenums, p) <= 2);
        }
        
        //At most 2 bishops
        //At most 1 bishop on each type of square.
        for (int i = 0; i < 2; i++) {
            boolean color = (i == 0);
            Piece p = Piece.getPiece(color, Piece.BISHOP);
            Utilities.assert2(pnum(piecenums, p) <= 2);
            if (pnum(piecenums, p) == 2) {
                // There are two bishops of the same color

                // Check the 2 bishops on the board
                Vector v = (Vector)pieceLocs.get(p);

                String first = (String)v.get(0);
                String second = (String)v.get(1);
                
                int[] bishop1 = Move.stringToArrayCoord(first);
                int[] bishop2 = Move.stringToArrayCoord(second);
                
                // Two squares have the same color exactly when the sum
                // of all their x,y coordinates is even.
                int sqColor1 = bishop1[Move.XX] + bishop1[Move.YY];
                int sqColor2 = bishop2[Move.XX] + bishop2[Move.YY];
                int sum = sqColor1 + sqColor2;
                // Integer division rounds down for a non-negative sum, so sum != even holds only
                // when sum is odd.
                int even = 2 * (sum/2); //largest even number not above sum
                Utilities.assert2(sum != even);
            }
            
        }

        
        //At most 2 knights
        for (int i = 0; i < 2; i++) {
            boolean color = (i == 0);
            Piece p = Piece.getPiece(color, Piece.KNIGHT);
            Utilities.assert2(pnum(piecenums, p) <= 2);
        }
        
        //At most 8 pawns, on the 2nd-7th ranks only
        for (int i = 0; i < 2; i++) {
            boolean color = (i == 0);
            Piece p = Piece.getPiece(color, Piece.PAWN);
            Utilities.assert2(pnum(piecenums, p) <= 8);
            
            Vector v = (Vector)pieceLocs.get(p);
            for (int j = 0; j < v.size(); j++) {
                String sqr = (String)v.get(j);
                int[] loc = Move.stringToArrayCoord(sqr);
                //rows 0 and 7 are the 1st and 8th ranks
                int row = loc[Move.YY];
                Utilities.assert2(row != 0);
                Utilities.assert2(row != 7);
            }
        }
    }
    
    /**
     * Helper function for checkRep.
     * @param piecenums the numbers of pieces of piece types counted by hashCode.
     * @param p the color of the piece as well as its type.
     * @return the number of pieces of the same hashCode as p
     * in the list of numbers of pieces.
     */
    private static int pnum(int[] piecenums, Piece p) {
        //use hashCode for an array index
        return piecenums[p.hashCode()];
    }
    
    /**
     * Return a string description of this board.
     */
    public String toString() {

        checkRep();
        
        String result = "\n abcdefgh               ";
        result += (whiteToMove() ? "white to move\n" : "black to move\n");

        // Ranks are printed from 8 down to 1 and files from a to h, while brd is indexed
        // [file][rank]. White pieces are printed in upper case.
        for (int rank = 7; rank >= 0; rank--) {
            result += rank + 1;
            for (int file = 0; file < LENGTH_X; file++) {
                String letter = " ";
                if (brd[file][rank] != null) {
                    if (brd[file][rank].getType() == Piece.PAWN) {letter = "p";}
                    if (brd[file][rank].getType() == Piece.KNIGHT) {letter = "n";}
                    if (brd[file][rank].getType() == Piece.KING) {letter = "k";}
                    if (brd[file][rank].getType() == Piece.QUEEN) {letter = "q";}
                    if (brd[file][rank].getType() == Piece.BISHOP) {letter = "b";}
                    if (brd[file][rank].getType() == Piece.ROOK) {letter = "r";}
                    if (brd[file][rank].getColor()) {letter =
                                                   letter.toUpperCase();}
                }
                result += letter;
            }

            result += "\n";
        }
        return result;
    }

}
