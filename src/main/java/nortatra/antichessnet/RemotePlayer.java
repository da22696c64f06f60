package nortatra.antichessnet;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.Piece;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;
import nortatra.player.ComputerPlayer;
import nortatra.player.PlayerTerminatedException;
import nortatra.player.RunOutOfTimeException;

import net.nortatra.ai.NortatraAiPlayer;
import net.nortatra.ai.ChatProxy;

/**
 * Wraps a ComputerPlayer and keeps a private Board in step with the game by applying both sides'
 * moves, so the two must never drift apart.
 */
public class RemotePlayer implements NortatraAiPlayer {

   ComputerPlayer compPlayer;
   Board currentBoard;
   boolean isWhite;
   ChatProxy chatProxy;

   /**
    * @param isWhite - this player is white
    * @param initialTime - initial time for this player
    * @param cp - used to send chat messages to the opponent
    */
   public RemotePlayer(boolean isWhite, long initialTime, ChatProxy cp) {
      compPlayer = new ComputerPlayer (initialTime, isWhite);
      currentBoard = new Board();
		this.isWhite = isWhite;
		chatProxy = cp;
	}

	/**
	 * Called to get the first move of the game.
	 * @return the chosen move, or null if no move could be made
	 */
	public String getOpeningMove()
	{
		Move move = null;
		try {
			// No opponent move comes before the opening, so null is passed as the last move.
			move = compPlayer.getMove(currentBoard,null);
    } catch (RunOutOfTimeException e) {
			// Every failure to produce a move returns null without touching the board.
			return null;
    } catch (PlayerTerminatedException e) {
			return null;
    } catch (WinException e) {
			return null;
    } catch (StalemateException e) {
			return null;
    }
		// Applying our own move here keeps the board right for the next getMove call.
		currentBoard.makeMove(move);
		return move.toString();
	}
	
	/**
	 * Applies the opponent's move to the local board and
	 * returns this player's answer.
	 * @param opponentMove - the opponent's new move
	 * @param timeLeft - the time left for this player
	 * @param oppTimeLeft - the time left for the opposing player
	 * @return the chosen move, or null if no move could be made
	 */
	public String getMove(String opponentMove, long timeLeft, long oppTimeLeft) {

		// The opponent's move gets the opposite color and the opponent's remaining time.
		Move oppMove = new Move(opponentMove, !isWhite, oppTimeLeft);
		Move move = null;
		
		/* chat */
		Piece piece = currentBoard.pieceAt(oppMove.getEndXY()[Move.XX], oppMove.getEndXY()[Move.YY]);
		// The piece was read before the opponent's move is applied, so it is the piece just
		// captured. After makeMove that square holds the mover's piece.
		if (piece != null) {
			chatProxy.sendChat(
				new StringBuffer(Math.random() > 0.5 ? "I hope that you" : "I wish that you").append(
					Math.random() > 0.5 ? " enjoyed" : " relished").append(
					Math.random() > 0.5 ? " that beautiful " : " that lovely ").append(
					piece.toString()).append(Math.random() > 0.5 ? ", sucker!" : ", dork!").toString());
		}
		
		currentBoard.makeMove(oppMove);
		// Sync the clock with the reported time before searching, or the search would use a stale
		// budget.
		compPlayer.setTime(timeLeft);
		try {
			move = compPlayer.getMove(currentBoard, oppMove);
		} catch (RunOutOfTimeException e) {
			return null;
		} catch (PlayerTerminatedException e) {
			return null;
		} catch (WinException e) {
			return null;
		} catch (StalemateException e) {
			return null;
		}

		// Apply our reply so the next incoming move is played on a current board.
		currentBoard.makeMove(move);
		return move.toString();
	}
}
