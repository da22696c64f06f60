package nortatra.main;

import nortatra.Utilities;
import nortatra.fileio.Fileio;
import nortatra.fileio.InvalidFormatException;
import nortatra.fileio.UnreadableException;
import nortatra.ui.UI;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Holds at most one current Game and the thread that plays it. The UI drives it through start,
 * stop, pause, undo and hurry, which keep isStarted and isPaused consistent with the game.
 */
public class NortaTra {

    private Game game;
    
    private boolean isStarted; // true if there is a game object and the game 
    // has been started by pushing the new game or load game button
    
    // we need this as there is no other way to get to know whether the current game
    // is paused or not other than storing it
    
    private boolean isPaused;
    
    private GameThread gameThread = null;

    /**
     * (5 * 60) * 1000 = 300000 milliseconds, which is five minutes.
     */
    private static final long DEFAULT_TIME_LIMIT = (5 * 60) * 1000;
    
    public static void main(String[] args){
        new UI(new NortaTra());
    }
    
    /*
     * Initializes the NortaTra to a state where the player 
     * hasn't played a game yet
     * 
     * Modifies: this
     * 
     * Effects: none
     */
    public NortaTra(){
        isStarted = false;
        isPaused = false;
    }

    /*
     * Initializes the NortaTra to a state where the player 
     * hasn't played a game yet. The created game uses
     * the given time limit for both players.
     * 
     * Modifies: this
     * 
     * Effects: initializes game.
     */
    private NortaTra(long timeLimit){
        isStarted = false;
        game = new Game(timeLimit);
    }
    
    /*
     * Saves the game file to the given path
     * 
     * Modifies: Nothing
     * 
     * Effects: Creates a file with the given name
     */
    public void saveGame(String path) throws FileNotFoundException, InvalidFormatException{
        
        // Remember the pause state so that the game ends up in the same state it was in before
        // saving. If save throws, the resume below is skipped and the game is left paused.
        boolean paused = isPaused;
        
        Utilities.assert2(game != null);
        
        // Clocks are held while the file is written. On a game that hasn't started, pauseGame and
        // resumeGame both do nothing.
        pauseGame();
        
        new Fileio().save(new File(path), game);
        
        resumeGame();
        
        if (paused){
            pauseGame();
        }
    }
    
    /*
     * Returns the game object of the current game
     * @rep.spec : If there is no current game, returns null
     * 
     * Modifies : Nothing
     * 
     * Effects : Returns the game if there is a game
     */
    
    public Game getGame(){
        return game;
    }
    
    /*
     * Returns true if the current game is started and false
     * if it is not started
     * 
     * Modifies : Nothing
     * 
     * Effects : Returns true if there is a game and it is started
     */
    
    public boolean isStarted(){
        return isStarted;
    }
    
    /*
     * Returns true if the current game is paused
     * and false if not paused
     * 
     * Modifies : Nothing
     * 
     * Effects : Returns true if there is a game and it is paused.
     */
    
    public boolean isPaused(){
        return isPaused;
    }

    /*
     * Creates a new game with the given properties
     * Returns the resulting game instance
     * 
     * Modifies : this
     * 
     * Effects : Terminates the old game and creates a new game with the given 
     * properties.
     * 
     * @param type of white (true for human, false for computer)
     * @param type of black (true for human, false for computer)
     * @param time limit of white in milliseconds
     * @param time limit of black in milliseconds
     * @param name of white
     * @param name of black
     */

    public Game createGame(boolean whitePlayerType, boolean blackPlayerType,
    long whitePlayerTimeLimit, long blackPlayerTimeLimit, String whitePlayerName,
    String blackPlayerName){

        // The old game's players are stopped before the reference is replaced. The new game does
        // not run until startGame is called.
        stopGame();
        
        game = new Game(
            whitePlayerType, blackPlayerType, 
            whitePlayerTimeLimit, blackPlayerTimeLimit, 
            whitePlayerName, blackPlayerName);
        
        return game;
    }

