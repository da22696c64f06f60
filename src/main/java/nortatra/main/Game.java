package nortatra.main;

import nortatra.Utilities;
import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;
import nortatra.player.ComputerPlayer;
import nortatra.player.HumanPlayer;
import nortatra.player.Player;
import nortatra.player.PlayerTerminatedException;
import nortatra.player.RunOutOfTimeException;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Timer;
import java.util.Vector;

/**
 * Observers are notified with no argument at each turn start, after every move attempt, and on
 * stop, pause, resume and undo. Notifications from play() run on the game thread.
 */
public class Game extends Observable {


    /** The color of WHITE PLAYER */
    public final static boolean WHITEPLAYER = true;
    /** The color of BLACK PLAYER */
    public final static boolean BLACKPLAYER = false;
    /** The type of HUMAN PLAYER */
    public final static boolean HUMANPLAYER = true;
    /** The type of COMPUTER PLAYER */
    public final static boolean COMPUTERPLAYER = false;

    /** The constant which indicates that the game has ended due to pieces lost */
    public final static int rPIECESLOST = 1;

    /** The constant which indicates that the game has ended due to checkmate */
    public final static int rCHECKMATE = 2;

    /** The constant which indicates that the game has ended due to time expired */
    public final static int rTIMEEXPIRED = 3;

    /** The constant which indicates that the game has ended due to stalemate */
    public final static int rSTALEMATE = 4;

    /** The constant which indicates that the game has ended due to another reason */
    public final static int rOTHER = 5;

    private Player whitePlayer;
    private String whitePlayerName;
    
    private Player blackPlayer;
    private String blackPlayerName;

    private Board gameBoard;
    private int moveCount;
    private boolean isOver;
    // if game is over, the color of the winner: true for white, false for black.
    // if is not over this doesn't make any sense!
    private boolean winner;
    private boolean tie;

    // end of game reason, one of the r* constants
    
    private int endOfGameReason;
    
    // the textual description of the end of game reason, as given to setGameOver
    
    private String endOfGameReasonDescription; 
    
    private Move lastMove;
    private List moveHistory; // a LIST of Moves.

    private boolean stopped;

    /*
     * Abstraction Function :
     *    Holds all the necessary properties of a chess game.
     *    
     * Invariant : everything is initialized. There is a least
     *             one player of both colors.
     */

    /*
     * Initializes a default chess game between two computer players
     * 
     * Effects: Initializes a new game with the given time limit and default names.
     */
    public Game(long defaultTime){
        // default game
        // assume it is between two computers for now.
        whitePlayer = new ComputerPlayer(defaultTime, WHITEPLAYER);
        whitePlayerName = "White";
        blackPlayer = new ComputerPlayer(defaultTime, BLACKPLAYER);
        blackPlayerName = "Black";
        gameBoard = new Board();
        moveCount = 0;
        isOver = false;
        stopped = false;
        tie = false;
        moveHistory = new Vector();
        lastMove = null;
        checkRep();
    }
    
    /*
     * Initializes the board with given properties.
     * 
     * Modifies: this
     * 
     * Effects: Creates a board with the given properties
     */
    public Game(boolean whitePlayerType, boolean blackPlayerType,
    long whitePlayerTimeLimit, long blackPlayerTimeLimit, String whitePlayerName,
    String blackPlayerName){
        
        // A type of true (HUMANPLAYER) creates a HumanPlayer and false creates a ComputerPlayer.
        if (whitePlayerType == COMPUTERPLAYER){
            whitePlayer = new ComputerPlayer(whitePlayerTimeLimit, WHITEPLAYER);
        } else {
            whitePlayer = new HumanPlayer(whitePlayerTimeLimit, WHITEPLAYER);
        }
        
        if (blackPlayerType == COMPUTERPLAYER){
            blackPlayer = new ComputerPlayer(blackPlayerTimeLimit, BLACKPLAYER);
        } else {
            blackPlayer = new HumanPlayer(blackPlayerTimeLimit, BLACKPLAYER);
        }
        
        this.whitePlayerName = whitePlayerName;
        this.blackPlayerName = blackPlayerName;
        gameBoard = new Board();
        moveCount = 0;
        isOver = false;
        stopped = false;
        tie = false;
        moveHistory = new Vector();
        lastMove = null;
        checkRep();
    }
    
 
    /**
     * Returns the chess board of this game. The returned object is
     * the board used by the game itself.
     * 
     * @return The data structure that holds the chess pieces on this game 
     * board.
     */
    
