package nortatra.player.ai.gameAlgorithms;

import nortatra.Utilities;
import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;
import nortatra.player.MoveTriplet;
import nortatra.player.Player;
import nortatra.player.ai.GameAlgorithm;
import nortatra.player.ai.Zobrist;
import nortatra.player.ai.staticEvaluators.StaticEvaluator;

import java.util.HashMap;
import java.util.List;

/**********************************************************************************************
  class        :  IDGameAlgorithm
  inherits from:  GameAlgorithm

  description  :  iterative deepening search run in a background thread; the best move found
                  within the time budget is reported to the observers
**********************************************************************************************/
public class IDGameAlgorithm extends GameAlgorithm
{
	private HashMap movesMadeTable; // moves already chosen, keyed by board hash
	private HashMap transpositionTable;

	private boolean terminated = false;
	private boolean hurried = false;
	private boolean paused = false;

	private IterationThread iterationThread; // the running search
	private StaticEvaluator evaluator;

	private Player player;

	private Move bestMoveWhenHurried;

	/**********************************************************************************************
      constructor  :  IDGameAlgorithm()

      purpose      :  to create a instance

      arguments    :  a static evaluator instance and the owner player

      return       :  none

      exceptions   :  none
    **********************************************************************************************/
	public IDGameAlgorithm(StaticEvaluator evaluator, Player player )
	{
		movesMadeTable = new HashMap();
		transpositionTable = new HashMap();
		this.evaluator = evaluator;
		this.player = player;

		// Start searching the initial position at once, so the shared transposition table is
		// already filling before the first giveMove call.
		iterationThread = new NegaMax(evaluator, new Board(), transpositionTable, this);
		iterationThread.start();
	}

	/**********************************************************************************************
      method       :  getOnlyMove()

      purpose      :  to get the only possible move for the board

      arguments    :  a board

      return       :  the only possible move, or null if there is more than one

      exceptions   :  none
    **********************************************************************************************/
	private static Move getOnlyMove(Board board)
	{
		// look for a forced move before starting search
		List moves = null;

		try
		{
			moves = board.possibleMoves();
		}
		catch(WinException e)
		{
			Utilities.assert2(false);
		}
		catch(StalemateException e2)
		{
			Utilities.assert2(false);
		}

		// A single legal move needs no search. With several legal moves, null tells giveMove to
		// run one.
		if(moves.size() == 1)
		{
			return (Move) moves.get(0);
		}

		return null;
	}

	/**********************************************************************************************
      method       :  getSavedMove()

      purpose      :  to look up a move already chosen for this board

      arguments    :  a board

      return       :  the saved move if it is still legal, otherwise null

      exceptions   :  none
    **********************************************************************************************/
	private Move getSavedMove(Board board)
	{
		// Moves are keyed by Zobrist hash, so a hit may belong to another position and is used
		// only if it is legal here.
		Move move = (Move) movesMadeTable.get( Zobrist.getZobrist(board) );
		boolean success = false;

		if(move != null)
		{
			success = true;
			try
			{
				if(!board.isLegal(move))
					success = false;
			}
			catch(WinException e1)
			{
				success = false;
			}
			catch(StalemateException e2)
			{
				success = false;
			}
		}

		if(success)
		{
			return move;
		}

		return null;
	}

	/**********************************************************************************************
      method       :  terminate(), pause(), resume()

      purpose      : an IDGameAlgorithm instance could be in state of terminated, or paused or resumed

      arguments    :  none

      return       :  none

      exceptions   :  none
    **********************************************************************************************/
	public void terminate()
	{
		// Set the flag before the notify so the timed wait loop in giveMove sees it and exits.
		terminated = true;
		makeItStop(); // make the iteration thread stop
		synchronized(this)
		{
			notify();
		}
	}

	public void pause()
	{
		paused = true;
		if(iterationThread != null)
		{
			iterationThread.pleaseSuspend();
		}
		synchronized(this)
		{
			notify();
		}
	}

	public void resume()
	{
		paused = false;
		if(iterationThread != null)
		{
			iterationThread.pleaseResume();
		}
		synchronized(this)
		{
			notify();
		}
	}

