/*
 * Runs an iterative-deepening search in its own low-priority thread, asking the subclass's getMove
 * for depth 1, 2, 3 and so on and keeping the last non-null move. The flags change only through
 * the synchronized please methods, which notify the waiting loops. Stopping works by pleaseStop
 * clearing blinker: the search loop sees that blinker differs from its own thread, exits, and
 * interrupts the thread that asked it to stop.
 */
package nortatra.player.ai.gameAlgorithms;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.player.ai.staticEvaluators.StaticEvaluator;

import java.util.HashMap;

public abstract class IterationThread extends Thread
{
	protected boolean paused;
	protected boolean terminated;
	protected boolean hurried;

	private Board boardBeingEvaluated    = new Board();
	private Move bestMoveOverall         = null;
	private Move bestMoveCurrentDepth;
	protected HashMap transpositionTable;

	protected StaticEvaluator evaluator;

	protected Thread blinker; // the running search thread; set to null to stop it

	protected IDGameAlgorithm idGameAlgorithm;
	private Thread idGameThread;

	private static final int MAX_DEPTH = 100;




	public IterationThread( StaticEvaluator evaluator, Board board, HashMap transpositionTable, IDGameAlgorithm gameAlgorithm)
	{
		this.transpositionTable = transpositionTable; // generated in IDGameAlgorithm
		this.evaluator          = evaluator;
		boardBeingEvaluated     = board.copy();
		idGameAlgorithm         = gameAlgorithm;


		paused = false;
		terminated = false;
		hurried = false;
	}

	public void start()
	{
		// start does not call super.start; run executes on this new Thread, so blinker ==
		// currentThread tells each loop the search is still wanted.
		blinker = new Thread(this);
		blinker.setPriority(Thread.MIN_PRIORITY);

		blinker.start();
	}

	// ======= Important Part =============================================================


	public void run()
	{
		Thread thisThread = Thread.currentThread();

		int depth = 1;

		do
		{
			// A null result, for a depth cut short, leaves bestMoveOverall at the previous depth's
			// move.
			bestMoveCurrentDepth = getMove(boardBeingEvaluated,depth);
			System.out.println("depth "+depth+":"+bestMoveCurrentDepth);

			if(bestMoveCurrentDepth != null)
			{
				bestMoveOverall = bestMoveCurrentDepth;
			}

			depth++;

			// Check paused status
			synchronized(this)
			{
				while(paused && blinker == thisThread )
				{
					try
					{
						wait();
					}
					catch(InterruptedException e)
					{
			           // ignore as this should never happen

					}
				}
			}

		}
		while(blinker==thisThread && depth < MAX_DEPTH);


			// Having reached MAX_DEPTH without being stopped, the thread waits until pleaseStop
			// clears blinker and no pause is set, so the interrupt below still reaches the waiting
			// caller.
			if(depth >= MAX_DEPTH)
			{
				synchronized(this)
				{
					while(paused || blinker == thisThread )
					{
						try
						{
							wait();
						}
						catch(InterruptedException e)
						{
							// ignore as this should never happen
						}
					}
				}
			}

		synchronized(this)
		{
			// Wakes the caller of pleaseStop from its wait; idGameThread is set only in
			// pleaseStop.
			idGameThread.interrupt();
		}
	}

	public synchronized Move returnBestMoveSoFar()
	{
		return bestMoveOverall;
	}

	public synchronized void pleaseStop(Thread thread) // the thread to interrupt once the search has stopped
	{
		idGameThread = thread;
		terminated = true;
		blinker = null;
		notify();
	}

	public synchronized void pleaseSuspend()
	{
		paused = true;
		notify();
	}

	public synchronized void pleaseResume()
	{
		paused = false;
		notify();
	}

	public abstract Move getMove(Board boardToBeEvaluated, int depth);

}