    public Board getBoard(){
        checkRep(); return gameBoard;
    }

    
    /*
     * Returns the white player object of the current game.
     * 
     * @return the white player object of the current game
     */
    public Player getWhitePlayer(){
        checkRep(); return whitePlayer;
    }

    /*
     * Returns the black player object of the current game
     * 
     * @return the black player object of the current game
     */

    public Player getBlackPlayer(){
        checkRep(); return blackPlayer;
    }

    /*
     * Returns the name of the indicated player
     * 
     * @return String representing the name of the indicated player
     * 
     * @param boolean color of the player (true for white, false for black)
     */
    public String getPlayerName(boolean color){
        
        checkRep();
        
        if (color){
            return whitePlayerName;
        } else {
            return blackPlayerName;
        }
    }

    /**
     * Returns the type of the indicated player
     * 
     * @return The boolean value representing the type of the player, 
     * true if it is human or false if it is computer
     * 
     * @param boolean color of the player (true for white, false for black)
     */    
    public boolean getPlayerType(boolean color){
        checkRep();
        
        if (color){
            if (whitePlayer instanceof HumanPlayer){
                return Game.HUMANPLAYER;
            } else {
                // Any player that is not a HumanPlayer must be a ComputerPlayer.
                Utilities.assert2(whitePlayer instanceof ComputerPlayer);
                return Game.COMPUTERPLAYER;
            }
        } else {
            if (blackPlayer instanceof HumanPlayer){
                return Game.HUMANPLAYER;
            } else {
                Utilities.assert2(blackPlayer instanceof ComputerPlayer);
                return Game.COMPUTERPLAYER;
            }
        }
    }
    
    /**
     * Determines the turn to move.
     * 
     * @return The boolean value representing which player has the move
     * (true for the whiteplayer, false for the blackplayer).
     * If the game is over the returned value is opposite.
     */

    public boolean getTurn(){

        checkRep();
        
        // When the game is over, this returns the side opposite to the one moveCount parity would
        // give. For example, after 3 moves it returns white, the side that made the last move.
        if (isOver){
            // if game is over, we need to reverse the turn
            if (moveCount % 2 == 0){
                return BLACKPLAYER;
            } else {
                return WHITEPLAYER;
            }
        } else {
            if (moveCount % 2 == 0){
                return WHITEPLAYER;
            } else {
                return BLACKPLAYER;
            }
        }


    }
    
    /**
     * Determines if the given player can undo. Computer players can
     * never undo; white needs at least one move in the history, black
     * at least two.
     * 
     * @return True if the given player can undo, false otherwise.
     */

    public boolean canUndo(boolean color){

        checkRep();

        // White moves first, so one move in the history is enough for white. Black's first move is
        // at index 1, so black needs at least two.
        if (color){
            // if player is computer player, return false immediately
            if (whitePlayer instanceof ComputerPlayer) return false;

            if (moveHistory.size() > 0){
                return true;
            } else {
                return false;
            }
        } else {
            // you can't do undo if you are a computer player!
            if (blackPlayer instanceof ComputerPlayer) return false;
            
            if (moveHistory.size() > 1){
                return true;
            } else {
                return false;
            }
        }
    }
   
    /**
     * Determines the time left of a player at a given instant.
     * 
     * @return the time left of the indicated player in milliseconds.
     * 
     * @param boolean color the color of the player whose time is asked.
     */

