package nortatra.player.ai.gameAlgorithms;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;
import nortatra.player.ai.HashStructure;
import nortatra.player.ai.Zobrist;
import nortatra.player.ai.staticEvaluators.StaticEvaluator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Negamax with alpha-beta pruning and a transposition table. Scores are always from the view of
 * the side to move.
 */
public class NegaMax extends IterationThread
{

	private Move topLevelAncestor;

	private int evaluated;

	public NegaMax( StaticEvaluator evaluator, Board board, HashMap transpositionTable, IDGameAlgorithm gameAlgorithm)
	{
		super(evaluator, board, transpositionTable, gameAlgorithm);
	}

	// initial called from IterationThread.run()
	public Move getMove(Board board, int depth)
	{
		evaluated = 0;
		try
		{
			// Starts with the full window. initDepth lets each call tell whether it is at the
			// root.
			negaMax(board, Zobrist.getZobrist(board), depth, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, depth);
		}
		catch(TerminatedException e)
		{
			// the search was stopped before this depth was finished
			return null;
		}
		return topLevelAncestor;
	}

	// ======= Important Part =============================================================

	// hash flags: 0 = exact value, 1 = upper bound, 2 = lower bound
	private double negaMax(Board board, Long hashValue, int depth, double alpha, double beta, int initDepth) throws TerminatedException
	{
		evaluated             = evaluated+1;
		Thread thisThread     = Thread.currentThread();
		Move candidateMove    = null;
		double negaMaxVal     = 0d;

		// Checked at every node. The exception abandons the whole depth, and getMove then returns
		// null.
		if(blinker != thisThread)
		{
			throw new TerminatedException();
		}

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

		// ---------------------------------------------------------------------------------------------------------------------
		// First look for the gameBoard hash value, if this board has the stored a exact value OR bounded values that may cause a
		// cutoff where no further computation is needed. Or else, if there is already an exact value, we can just return that value
		Double returnVal = ProbeHash(hashValue, depth, alpha, beta);

		if(returnVal != null)
		{
			// At the root a cached score is used only if a move is stored too, because getMove
			// must return one.
			if(depth != initDepth)
			{
				return returnVal.doubleValue();
			}
			else
			{
				// at the root we also need the best move; if it is stored
				// we can jump out.

				Move move = ProbeHashForMove(hashValue);
				if(move != null)
				{
					topLevelAncestor = move;
					return returnVal.doubleValue();
				}

			}
		}

		List moves = null;

		try
		{
			moves = board.possibleMoves();
		}
		catch(WinException e3)
		{
			// Terminal positions get the static score, negated when black is to move to keep the
			// side-to-move view.
			return board.whiteToMove() ? evaluator.evaluateBoard(board) : -evaluator.evaluateBoard(board);
		}
		catch(StalemateException e4)
		{
			return board.whiteToMove() ? evaluator.evaluateBoard(board) : -evaluator.evaluateBoard(board);
		}

		// quiescence search, we only consider captures if there are any
		if(depth <= 0 && !((Move)moves.get(0)).isCapture(board))
		{
			negaMaxVal = board.whiteToMove() ? evaluator.evaluateBoard(board) : -evaluator.evaluateBoard(board);
			RecordHash(hashValue, negaMaxVal, depth, 0, null);
			return negaMaxVal;
		}


		// ----------------------------------------------------------------------------------------------------------------------------
		// try the move stored in the transposition table first

		Move move = ProbeHashForMove(hashValue);
		if(move != null)
		{
			try
			{
				if (!board.isLegal(move))
				{
					// A stored move that is illegal here came from another position with the same
					// hash, so its entry is dropped.
					transpositionTable.remove(hashValue);
					move = null;
				}
			}
			catch(WinException e3)
			{
				move = null;
			}
			catch(StalemateException e4)
			{
				move = null;
			}
		}
		if (move != null)
		{
			Board newBoard = board.copyAndMakeMove(move);

			// Hash of the child, derived from the parent hash and the move.
			Long boardVal = Zobrist.getZobrist(board, move, hashValue); // hashValue of parent board
			double val    = -negaMax(newBoard, boardVal, depth-1, -beta, -alpha, initDepth);
			if(val >= beta) // cut off
			{
				RecordHash(hashValue, val, depth, 2, move);
				// Stores the real score as a lower bound (flag 2) but returns beta itself.
				return beta;
			}

			if(val > alpha)
			{ // this move is currently the best
				alpha = val;
				candidateMove = move;
			}
		}

		// now look at all the other moves

		Iterator i = moves.iterator();
		while(i.hasNext())
		{
			move          = (Move) i.next();
			Board newBoard = board.copyAndMakeMove(move);
			Long boardVal = Zobrist.getZobrist(board, move, hashValue);
			double val=-negaMax(newBoard, boardVal, depth-1, -beta, -alpha, initDepth);
			if(val >= beta)
			{ // cutoff
				RecordHash(hashValue, val, depth, 2, move);
				return beta;
			}

			if(val > alpha)
			{ // this move is currently the best
				alpha = val;
				candidateMove = move;
			}
		}

		if(candidateMove != null)
		{ // a best move was found at this node
        	RecordHash(hashValue, alpha, depth, 0, candidateMove);
    	}
    	else
    	{
    		// No move raised alpha, so the score is only an upper bound (flag 1).
    		RecordHash(hashValue, alpha, depth, 1, null);
    	}

		if(depth == initDepth && candidateMove != null)
		{
			// this only fires at the root of the tree
			// first node in the tree when iterative deepening
			synchronized(this)
			{
				topLevelAncestor = candidateMove;
			}
		}

    	return alpha;
	}

	private Double ProbeHash(Long hashVal, int depth, double alpha, double beta)
	{
		HashStructure hash =  (HashStructure) transpositionTable.get(hashVal);

		if(hash == null)
		{
			return null;
		}

		// An entry is used only if it was searched at least as deep as needed now.
		if (depth <= hash.depth)
		{
			if (hash.flag == 0)
			{
				return new Double(hash.value);
		    }
		    if (hash.flag == 1 && hash.value <= alpha)
		    {
		    	// A bound yields the window edge, not the stored value.
		    	return new Double(alpha);
		    }
		    if (hash.flag == 2 && hash.value >= beta)
		    {
		    	return new Double(beta);
		    }
		}

		return null;
	}

	private void RecordHash(Long boardVal, double value, int depth, int flag, Move move)
	{
		transpositionTable.put(boardVal, new HashStructure(depth, value, flag, move));
	}

	public synchronized Move returnBestMoveSoFar()
	{
		System.out.println("Evaluated ="+evaluated);

		return topLevelAncestor;
	}

	private Move ProbeHashForMove(Long hashVal)
	{
		HashStructure hash =  (HashStructure) transpositionTable.get(hashVal);

		if(hash == null)
		{
			return null;
		}
		return hash.move;
	}
}
