package nortatra.player;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.Piece;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * This is the test of the Player class 
 *
 */
public class PlayerTest extends TestCase
{
	
	
	// ***************************************************************************
	// FIELDS
	// ***************************************************************************
	// For general testing
	private Board b;
	private Board bWhiteInCheckmate;
	private Board bWhiteNoPieces;
	private Board bWhiteInStalemate;
	private Board bWhiteInCheckNoCaptureMove;
	private Board bWhiteInCheckNoPermittedCaptureMove;
	private Board bWhiteInCheckWithPermittedCaptureMove;
	private Board bWhiteInCheckWithPermittedCaptureMove2;
	// The computer players:
	private Player cPWhite, cPBlack;
	private Player cPZeroTime, cPSmallTime;
	private Player hPSmallTime;
	// The amount of time:
	long t, tZero, tSmall;
	// For testGetInitialTime() and testReadTimer():
	Move lastMove;
	// The last moves for the boards used in testGetMove():
	private Move lmvWhiteInCheckmate;
	private Move lmvWhiteInStalemate;
	private Move lmvWhiteNoPieces;
	private Move lmvInCheckNoCaptureMove;
	private Move lmvInCheckNoPermittedCaptureMove;
	private Move lmvInCheckWithPermittedCaptureMove;
	private Move lmvInCheckWithPermittedCaptureMove2;
	// For testGetMove():
	Move mv;
	boolean thrown;
		