    public long getTimeLeft(boolean color){
        checkRep();
        if (color){
            return whitePlayer.readTimer();
        } else {
            return blackPlayer.readTimer();
        }
    }

    /*
     * Returns the entire move history of the current game.
     * 
     * @return The list of moves, empty if there are no moves
     * yet.
     */

    public List getMoveHistory(){
        checkRep();
        return moveHistory;
    }

    /*
     * Returns the indicated player's move history of the current game.
     * 
     * @return the list of moves by the indicated player, empty if there are no moves
     */
    public List getMoveHistory(boolean color){

        checkRep();

        Vector cMoveHistory = new Vector();

        // White's moves are at even indices and black's at odd ones. With 5 moves, white gets
        // indices 0, 2, 4 and black gets 1, 3.
        int i;
        
        if (color){
            i = 0;
        } else {
            i = 1;
        }
        
        for (; i < moveHistory.size(); i+=2){
            cMoveHistory.add(moveHistory.get(i));
        }
        return cMoveHistory;
    }
        
    /**
     * Returns the last move by the players. Even if the move belongs to the
     * other player, it is still returned.
     * 
     * @return the last move of the players, or null if there is no move yet.
     */

    public Move getLastMove(){
        checkRep();
        return lastMove;
    }
    
    /**
     * Returns the last move by the indicated player, or null if there are 
     * no moves yet.
     * 
     * @return last move of the player specified in the binaryColor, or null if
     * there are no moves yet.
     * 
     * @param boolean true for white, false for black
     */

    public Move getLastMove(boolean color){

        checkRep();

        // This relies on moveCount == moveHistory.size(). When moveCount is even, black moved
        // last. For example, with moveCount 4 black's last move is at index 3 and white's at index
        // 2.
        if (moveCount == 0 || (moveCount == 1 && !color)){
            return null;
        } else {
            if (color){
                if (moveCount % 2 == 0){
                    return (Move) moveHistory.get(moveHistory.size()-2);
                } else {
                    return (Move) moveHistory.get(moveHistory.size()-1);
                }
            } else {
                if (moveCount % 2 == 0){
                    return (Move) moveHistory.get(moveHistory.size()-1);
                } else {
                    return (Move) moveHistory.get(moveHistory.size()-2);
                }
            }
        }
    }

    /*
     * Determines whether the game is over or not
     * 
     * @return true if the game is over, false otherwise
     */

    public boolean isOver(){
        checkRep();
        return isOver;
    }
    
    /*
     * Returns the color of the winner. If the game is not over, it throws GameNotOverException.
     * If there is a tie, it throws StalemateException.  
     * 
     * @return true if there is a winner and it is white, else false (black)
     */
    public boolean getWinner() throws GameNotOverException, StalemateException{
        
        checkRep();
        
        if (!isOver){
            throw new GameNotOverException(
                "The game is not over, and so there is no winner!"
            );
        }

        if (tie){
            // do a tie notification
            Utilities.assert2(endOfGameReason == Game.rSTALEMATE);
            throw new StalemateException(
                "The game ended in a stalemate"
            );
        } else {
            // do a win announcement
            return winner;
        }
        
    }
    
    /**
     * Returns the reason of the end of the game as a number
     * The number can be rPIECESLOST, rCHECKMATE, rTIMEEXPIRED
     * rSTALEMATE, and rOTHER.
     * 
     * @return the reason of the end of the game, or if the game is not
     * over throws GameNotOverException.
     */
    public int getEndOfGameReason() throws GameNotOverException{
        
        checkRep();
        
        if (!isOver){
            throw new GameNotOverException(
                "The game is not over yet!");
        } else {
            return endOfGameReason;
        }
    }

    /**
     * Returns a description of the end of the game. If the game is not over yet,
     * throws a GameNotOverException. 
     * 
     * @return a value among: "piecesLost", "checkmate", 
     * "timeExpired", "stalemate", and "other" 
     */
    
