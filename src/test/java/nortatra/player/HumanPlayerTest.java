/*
 * Runs HumanPlayer.getMove on its own thread, as a game thread would, and hands it moves with
 * setMove from the test thread. startGetMove polls until that thread is in TIMED_WAITING or has
 * ended. finish joins it for up to 2 s and returns the move or the exception it caught. The join
 * orders the thread's write to result before the test reads it.
 */
package nortatra.player;

import nortatra.chess.Board;
import nortatra.chess.Move;

import junit.framework.TestCase;

/**
 * A human's getMove waits on its own thread for the move the window hands in.
 */
public class HumanPlayerTest extends TestCase {

	private HumanPlayer player;
	private Object result; // the move or the exception of the last getMove
	private Thread thread;

	private void startGetMove() throws InterruptedException {
		result = null;
		thread = new Thread() {
			public void run() {
				try {
					result = player.getMove(new Board(), null);
				} catch (Exception e) {
					result = e;
				}
			}
		};
		thread.start();
		// The isAlive check ends the poll if getMove returns or throws without waiting.
		while (thread.isAlive() && thread.getState() != Thread.State.TIMED_WAITING) { // until getMove waits
			Thread.sleep(20);
		}
	}

	private Object finish() throws InterruptedException {
		thread.join(2000);
		assertFalse("getMove should have returned", thread.isAlive());
		return result;
	}

	public void testOnlyALegalMoveIsTakenAndCarriesTheTimeLeft() throws Exception {
		player = new HumanPlayer(60000, true);
		// With no getMove waiting, setMove returns false.
		assertFalse("no getMove is waiting yet", player.setMove(new Move("e2-e4", true, 0)));
		startGetMove();
		// An illegal move is refused and getMove keeps waiting.
		assertFalse(player.setMove(new Move("e2-e5", true, 0)));
		assertFalse("black's move is not white's", player.setMove(new Move("e7-e5", false, 0)));
		Thread.sleep(100); // the clock counts whole milliseconds, so let it run before the move
		assertTrue(player.setMove(new Move("e2-e4", true, 0)));
		Move move = (Move) finish();
		assertEquals("e2-e4", move.toString());
		// About 100 ms have passed, so the reading falls between 59000 and 60000.
		assertTrue(move.getTimeLeft() < 60000 && move.getTimeLeft() > 59000);
		assertEquals(move.getTimeLeft(), player.readTimer());
	}

	public void testStopEndsTheWaitButNotLaterCalls() throws Exception {
		player = new HumanPlayer(60000, true);
		// A stop with no getMove under way must not affect later calls.
		player.stop(); // no getMove under way
		startGetMove();
		assertTrue(thread.isAlive());
		player.stop();
		assertTrue(finish() instanceof PlayerTerminatedException);
		// After the stopped call, a new getMove waits and takes a move as usual.
		startGetMove();
		assertTrue(player.setMove(new Move("d2-d4", true, 0)));
		assertTrue(finish() instanceof Move);
	}

	public void testClockRunsOutWhileWaitingButNotWhilePaused() throws Exception {
		player = new HumanPlayer(400, true);
		// Paused before getMove, so the 400 ms clock does not run during the wait.
		player.pause();
		startGetMove();
		Thread.sleep(400);
		assertEquals(400, player.readTimer());
		player.resume();
		// Once resumed, the 400 ms run out and getMove throws.
		assertTrue(finish() instanceof RunOutOfTimeException);
		try {
			// Called on the test thread; with no time left it throws at once rather than waiting.
			player.getMove(new Board(), null);
			fail("no time is left");
		} catch (RunOutOfTimeException e) {
		}
	}
}