	/**********************************************************************************************
      method       :  giveMove()

      purpose      : chooses a move for the given board and notifies the observers with it

      arguments    :  a move triplet instance which contains a board and the time left

      return       :  none

      exceptions   :  none
    **********************************************************************************************/
	public void giveMove(MoveTriplet moveTriplet)
	{
		// Clear the flags left by an earlier terminate or hurry, or this search would end before
		// it starts. A terminate during the wait below is kept, and ends it.
		terminated = false;
		hurried = false;

		synchronized(this)
		{
			// The timed wait rechecks paused at least every 100 ticks, even if no notify arrives.
			while(paused == true && terminated == false)
			{
				try
				{
					wait(100);
				}
				catch(InterruptedException e) //ignore
				{
				}
			}
		}

		Move bestMove = null;

		Board board = moveTriplet.getBoard();
		bestMove = getSavedMove(board);

		if(bestMove == null)
		{
			bestMove = getOnlyMove(board);
		}

		if(bestMove == null)
		{ // stop the previous search and start one on this board
			// The background search of the previous position shares the transposition table, so it
			// must stop before a new one replaces it.
			makeItStop();

			iterationThread = new NegaMax(evaluator, board, transpositionTable, this);
			iterationThread.start();
			try
			{
				long timeBefore = player.readTimer();
				synchronized(this)
				{
					//this calculates the longest amount of time we will search for

					long searchTime = Math.max(10,moveTriplet.getTimeLeft()/30);


					// readTimer counts down, so timeBefore minus the current reading is the time
					// spent so far.
					while( (timeBefore - player.readTimer()) < searchTime &&
							 terminated == false &&
							 hurried == false)
					{
						// Wakes on a notify from terminate, pause or hurry, and otherwise every
						// 100 to recheck the timer.
						wait(100);
					}
				}
			}
			catch(InterruptedException e)
			{
				// giveMove could be terminated
				// we don't do nothing here about that
			}

			// makeItStop clears iterationThread once the search thread signals that it has stopped, so
			// it can be null here after a hurry or terminate.
			try
			{
				if(hurried)
				{
					bestMove = bestMoveWhenHurried;
				}

				bestMove = iterationThread.returnBestMoveSoFar();
			}
			catch(NullPointerException e)
			{
				// the unlikely event that the thread terminates on its own, just
				// move on
			}

			makeItStop();
		}

		if(bestMove == null)
		{ // no best move, take the first possible move

			try
			{
				bestMove = (Move)board.possibleMoves().get(0);
			}
			catch(WinException e1)
			{
				// don't bother resetting best move
			}
			catch(StalemateException e2)
			{
				// don't bother resetting best move
			}
		}

		// Only a move from a full, uninterrupted search is remembered for this position.
		if(!terminated && !hurried)
		{
			movesMadeTable.put(Zobrist.getZobrist(board), bestMove);
		}

		// if we were terminated, we don't need to do anything else

		if(terminated == false)
		{
			setChanged();
			notifyObservers(bestMove);

			// Keep thinking on the position after our move while the opponent decides. Stop when
			// the game is over.
			makeItStop();

			Board newBoard = board.copyAndMakeMove(bestMove);
			if(newBoard.hasWon() == false && newBoard.isStalemated() == false)
			{ // game still goes on
				iterationThread = new NegaMax(evaluator, newBoard, transpositionTable, this);
				iterationThread.start();
			}
			else
			{
				iterationThread = null;
			}
		}
	}

	/**********************************************************************************************
      method       :  hurry()

      purpose      : stops the search and keeps the best move found so far

      arguments    :  none

      return       :  none

      exceptions   :  none
    **********************************************************************************************/
	public void hurry()
	{
		if(iterationThread != null)
		{
			// Take the move before makeItStop, which may set iterationThread to null.
			bestMoveWhenHurried = iterationThread.returnBestMoveSoFar();
		}
		else
		{
			bestMoveWhenHurried = null;
		}

		hurried = true;

		if(iterationThread != null)
		{
			makeItStop();
		}

		synchronized(this)
		{
			notify();
		}
	}

	/**********************************************************************************************
      method       :  makeItStop()

      purpose      :  to make the iterationThread stop

      arguments    :  none

      return       :  none

      exceptions   :  none
    **********************************************************************************************/
	private synchronized void makeItStop()
	{
		if(iterationThread != null)
		{
			try
			{
				iterationThread.pleaseStop(Thread.currentThread()); // the search interrupts this thread once it has stopped
				wait(800);
			}
			catch(InterruptedException e1)
			{
				iterationThread = null;
			}
		}
	}
}