    public String getEndOfGameReasonAsString() throws GameNotOverException{
        
        checkRep();
        
        int r = getEndOfGameReason();
        
        if (r == Game.rPIECESLOST){
            return "piecesLost";
        } else if(r == Game.rCHECKMATE){
            return "checkmate";
        } else if(r == Game.rTIMEEXPIRED){
            return "timeExpired";
        } else if(r == Game.rSTALEMATE){
            return "stalemate";
        } else if(r == Game.rOTHER){
            return "other";
        } else {
            throw new RuntimeException("Invalid value of r " + r);
        }
    }    
    
    /**
     * Determines if the player at turn can hurry. This method returns
     * false if the game is already over; otherwise the player at turn
     * decides.
     * 
     * @return true if the player at turn can hurry, false otherwise.
     */
    public boolean canHurry(){
        // hurry() repeats this check, because the turn can change between the two calls.
        if (isOver) return false;
               
        if (this.getTurn()){
            return whitePlayer.canHurry();
        } else {
            return blackPlayer.canHurry();
        }
    }

    
    /**
     * Starts the game, blocks until the game is finished.
     *       
     *      This is called by the thread of the game.
     */
    
    protected void play() {

        checkRep();
            
        setChanged(); notifyObservers();
        
        try {
        
            // The loop ends when a move or exception marks the game over, when stop() sets
            // stopped, or when a player throws PlayerTerminatedException.
            while (!isOver && !stopped) {

                Player cp;
                Player op;
                boolean cpColor;

                // The side to move is taken from moveCount parity. White moves on even counts.
                if (moveCount % 2 == 0) {
                    cp = whitePlayer;
                    cpColor = WHITEPLAYER;
                    op = blackPlayer;
                } 
                else {
                    cp = blackPlayer;
                    cpColor = BLACKPLAYER;
                    op = whitePlayer;
                }
                
                Timer timer = new Timer();
                
                try {
                    
                    setChanged(); notifyObservers();
                    
                    // Blocks until the current player produces a move, runs out of time, or is
                    // terminated.
                    Move mv = cp.getMove(gameBoard, lastMove);
                    
                    // moveCount, board, lastMove and history change together under the same
                    // monitor used by undoMove and checkRep. Neither of those ever sees moveCount
                    // ahead of the history.
                    synchronized (this) {
                        moveCount++;

                        // make sure the board is updated synchronized
                        // before any undo is initiated.
                        gameBoard.makeMove(mv);
                        lastMove = mv;
                        moveHistory.add(lastMove);
                    }

                    // Sets isOver when the new position ends the game, which ends the loop.
                    endOfGameSituation();

                }// end of trying
                catch (RunOutOfTimeException outOfTimeException) {
                    // The player whose clock ran out loses. moveCount is not incremented because
                    // no move was made.
                    isOver = true;
                    winner = !cpColor;
                    tie = false;
                    endOfGameReason = rTIMEEXPIRED;
                } // end of trying
                catch (StalemateException stalemateException) {
                    isOver = true;
                    tie = true;
                    endOfGameReason = rSTALEMATE;
                } // end of trying
                catch (WinException winException) {
                    // The player whose turn it was is recorded as winner. The reason is pieces
                    // lost if the board shows only kings left, otherwise checkmate.
                    isOver = true;
                    winner = cpColor;
                    tie = false;

                    if (gameBoard.noPiecesExceptKing()) {
                        tie = false;
                        endOfGameReason = rPIECESLOST;
                        
                    } 
                    else {
                        Utilities.assert2(gameBoard.isCheckmated());
                        tie = false;
                        endOfGameReason = rCHECKMATE;
                    }
                
                }// end of trying
                finally {
                    timer.cancel();
                    
                    // Runs for every pass, so observers see the end-of-game state as well as
                    // normal moves.
                    setChanged(); notifyObservers();
                }
            }// while ends         
        }// try game
        catch (PlayerTerminatedException e) {}
        
        // Only a finished game stops its players here. After a termination, the players were
        // already stopped by whoever caused it.
        if (isOver()){
            stop();    
        }
        
        checkRep();
    }
    
