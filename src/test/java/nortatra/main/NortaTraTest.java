/*
 * Drives games created and started through NortaTra, whose moves run on a game thread while the
 * test thread polls and sleeps. waitFor polls until a move count is reached, the game ends or time
 * runs out. play keeps handing the human to move its move until that player's getMove takes it.
 * tearDown stops the game, so no game thread outlives a test.
 */
package nortatra.main;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.player.HumanPlayer;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import junit.framework.TestCase;

/**
 * Games started through NortaTra, played on their own thread.
 */
public class NortaTraTest extends TestCase {

	private NortaTra nortaTra = new NortaTra();

	protected void tearDown() {
		nortaTra.stopGame();
	}

	/**
	 * Returns quietly on timeout; callers assert afterwards. With Integer.MAX_VALUE only the
	 * game's end or the timeout stops it.
	 */
	private static void waitFor(Game game, int moves, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (game.getMoveHistory().size() < moves && !game.isOver() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	/** Hands the human to move its move once its getMove waits for it. */
	private static void play(Game game, String move) throws InterruptedException {
		// The cast fails if the side to move is a computer.
		HumanPlayer player = (HumanPlayer) (game.getTurn() ? game.getWhitePlayer() : game.getBlackPlayer());
		long end = System.currentTimeMillis() + 2000;
		// setMove also refuses an illegal move, so a bad move fails the assertion after 2 s.
		while (!player.setMove(new Move(move, game.getTurn(), 0))) {
			assertTrue("the move " + move + " was not taken", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	public void testComputerGamePlaysToTheEnd() throws Exception {
		Game game = nortaTra.createGame(false, false, 4000, 4000, "W", "B");
		nortaTra.startGame();
		waitFor(game, Integer.MAX_VALUE, 60000);
		assertTrue(game.isOver());
		int reason = game.getEndOfGameReason();
		// getWinner throws StalemateException on stalemate, so that reason is checked in the
		// catch.
		try {
			boolean winner = game.getWinner();
			assertTrue(reason == Game.rPIECESLOST || reason == Game.rCHECKMATE || reason == Game.rTIMEEXPIRED);
			if (reason == Game.rTIMEEXPIRED) {
				// !winner is the side that lost, whose clock must be spent.
				assertTrue(game.getTimeLeft(!winner) <= 0);
			}
		} catch (StalemateException e) {
			assertEquals(Game.rSTALEMATE, reason);
		}
	}

	public void testPauseHoldsTheClocksAndHurryAnswersAtOnce() throws Exception {
		Game game = nortaTra.createGame(false, true, 300000, 300000, "W", "B");
		nortaTra.startGame();
		// No timeout; this relies on white's clock starting.
		while (game.getTimeLeft(true) == 300000) { // until white's clock runs
			Thread.sleep(20);
		}
		nortaTra.pauseGame();
		long white = game.getTimeLeft(true);
		Thread.sleep(1000);
		assertEquals(white, game.getTimeLeft(true));
		assertEquals(300000, game.getTimeLeft(false));
		// No move yet, since the computer would still be thinking.
		assertEquals(0, game.getMoveHistory().size());
		assertTrue(white < 300000);

		// Hurrying while paused must do nothing; startGame then resumes the same game.
		nortaTra.hurry(); // nothing while paused
		nortaTra.startGame();
		// Gives the computer time to begin its search so it can be hurried.
		Thread.sleep(100);
		assertTrue(game.canHurry());
		nortaTra.hurry();
		// unhurried, the computer would think for a thirtieth of its time, ten seconds
		waitFor(game, 1, 2000);
		assertEquals(1, game.getMoveHistory().size());
		// White's clock has stopped at the reading stored with its move.
		assertEquals(game.getTimeLeft(true), ((Move) game.getLastMove()).getTimeLeft());
	}

	public void testUndoOfAHumanMoveRebuildsThePositionAndPlayGoesOn() throws Exception {
		Game game = nortaTra.createGame(true, false, 300000, 3000, "W", "B");
		nortaTra.startGame();
		play(game, "e2-e4");
		waitFor(game, 2, 5000);
		assertEquals(2, game.getMoveHistory().size());

		// The game thread ends its turn, slow observer and all, before undoGameMove returns.
		final Thread tester = Thread.currentThread();
		final AtomicBoolean armed = new AtomicBoolean();
		final AtomicBoolean turnEnded = new AtomicBoolean();
		game.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				// The compareAndSet lets exactly one update through, and only one from a thread
				// other than the tester.
				if (Thread.currentThread() != tester && armed.compareAndSet(true, false)) { // the first update after the undo begins
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
					turnEnded.set(true);
				}
			}
		});
		armed.set(true);
		nortaTra.undoGameMove(true);
		// Proves that undoGameMove waited out the game thread's 300 ms observer step before
		// returning.
		assertTrue(turnEnded.get());
		// Undoing white's move also takes back black's reply, so the history goes from 2 moves to
		// 0.
		assertEquals(0, game.getMoveHistory().size());
		assertTrue(game.getTurn());
		assertEquals(new Board().toString(), game.getBoard().toString());
		// Black's clock is back at its initial 3000 ms.
		assertEquals(3000, game.getTimeLeft(false));

		play(game, "d2-d4");
		waitFor(game, 2, 5000);
		assertEquals(2, game.getMoveHistory().size());
		assertEquals("d2-d4", game.getMoveHistory().get(0).toString());
	}
}