    /*
     * Reads a previously saved game and returns the game
     * 
     * Modifies : this
     * 
     * Effects :  Gets the game properties from the file and creates the game
     */
    public Game loadGame(String path) throws FileNotFoundException, UnreadableException, InvalidFormatException{
        
        // The current game is stopped even if the load below then throws. In that case the field
        // still refers to the stopped game.
        stopGame();

        game = new Fileio().load(new File(path));
        return game;
    }
    
    /*
     * Starts the game, and allows white to make the first move
     * 
     * Modifies : this
     * 
     * Effects : Starts the current game.
     * 
     * @req.spec: game != null
     */
    public void startGame(){

        Utilities.assert2(game != null);
        
        // Not started: a new thread runs play(). Started and paused: resume. Started and running:
        // nothing happens.
        if (!isStarted){
            
            isStarted = true;
            isPaused = false;
            
            // The earlier thread is let finish play() rather than killed. Its players are stopped
            // again while it runs, since a move chosen just before a stop starts another turn.
            while (gameThread != null && gameThread.isAlive()) {
                gameThread.game.stopForUndo();
                try {gameThread.join(100);}
                catch (InterruptedException e){}
            }
            gameThread = new GameThread(this, game);
            gameThread.start();
        } else if (isPaused)
            resumeGame();
    }
    
    /*
     * Stops the game
     * 
     * Modifies : this
     * 
     * Effects : Stops the current game. If there is no current game,
     * nothing happens.
     */
    public void stopGame(){
        // The game object is kept, so getGame still returns it after stopping.
        if (game != null){

            isStarted = false;
            isPaused = false;

            game.stop();            
        }
    }
    
    /*
     * Pauses the game
     * 
     * Modifies : this
     * 
     * Effects : Pauses the current game. If there is no current game or
     * the game is paused, nothing happens.
     */
    public void pauseGame(){
            
        // Pausing only applies to a started, running game, so isPaused is never true unless
        // isStarted is.
        if (game != null && isStarted && !isPaused){
            
            isPaused = true;
            
            game.pause();
        }
    }
    
    /*
     * Resumes the game
     * 
     * Modifies : this
     * 
     * Effects : Resumes the current game. If there is no current game or
     * it is not paused, nothing is done.
     */
    private void resumeGame(){
        
        if (game != null && isPaused){
            
            Utilities.assert2(isStarted);
            
            isPaused = false;
            
            game.resume();
        }
    }


    /*
     * Undos the last move of the given player. Each player can
     * undo a move if they are not computer players
     * 
     * Modifies : This
     * 
     * Effects : Undos the last move by the player.
     */
    public void undoGameMove(boolean color){

        // Clearing isStarted after the undo lets startGame below launch a fresh GameThread that
        // continues play on the rebuilt board. If the game isn't started, nothing is undone.
        boolean wasPaused = isPaused;
        if (isStarted && game != null){
            game.stopForUndo();
            
            // if wasn't started, don't make a move and don't continue!
            
            game.undoMove(color);
            isStarted = false;
        } else {
            return;
        }
        
        startGame();
        
        // Waits up to 50 ms on this object's monitor, or until notified, and then pauses again, so
        // a game paused before the undo stays paused. An interrupt only ends the wait early.
        if (wasPaused){
            synchronized(this){
                try {wait(50);} 
                catch (InterruptedException e){}
                pauseGame();
            }
        }
            
    }


    /*
     * Hurries the current player.
     * 
     * Modifies : this, the player whose turn it is
     * 
     * Effect : Hurries the player whose move it is.
     */
    public void hurry(){

        if (isStarted && !isPaused && game.canHurry()){
            game.hurry();
        }
    }
    
    // A thread in which the game is played

    private static class GameThread extends Thread {
        
        Game game;
        final NortaTra nortaTra;
    
        /**
         * The thread only runs game.play(), which blocks until the game is over or its players are
         * stopped.
         */
        public GameThread (NortaTra nortaTra, Game game){
            super();
            this.nortaTra = nortaTra;
            this.game = game;
            
        }
        public void run(){
            setPriority(MIN_PRIORITY);
            game.play();
        }
    }
    
}
