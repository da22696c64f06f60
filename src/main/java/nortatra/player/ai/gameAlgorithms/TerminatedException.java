/*
 * Checked exception that unwinds a search once it has been told to stop.
 */
package nortatra.player.ai.gameAlgorithms;

public class TerminatedException extends Exception
{
	public TerminatedException()
	{

	}

	public TerminatedException(String s)
	{
		super(s);
	}
}