	// ***************************************************************************
	// SETUP
	// ***************************************************************************
	@Override
	public void setUp() {
	
		// ************************************************
		// Setup players
		// ************************************************
		t  				= 300000L;
		tZero			= 0L;
		tSmall			= 500L;
		// Create the players: 
		cPWhite 	= new ComputerPlayer(t, true);
		// Black starts with 2*t = 600000, twice white's time, so testGetInitialTime and
		// testReadTimer can tell the two players' values apart.
		cPBlack 	= new ComputerPlayer(2*t, false);
		// cPZeroTime has no time left, so it should run out of time when asked for a move.
		cPZeroTime	= new ComputerPlayer(tZero, true);
		cPSmallTime	= new ComputerPlayer(tSmall, true);
		
	
		
		// ************************************************
		// ***Setup a set of boards for testing getMove()
		// ************************************************
		
		// Checkmate: 
		bWhiteInCheckmate 	= Board.blankBoard();		
		bWhiteInCheckmate.putPiece(Piece.getPiece(false,  6), "d8");
		bWhiteInCheckmate.putPiece(Piece.getPiece(false, 5), "a4");
		bWhiteInCheckmate.putPiece(Piece.getPiece(false, 4), "b7");
		bWhiteInCheckmate.putPiece(Piece.getPiece(true, 6), "a2");
		bWhiteInCheckmate.putPiece(Piece.getPiece(true, 1), "f4");
		// The last move is only passed to getMove as context. The board is built piece by piece,
		// so this move is never played on it.
		lmvWhiteInCheckmate = new Move("b5-a4", false, 10000L);
		// White is put on move before testGetMove checks isCheckmated, isInCheck or isStalemated
		// on this board.
		bWhiteInCheckmate.setToMove(true);
		// No pieces except King:
		bWhiteNoPieces 	= Board.blankBoard();		
		bWhiteNoPieces.putPiece(Piece.getPiece(false, 6), "d8");
		bWhiteNoPieces.putPiece(Piece.getPiece(false, 5), "f8");
		bWhiteNoPieces.putPiece(Piece.getPiece(true, 6), "e2");
		lmvWhiteNoPieces = new Move("g8-f8", false, 10000L);
		bWhiteNoPieces.setToMove(true);
		// Stalemate
		bWhiteInStalemate 	= Board.blankBoard();		
		bWhiteInStalemate.putPiece(Piece.getPiece(false, 6), "d8");
		bWhiteInStalemate.putPiece(Piece.getPiece(false, 5), "d1");
		bWhiteInStalemate.putPiece(Piece.getPiece(false, 4), "b7");
		bWhiteInStalemate.putPiece(Piece.getPiece(false, 4), "d3");
		bWhiteInStalemate.putPiece(Piece.getPiece(true, 6), "a2");
		bWhiteInStalemate.putPiece(Piece.getPiece(true, 1), "d7");
		lmvWhiteInStalemate = new Move("d4-d3", false, 10000L);	// This move causes Stalemate
		bWhiteInStalemate.setToMove(true);	
		// In check with no available non-capture move
		bWhiteInCheckNoCaptureMove = Board.blankBoard();
		bWhiteInCheckNoCaptureMove.putPiece(Piece.getPiece(false, 6), "c7");
		bWhiteInCheckNoCaptureMove.putPiece(Piece.getPiece(false, 5), "b3");
		bWhiteInCheckNoCaptureMove.putPiece(Piece.getPiece(false, 4), "c5");
		bWhiteInCheckNoCaptureMove.putPiece(Piece.getPiece(false, 2), "e4");
		bWhiteInCheckNoCaptureMove.putPiece(Piece.getPiece(false, 2), "f4");
		bWhiteInCheckNoCaptureMove.putPiece(Piece.getPiece(true, 6), "d1");
		bWhiteInCheckNoCaptureMove.putPiece(Piece.getPiece(true, 1), "h6");
		// All four in-check boards use the same last move, so only the piece placement differs
		// between the cases.
		lmvInCheckNoCaptureMove = new Move("b4-b3", false, 10000L);
		bWhiteInCheckNoCaptureMove.setToMove(true);
		// In check and the only capture move is not permitted
		bWhiteInCheckNoPermittedCaptureMove = Board.blankBoard();
		bWhiteInCheckNoPermittedCaptureMove.putPiece(Piece.getPiece(false, 6), "c7");
		bWhiteInCheckNoPermittedCaptureMove.putPiece(Piece.getPiece(false, 5), "b3");
		bWhiteInCheckNoPermittedCaptureMove.putPiece(Piece.getPiece(false, 4), "c5");
		bWhiteInCheckNoPermittedCaptureMove.putPiece(Piece.getPiece(false, 2), "e4");
		bWhiteInCheckNoPermittedCaptureMove.putPiece(Piece.getPiece(false, 2), "f4");
		bWhiteInCheckNoPermittedCaptureMove.putPiece(Piece.getPiece(true, 6), "d1");
		bWhiteInCheckNoPermittedCaptureMove.putPiece(Piece.getPiece(true, 1), "f3");
		lmvInCheckNoPermittedCaptureMove = new Move("b4-b3", false, 10000L);
		bWhiteInCheckNoPermittedCaptureMove.setToMove(true);
		// In check and the only capture move is permitted and puts white out of check
		bWhiteInCheckWithPermittedCaptureMove = Board.blankBoard();
		bWhiteInCheckWithPermittedCaptureMove.putPiece(Piece.getPiece(false, 6), "c7");
		bWhiteInCheckWithPermittedCaptureMove.putPiece(Piece.getPiece(false, 5), "b3");
		bWhiteInCheckWithPermittedCaptureMove.putPiece(Piece.getPiece(false, 4), "c5");
		bWhiteInCheckWithPermittedCaptureMove.putPiece(Piece.getPiece(false, 2), "e4");
		bWhiteInCheckWithPermittedCaptureMove.putPiece(Piece.getPiece(false, 2), "f4");
		bWhiteInCheckWithPermittedCaptureMove.putPiece(Piece.getPiece(true,  6), "d1");
		bWhiteInCheckWithPermittedCaptureMove.putPiece(Piece.getPiece(true,  1), "a2");
		lmvInCheckWithPermittedCaptureMove = new Move("b4-b3", false, 10000L);
		bWhiteInCheckWithPermittedCaptureMove.setToMove(true);
		// In check and there is another permitted capture move, but it does not
		// put white out of check
		bWhiteInCheckWithPermittedCaptureMove2 = Board.blankBoard();
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(false, 6), "c7");
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(false, 5), "b3");
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(false, 4), "c5");
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(false, 2), "e4");
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(false, 2), "f3");
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(false, 1), "e2");
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(true,  6), "d1");
		bWhiteInCheckWithPermittedCaptureMove2.putPiece(Piece.getPiece(true,  1), "a2");
		lmvInCheckWithPermittedCaptureMove2 = new Move("b4-b3", false, 10000L);
		bWhiteInCheckWithPermittedCaptureMove2.setToMove(true);
	}
	
	// ***************************************************************************
	// getMove()
	// ***************************************************************************
	
	/**
	 * Test getMove() method of ComputerPlayer class 
	 */
	public void testGetMove() {	
		
		// ************************************************
		// Check behaviour during Checkmate, NoPieces & Stalemate
		// ************************************************
		Assert.assertTrue(bWhiteInCheckmate.isCheckmated());
		// Can not move when in Checkmate
		thrown = false;
		// thrown is reset inside each try, so a true left over from an earlier block cannot make
		// the next assertion pass.
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckmate, lmvWhiteInCheckmate);
		} catch (WinException exc) {
			thrown=true;
		} catch (Exception e) {
			// Any exception other than the expected one fails the test. The stack trace is printed
			// first so the cause shows in the output.
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertTrue("White can not move because it is in checkmate", thrown);
		// Again, just to make sure
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckmate, lmvWhiteInCheckmate);
		} catch (WinException exc) {
			thrown=true;
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertTrue("White can not move because it is in checkmate", thrown);
	
		// NoPieces
		Assert.assertTrue(bWhiteNoPieces.noPiecesExceptKing());
		// Can not move when no pieces except King
		thrown = false;
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteNoPieces, lmvWhiteNoPieces);
		} catch (WinException exc) {
			thrown=true;
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertTrue("White can not move because it has no pieces except king", thrown);
		// Again, just to make sure
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteNoPieces, lmvWhiteNoPieces);
		} catch (WinException exc) {
			thrown=true;
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertTrue("White can not move because it has no pieces except king", thrown);
		
			
		// Stalemate
		Assert.assertTrue(bWhiteInStalemate.isStalemated());
		// Can not move when in Stalemate
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInStalemate, lmvWhiteInStalemate);
		} catch (StalemateException exc) {
			thrown=true;
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertTrue("White can not move because it is in Stalemate", thrown);
		// Again, just to make sure
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInStalemate, lmvWhiteInStalemate);
		} catch (StalemateException exc) {
			thrown=true;
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertTrue("White can not move because it is in Stalemate", thrown);
		
		// ************************************************
		// Check behaviour when in check
		// ************************************************
		// InCheck with no available non-capture move. The ComputerPlayer should behave as
		// if a non-capture move is available and then use the only available move available
		// to the King
		Assert.assertTrue(bWhiteInCheckNoCaptureMove.isInCheck());
		Assert.assertFalse(bWhiteInCheckNoCaptureMove.isCheckmated());
		// No exception is expected here. mv must hold the move the player chose for this board.
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckNoCaptureMove, lmvInCheckNoCaptureMove);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		// toString gives the origin and target squares joined by a hyphen, and the test compares
		// against that exact text.
		Assert.assertEquals("The king must make the only move available to move itself out of check",
				mv.toString(), "d1-e1");
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckNoCaptureMove, lmvInCheckNoCaptureMove);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertEquals("The king must make the only move available to move itself out of check",
				mv.toString(), "d1-e1");
		
		// Similar to no available non-capture move but actually has a capture move that is not permited:
		Assert.assertTrue(bWhiteInCheckNoPermittedCaptureMove.isInCheck());
		Assert.assertFalse(bWhiteInCheckNoPermittedCaptureMove.isCheckmated());
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckNoPermittedCaptureMove, lmvInCheckNoPermittedCaptureMove);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertEquals("The king must make the only move available to move itself out of check. " +
				"The capture move is not permissible",mv.toString(), "d1-e1");
		Assert.assertTrue(bWhiteInCheckNoPermittedCaptureMove.isInCheck());
		Assert.assertFalse(bWhiteInCheckNoPermittedCaptureMove.isCheckmated());
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckNoPermittedCaptureMove, lmvInCheckNoPermittedCaptureMove);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertEquals("The king must make the only move available to move itself out of check. " +
				"The capture move is not permissible",mv.toString(), "d1-e1");
		
		
		// In check and the only capture move is permitted and puts white out of check:
		Assert.assertTrue(bWhiteInCheckWithPermittedCaptureMove.isInCheck());
		Assert.assertFalse(bWhiteInCheckWithPermittedCaptureMove.isCheckmated());
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckWithPermittedCaptureMove, lmvInCheckWithPermittedCaptureMove);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		// The expected move goes from a2 to b3, the square where a black piece was placed.
		Assert.assertEquals("The player must make a move that captures and takes the king out of check",
				mv.toString(), "a2-b3");
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckWithPermittedCaptureMove, lmvInCheckWithPermittedCaptureMove);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertEquals("The player must make a move that captures and takes the king out of check",
				mv.toString(), "a2-b3");
		
		// In check and there is another permitted capture move, but it does not
		// put white out of check:
		Assert.assertTrue(bWhiteInCheckWithPermittedCaptureMove2.isInCheck());
		Assert.assertFalse(bWhiteInCheckWithPermittedCaptureMove2.isCheckmated());
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckWithPermittedCaptureMove2, lmvInCheckWithPermittedCaptureMove2);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		// Both a2-b3 and d1-e2 end on squares holding black pieces. Only d1-e2 is accepted, the
		// capture that the section comment says takes white out of check.
		Assert.assertEquals("The player must make a move that captures and takes the king out of check",
				mv.toString(), "d1-e2");
		try {
			thrown = false;
			mv = cPWhite.getMove(bWhiteInCheckWithPermittedCaptureMove2, lmvInCheckWithPermittedCaptureMove2);
		} catch (Exception e) {
			e.printStackTrace();
      Assert.assertTrue("Wrong exception thrown", false);
		}
		Assert.assertEquals("The player must make a move that captures and takes the king out of check",
				mv.toString(), "d1-e2");
		
		// ************************************************
		// Zero time remaining. Should throw 
		// RunOutOfTimeException
		// ************************************************ 
		b = new Board();
		
		// Any exception sets thrown, but it must also be a RunOutOfTimeException, or the inner
		// assertion fails.
		try {
			thrown = false;
			// A null last move is passed for the first move on a fresh Board.
			mv = cPZeroTime.getMove(b, null);
		} catch (Exception e) {
			thrown = true;
			Assert.assertTrue(e instanceof RunOutOfTimeException);
		}
		Assert.assertTrue("Should have run out of time", thrown);
		
		
		// Again, this time passing the previous move
		try {
			thrown = false;
			// The previous call threw before assigning, so mv still holds the last successful
			// result, the d1-e2 move from the in-check cases.
			mv = cPZeroTime.getMove(b, mv);
		} catch (Exception e) {
			thrown = true;
			Assert.assertTrue(e instanceof RunOutOfTimeException);
		}
		Assert.assertTrue("Should have run out of time", thrown);
	}
	
	/**
	 * 	Test getInitialTime()
	 */
	public void testGetInitialTime() {
		// ************************************************
		// Test the time is initialized and returned
		// ************************************************
		Assert.assertTrue(cPWhite.getInitialTime()==t);		
		Assert.assertTrue(cPBlack.getInitialTime()==2*t);
		Assert.assertTrue(cPZeroTime.getInitialTime()==tZero);	
		
		// ************************************************
		// Check that the time for the previous moves
		// and players is not changed
		// ************************************************
		// For white
		b = new Board();
		lastMove = null;
		// This local mv hides the field of the same name within this method.
		Move mv = null;
		try {
			mv = cPWhite.getMove(b, lastMove);
		} catch (Exception e) {
			Assert.assertTrue("There is plenty of time and moves", false);
		}
		// The initial time must stay at t after a move, even though the remaining time goes down.
		Assert.assertTrue("The initial time should not have changed",
				cPWhite.getInitialTime() == t);
	
		// For black
		cPBlack = new ComputerPlayer(120000L, false);
		try {
			// White's move is passed to black as the last move.
			cPBlack.getMove(b, mv);
		} catch (Exception e) {
			Assert.fail("This should not throw an exception " + e.toString());
		}
		Assert.assertTrue("The initial time should not have changed",
				cPBlack.getInitialTime() == 120000L);					
		}

	
	// ***************************************************************************
	// isWhite()
	// ***************************************************************************
	
	/** 
	 * Test isWhite() returns the correct colour
	 */
	public void testIsWhite() {
		Player hPWhite  = new HumanPlayer(2*t, true);
		Player hPBlack  = new HumanPlayer(2*t, false);
		
		// For cPWhite and hPWhite
		Assert.assertTrue("white player should be white", cPWhite.isWhite());
		Assert.assertFalse("black player should not", cPBlack.isWhite());
		Assert.assertTrue("white player should be white", hPWhite.isWhite());
		Assert.assertFalse("black player should not", hPBlack.isWhite());			
	}
	
	// ***************************************************************************
	// readTimer()
	// ***************************************************************************
	
	/**
	 * 	Test readTimer() returns the correct time remaining
	 */
	public void testReadTimer() {
		// Test the initial readout of the timer:
		Assert.assertTrue(cPWhite.readTimer()==t);		
		Assert.assertTrue(cPBlack.readTimer()==2*t);
		Assert.assertTrue(cPZeroTime.readTimer()==tZero);
		
		// ************************************************
		// Check that the time that is read after a move
		// has elapsed has changed
		// ************************************************
		// For white
		b = new Board();
		lastMove = null;
		Move mv = null;
		try {
			mv = cPWhite.getMove(b, lastMove);
		} catch (Exception e) {
			Assert.assertTrue("There is plenty of time and moves", false);
		}
		// The check is strictly less than t, so getMove must charge the time it spent against this
		// player's clock.
		Assert.assertTrue("The timer reading should have decreased",
				cPWhite.readTimer() < t);
	
		// For black
		cPBlack = new ComputerPlayer(120000L, false);
		try {
			cPBlack.getMove(b, mv);
		} catch (Exception e) {
			Assert.fail("This should not throw an exception " + e.toString());
		}
		// getInitialTime is used here, and testGetInitialTime shows it equals the 120000 given to
		// the constructor.
		Assert.assertTrue("The timer reading should have decreased",
				cPBlack.readTimer() < cPBlack.getInitialTime());	
		
	}

	// ***************************************************************************
	// setTimeHurry() and canHurry
	// ***************************************************************************
	/**
	 *  Test setTime(), canHurry() and hurry() methods of ComputerPlayer class
	 */
	public void testSetTimeHurry() {
		// Forget the time reading for previous moves. Set the time.
		cPWhite.setTime(31585L);
		Assert.assertTrue(cPWhite.readTimer() == 31585L);
		// Set the time again
		cPWhite.setTime(51104L);
		Assert.assertTrue(cPWhite.readTimer() == 51104L);
		// With 51104 on the clock, canHurry must be true and hurry must not throw.
		Assert.assertTrue(cPWhite.canHurry());
		try {
			cPWhite.hurry();
		} catch (Exception e) {
			Assert.fail("This should not throw an exception. " + e);
		}
	}

	/**
	 * A ComputerPlayer stopped while its getMove waits out a pause ends that getMove.
	 */
	public void testStopEndsAPausedGetMove() throws Exception {
		final ComputerPlayer player = new ComputerPlayer(3000L, true);
		player.getMove(new Board(), null); // the search now exists and can be paused
		player.pause();
		final Object[] result = new Object[1];
		Thread thread = new Thread() {
			public void run() {
				try {
					result[0] = player.getMove(new Board(), null);
				} catch (Exception e) {
					result[0] = e;
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		while (thread.isAlive() && thread.getState() != Thread.State.TIMED_WAITING) { // until getMove waits
			Thread.sleep(20);
		}
		player.stop();
		thread.join(2000);
		Assert.assertTrue(result[0] instanceof PlayerTerminatedException);
	}

}
