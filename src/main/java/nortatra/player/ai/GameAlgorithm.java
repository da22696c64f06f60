package nortatra.player.ai;

import nortatra.player.MoveTriplet;

import java.util.Observable;

/**
 * A search that chooses moves for a player. giveMove reports the chosen move to the observers
 * with notifyObservers(move), unless the search is terminated first.
 */
public abstract class GameAlgorithm extends Observable {

	public abstract void giveMove(MoveTriplet moveTriplet);

	public abstract void terminate();

	public abstract void pause();

	public abstract void resume();

	public abstract void hurry();
}