    /**
     * Terminates the game.
     * 
     * Terminates all the players and ends the game.
     * 
     */
    
    protected void stop(){
        
        checkRep();
        
        whitePlayer.stop();
        blackPlayer.stop();
        
        checkRep();

        this.setChanged();
        // play() checks stopped, so no new turn begins after this, even if the game is not over.
        this.stopped = true;
        
        notifyObservers();                    
    }
    
    /*
     * Stops both players without marking the game as stopped
     * 
     * Modifies: This
     * 
     * Effects: Stops the players so that a move can be undone
     */
    protected void stopForUndo(){
        
        checkRep();
        
        whitePlayer.stop();
        blackPlayer.stop();
        
        checkRep();
        
        this.setChanged();
        notifyObservers();              
    }
    
    protected void pause(){
        
        checkRep();
        
        whitePlayer.pause();
        blackPlayer.pause();
        
        checkRep();

        this.setChanged();
        notifyObservers();

    }
    

    protected void resume(){
        
        checkRep();

        whitePlayer.resume();
        blackPlayer.resume();            
        
        checkRep();
        
        this.setChanged();
        notifyObservers();

    }
    
    /*
     * Hurries the player whose turn it is, if that player
     * can be hurried and the game is not over
     * 
     * Modifies: This
     */
    protected void hurry(){

        // The side is chosen with getTurn, so after the game is over it is the reversed side. The
        // isOver check below keeps hurry from having any effect then.
        Player cp;
        
        if (getTurn()){
            cp = whitePlayer;
        } else {
            cp = blackPlayer;
        }
        
        if (cp.canHurry() && !isOver){
            cp.hurry();
        }
    }
    
    /**
     * Replacing a player creates a new object whose clock starts at timeLimit.
     */
    private void setPlayerProperties(boolean color, boolean type, long timeLimit, String name){
    
        checkRep();
        
        if (color){
            whitePlayerName = name;
            if (type){
                whitePlayer = new HumanPlayer(timeLimit, WHITEPLAYER);
            } else {
                whitePlayer = new ComputerPlayer(timeLimit, WHITEPLAYER);                                        
            }
        } else {
            blackPlayerName = name;
            if (type){
                blackPlayer = new HumanPlayer(timeLimit, BLACKPLAYER);
            } else {
                blackPlayer = new ComputerPlayer(timeLimit, BLACKPLAYER);                                        
            }
        }
        
        checkRep();
    }
    
    /*
     * Extra method to help in testing when we can't replay the game
     * and we don't know the exact number of moves, or we
     * have no more moves but we know how the game is ended
     * 
     * The winner can be given either as "white" or "black"
     * The descriptions can be "piecesLost", "checkmate", "timeExpired", "stalemate"
     * 
     * @param winner is the winner as described above
     * @param description is the description as described above
     */
    
    public void setGameOver(String winner, String description){
        
        checkRep();
        
        this.isOver = true;
        // Any winner other than "white" must be "black", even for a stalemate, where winner is
        // ignored because tie is set.
        if (winner.equals("white")){
            this.winner = WHITEPLAYER;
        } else{ 
            Utilities.assert2(winner.equals("black"));
            this.winner = BLACKPLAYER;
        }
        this.endOfGameReasonDescription = description;
        if (description.equals("checkmate")){
            this.tie = false;
            this.endOfGameReason = Game.rCHECKMATE;
        } else if (description.equals("piecesLost")){
            this.tie = false;
            this.endOfGameReason = Game.rPIECESLOST;
        } else if (description.equals("stalemate")){
            this.tie = true;
            this.endOfGameReason = Game.rSTALEMATE;
        } else if (description.equals("timeExpired")){
            this.tie = false;
            this.endOfGameReason = Game.rTIMEEXPIRED;
        } else {
            Utilities.assert2(false);
        }
        
        checkRep();
    }
    
