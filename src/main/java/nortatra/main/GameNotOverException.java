/*
 * Checked exception that Game's getWinner and getEndOfGameReason throw when asked before the game
 * ends.
 */
package nortatra.main;

public class GameNotOverException extends Exception {
    
    public GameNotOverException (){
        super("Game not over!");
    }

    public GameNotOverException (String s){
        super(s);
    }
}
