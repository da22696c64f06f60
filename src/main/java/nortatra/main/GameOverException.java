/*
 * Checked exception carrying either the default "Game over!" message or one given by the caller.
 */
package nortatra.main;

public class GameOverException extends Exception {
    
    public GameOverException (){
        super("Game over!");
    }

    public GameOverException (String s){
        super(s);
    }
}