    /*
     * Extra method to help in testing.
     * 
     * Makes a valid move
     * 
     * Modifies: the game will update next turn, lastMove, moveHistory
     * 
     * Effects: One more move is made
     * 
     * @param mv The move to be made
     * 
     * @req.spec: game is not over, mv is legal move for this board
     */

    public void makeMove(Move mv){
        
        checkRep();
        
        Utilities.assert2(!isOver);
        
        // we should remember the current turn before changing the move
        boolean turn = getTurn();
        
        synchronized(this){
            moveCount++;
            
            // make sure the board is updated synchronized
            // before any undo is initiated.
            gameBoard.makeMove(mv);
            lastMove = mv;
            moveHistory.add(lastMove);
        }

        // set the clock of the player who made the move
        if (turn){
            // The mover's clock is set to the time recorded in the move.
            getWhitePlayer().setTime(mv.getTimeLeft());
        } else {
            getBlackPlayer().setTime(mv.getTimeLeft());
        }
        
        endOfGameSituation();
        
        checkRep();
    }
    
    /*
     * Extra method to help in testing
     * Loops through all the moves in the list one
     * by one and makeMove's them.
     * 
     * req.spec: the game should be a new clean game, and the game must
     * not surpass any end of game situation!
     */
    public void replay(List moveHistoryList)
    throws InvalidGameException{
        
        checkRep();
        
        Iterator possibleMovesIterator;

        // i only advances when a move is played. Any failure throws, so the loop cannot repeat
        // forever.
        for (int i = 0; i < moveHistoryList.size(); ){

            if (isOver){
                throw new InvalidGameException(
                    "A move history should not contain another move, " +
                    "since the game is already over"
                );
            }
            
            Move mv = (Move) moveHistoryList.get(i);
            
            try {
                
                // possibleMoves may throw StalemateException or WinException when the position is
                // already final. Both are reported as InvalidGameException.
                possibleMovesIterator = gameBoard.possibleMoves().iterator();
            
                boolean moveFound = false;
            
                while (possibleMovesIterator.hasNext() && !moveFound){
                    Move cmv = (Move) possibleMovesIterator.next();
                    
                    // Moves are matched by their text. The move from the list, not the matched
                    // legal move, is played, so its time-left value is kept.
                    if (cmv.toString().equals(mv.toString())){
                        moveFound = true;
                    }
                }

                if (moveFound){
                    makeMove(mv);
                    i++;
                } else {
                    throw new InvalidGameException(
                        "A move proposed in move history " + mv +
                        " is not among the possible moves at this point in the game" 
                    );
                }
                
            } catch(StalemateException e){
                throw new InvalidGameException(
                    "A move history should not contain another move, " + 
                    "since the board is already in stalemate"
                );
            } catch(WinException e){
                throw new InvalidGameException(
                    "A move history should not contain another move, " + 
                    "since one of the players has already won"
                );
            }
            
        }

        checkRep();
    }
    
    /*
     * Removes the last move of the given player
     * 
     * Modifies : This
     * 
     * Effects: Removes the last move of the given player.
     * 
     * @req.spec: the given player must have at least one move
     */
    protected void undoMove(boolean color){
        
        checkRep();
        
        // synchronize undo to keep the game history integrity.
        synchronized(this){
            
            // This requires at least one own move and a human player, as canUndo demands.
            Utilities.assert2(getMoveHistory(color).size() > 0);
            Utilities.assert2(canUndo(color));

            boolean oldTurn;
            int oldMoveCount = moveCount; // moveCount is a shared variable!, I don't want
            // to miss because the move count updates at an inconvenient time!
            if (oldMoveCount % 2 == 0){
                oldTurn = WHITEPLAYER;
            } else {
                oldTurn = BLACKPLAYER;
            }

            // If it is the undoing player's turn, the opponent moved last, so the opponent's reply
            // and the player's own move are removed. Otherwise only the player's own last move is
            // removed. Example: with moveCount 4, a white undo leaves 2 moves and a black undo
            // leaves 3.
            if (oldTurn == color){
                moveHistory.remove(moveHistory.size() - 1);
                moveHistory.remove(moveHistory.size() - 1);
            } else {
                moveHistory.remove(moveHistory.size() - 1);
            }

            // restore the clock of the player who made the move
            // that is now the last one in the history

            if (color == BLACKPLAYER){
                if (moveHistory.isEmpty()){
                    whitePlayer.setTime(whitePlayer.getInitialTime());
                } else {
                    // the last remaining move is white's
                    Move mv = (Move) moveHistory.get(moveHistory.size()-1);
                    whitePlayer.setTime(mv.getTimeLeft());
                }
            } 
            else {
                if (moveHistory.isEmpty()){
                    blackPlayer.setTime(blackPlayer.getInitialTime());
                } else {
                    // the last remaining move is black's
                    Move mv = (Move) moveHistory.get(moveHistory.size()-1);
                    blackPlayer.setTime(mv.getTimeLeft());
                }
            }

            // The board is rebuilt from a fresh Board by replaying what remains, and moveCount is
            // recounted, which keeps moveCount == moveHistory.size().
            gameBoard = new Board();
                
            moveCount = 0;

            for (int i = 0; i < moveHistory.size(); i++){
                gameBoard.makeMove((Move)moveHistory.get(i));
                moveCount++;
            }
        
            if (moveHistory.size() > 0){
                lastMove = (Move)moveHistory.get(moveHistory.size()-1);
            } else {
                lastMove = null;
            }
        }
        
        // Re-evaluated on the rebuilt position. This only ever sets isOver and never clears it.
        endOfGameSituation();
        
        checkRep();
        setChanged();
        
        // finally notify the observers. This will also update the ui.
        notifyObservers();
    }

    // This method checks whether
    // game has come to an end situation
    // such as some player has won, or
    // the game came to an stalemate.

    private boolean endOfGameSituation(){
        
        checkRep();
        // first check whether
        // the next player to move has no pieces left 
        // other than the king
        if (gameBoard.noPiecesExceptKing()){
            
            isOver = true;
            // it is the given player's turn actually that has won already
            // not the current turn.
            winner = gameBoard.whiteToMove();
            tie = false;
            endOfGameReason = rPIECESLOST;
            
            return true;
        }

        if (gameBoard.isCheckmated()){
        
            isOver = true;
            winner = gameBoard.whiteToMove();
            tie = false;
            endOfGameReason = rCHECKMATE;
            return true;
        }
    
        if (gameBoard.isStalemated()){
        
            isOver = true;
            tie = true;
            endOfGameReason = rSTALEMATE;
            return true;
        }
        
        return false;
    }
    
    /**
     * Checks the abstraction function invariants.
     * 
     * @throws Runtime exception if rep invariant is not satisfied.
     */
    private void checkRep(){
      
        // Takes the same monitor as the move update, so the check never sees a half-applied move.
        // The lock is reentrant, so it can be called from within undoMove's synchronized block.
        synchronized(this){
            
            if (whitePlayer == null 
            || blackPlayer == null
            || gameBoard == null
            || whitePlayerName == null
            || blackPlayerName == null
            || moveHistory == null){
                throw new RuntimeException(
                    "rep invariant for game is violated"
                );
            }
            if (moveHistory.isEmpty() && moveCount > 0){
                throw new RuntimeException(
                    "moves were made but there is no info about that in " +
                    "movehistory"
                );
            }
            if (!moveHistory.isEmpty() && !moveHistory.get(
                moveHistory.size()-1).equals(lastMove)
            ){
                throw new RuntimeException(
                    "the last move should also be stored in move history"     
                );
            }
            if (moveCount < 0 || moveHistory.size() != moveCount){
                throw new RuntimeException(
                    "the move history does not contain all moves"
                );
            }
        }        
    }
}
