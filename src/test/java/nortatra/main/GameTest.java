/*
 * Unit tests for Game, run under JUnit 3's TestCase, so setUp rebuilds every fixture before each
 * test method. setUp creates three fresh games with different constructor arguments and two more
 * that it drives through makeMove into checkmate, plus shared Move objects reused across tests.
 * Each test exercises one part of Game (constructor getters, per-color accessors, turn order, move
 * history, end-of-game state, setGameOver and replay) and compares the results with expected
 * values. Board positions are checked by applying the same moves to a fresh Board and comparing
 * with equalBoards. Expected exceptions are detected by setting a flag in the catch block and
 * asserting it afterwards.
 */
package nortatra.main;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.player.ComputerPlayer;
import nortatra.player.HumanPlayer;

import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

/** 
 * Tests the Game class: its
 * constructors, players, turns,
 * move history and end of game
 * handling.
 * 
 */
public class GameTest extends TestCase {
	
	/** First game, player have the same amount of time
	  * g_simple has two computer players */
	private Game g_simple;
	
	/** Second game, player have different amount of time
	   * 2nd game has 2 players: human and computer */
	private Game g_human_vs_computer;
	
	/** Third game, player have different amount of time
	   * 3rd game has 2 players: computer and human */
	private Game g_computer_vs_human;
	
	/** This is a game in which black checkmates in 2 moves */
	private Game g_black_checkmates;
	
	/** This is a game in which white checkmates in 3 moves */
	private Game g_white_checkmates;
	
	/** First move */
	private Move firstMove;
	
	/** Second move */
	private Move secondMove;
	
	/** Third move */
	private Move thirdMove;
	
	/** Fourth move */
	private Move fourthMove;
	
	/** This is the first move in g_black_checkmates */
	private Move bc1;
	
	/** This is the second move in g_black_checkmates */
	private Move bc2;
	
	/** This is the third move in g_black_checkmates */
	private Move bc3;
	
	/** This is the fourth move in g_black_checkmates */
	private Move bc4;
	
	/** This is the first move in g_white_checkmates */
	private Move wc1;
	
	/** This is the second move in g_white_checkmates */
	private Move wc2;
	
	/** This is the third move in g_white_checkmates */
	private Move wc3;
	
	/** This is the fourth move in g_white_checkmates */
	private Move wc4;
	
	/** This is the fifth move in g_white_checkmates */
	private Move wc5;
	
	/** Sets up the objects needed to test the game class */
	public void setUp() {
		// These four shared moves advance two pawns for each side in alternating order, white
		// first, so feeding them in sequence to a fresh game gives a legal alternating history
		// that the history and last-move tests reuse.
		this.firstMove = new Move("e2-e4", true, 999);
		this.secondMove = new Move("e7-e6", true, 999);
		this.thirdMove = new Move("a2-a4", true, 998);
		this.fourthMove = new Move("a7-a6", true, 998);
		
		// The single-argument constructor gives both sides the same time; testGameConstructor1
		// checks that both read back 1000000 and that both players report the computer type
		// (getPlayerType false).
		this.g_simple = new Game(1000000);
		// Argument order, as testGameConstructor2 checks it: white type flag, black type flag
		// (true for human), white time, black time, white name, black name.
		this.g_human_vs_computer = new Game(true, false, 1000, 5000, "IHTFP", "Indeed, IHTFP");
		// Mirror image of the previous game with the type flags and times swapped, so every
		// per-color getter is checked with both a true and a false answer.
		this.g_computer_vs_human = new Game(false, true, 5000, 1000, "Hahvahd sucks", "But they don't pull all-nighters");
		
		// Both scripted games use the same constructor as g_simple; their moves are applied here
		// in setUp, so every test sees them already finished.
		this.g_black_checkmates = new Game(1000000);
		this.g_white_checkmates = new Game(1000000);
		
		// These four moves are the shortest checkmate in chess: white weakens the f- and g-pawns
		// and the black queen reaches h4, where the check can be neither blocked nor answered by
		// capture.
		this.bc1 = new Move("f2-f3", true, 999);
		this.bc2 = new Move("e7-e6", true, 999);
		this.bc3 = new Move("g2-g4", true, 998);
		this.bc4 = new Move("d8-h4", true, 998);
		// Moves are applied in strict white/black alternation through makeMove directly, not
		// through replay, so no InvalidGameException path is involved here.
		this.g_black_checkmates.makeMove(this.bc1);
		this.g_black_checkmates.makeMove(this.bc2);
		this.g_black_checkmates.makeMove(this.bc3);
		this.g_black_checkmates.makeMove(this.bc4);
		
		// White opens the e-pawn so the queen can leave d1, while black pushes the f- and g-pawns
		// and leaves the h5-e8 diagonal open; a2-a3 is a waiting move so that the queen move falls
		// on white's turn.
		this.wc1 = new Move("e2-e4", true, 999);
		this.wc2 = new Move("f7-f6", true, 999);
		this.wc3 = new Move("a2-a3", true, 998);
		this.wc4 = new Move("g7-g5", true, 998);
		// The queen on h5 gives check along the h5-e8 diagonal, which black cannot block, capture
		// or escape, so this is the final move of the game.
		this.wc5 = new Move("d1-h5", true, 997);
		this.g_white_checkmates.makeMove(this.wc1);
		this.g_white_checkmates.makeMove(this.wc2);
		this.g_white_checkmates.makeMove(this.wc3);
		this.g_white_checkmates.makeMove(this.wc4);
		this.g_white_checkmates.makeMove(this.wc5);
	}
	
	/** Tests the constructor */
	public void testGameConstructor1() {
		// Because setUp runs before every test, g_simple here is untouched by the makeMove calls
		// of any other test.
		Assert.assertNotNull("Game was not created", this.g_simple);
		Assert.assertEquals("White player started with the wrong amount of time",
			1000000, this.g_simple.getTimeLeft(true));
		Assert.assertEquals("Black player started with the wrong amount of time",
			1000000, this.g_simple.getTimeLeft(false));
		Assert.assertEquals("White player should be a computer player", false,
			this.g_simple.getPlayerType(true));
		Assert.assertEquals("Black player should be a computer player", false,
			this.g_simple.getPlayerType(false));
		// getBoard is compared with a newly constructed Board through equalBoards, which checks
		// pieces and side to move rather than object identity.
		Assert.assertTrue("Initial board is invalid", 
			equalBoards(new Board(), this.g_simple.getBoard()));
		// getTurn returns true for white, the same boolean color convention used by getTimeLeft,
		// getPlayerType and getPlayerName.
		Assert.assertEquals("It should be the white player's turn to make a move",
			true, this.g_simple.getTurn());
		Assert.assertFalse("Game shouldn't be over", this.g_simple.isOver());
	}
	
	/** Tests the constructor */
	public void testGameConstructor2() {
		Assert.assertNotNull("Game was not created", this.g_human_vs_computer);
		// Times are read back per color, with true selecting white and false black, so the 1000
		// and 5000 given to the constructor confirm that the two values are not swapped.
		Assert.assertEquals("White player started with the wrong amount of time",
			1000, this.g_human_vs_computer.getTimeLeft(true));
		Assert.assertEquals("Black player started with the wrong amount of time",
			5000, this.g_human_vs_computer.getTimeLeft(false));
		// getPlayerType answers true for a human player and false for a computer player, the same
		// flag convention the constructor takes.
		Assert.assertEquals("White player should be a human player", true,
			this.g_human_vs_computer.getPlayerType(true));
		Assert.assertEquals("Black player should be a computer player", false,
			this.g_human_vs_computer.getPlayerType(false));
		Assert.assertEquals("White player has the wrong have", "IHTFP",
			this.g_human_vs_computer.getPlayerName(true));
		Assert.assertEquals("Black player has the wrong have", "Indeed, IHTFP",
			this.g_human_vs_computer.getPlayerName(false));
		Assert.assertTrue("Initial board is invalid", 
			equalBoards(new Board(), this.g_human_vs_computer.getBoard()));
		Assert.assertEquals("It should be the white player's turn to make a move",
			true, this.g_human_vs_computer.getTurn());
		Assert.assertFalse("Game shouldn't be over", this.g_human_vs_computer.isOver());
		
		// The second half repeats every check on the reversed game, so a constructor that ignored
		// which flag belongs to which color would fail one of the two halves.
		Assert.assertNotNull("Game was not created", this.g_computer_vs_human);
		Assert.assertEquals("White player started with the wrong amount of time",
			5000, this.g_computer_vs_human.getTimeLeft(true));
		Assert.assertEquals("Black player started with the wrong amount of time",
			1000, this.g_computer_vs_human.getTimeLeft(false));
		Assert.assertEquals("White player should be a human player", false,
			this.g_computer_vs_human.getPlayerType(true));
		Assert.assertEquals("Black player should be a computer player", true,
			this.g_computer_vs_human.getPlayerType(false));
		Assert.assertEquals("White player has the wrong have", "Hahvahd sucks",
			this.g_computer_vs_human.getPlayerName(true));
		Assert.assertEquals("Black player has the wrong have", "But they don't pull all-nighters",
			this.g_computer_vs_human.getPlayerName(false));	
		Assert.assertTrue("Initial board is invalid", 
			equalBoards(new Board(), this.g_computer_vs_human.getBoard()));
		Assert.assertEquals("It should be the white player's turn to make a move",
			true, this.g_computer_vs_human.getTurn());	
		Assert.assertFalse("Game shouldn't be over", this.g_computer_vs_human.isOver());
	}
	
	/** Tests the getBoard function */
	public void testGetBoard() {
		Assert.assertTrue("GetBoard does not get the first board well", 
			equalBoards(new Board(), this.g_simple.getBoard()));
		// The expected board comes from applying the same Move object to a fresh Board, so the
		// test checks that Game forwards the move to its board instead of checking the position by
		// hand.
		this.g_simple.makeMove(this.firstMove);
		Board testBoard = new Board();
		testBoard.makeMove(this.firstMove);
		Assert.assertTrue("GetBoard does not get the first board well", 
			equalBoards(testBoard, this.g_simple.getBoard()));
	}
	
	/** Tests the getWhitePlayer function */
	public void testGetWhitePlayer() {
		// A true type flag must yield a HumanPlayer and false a ComputerPlayer; testing both games
		// catches a swap in either direction.
		Assert.assertTrue("The white player was not extracted correctly",
			this.g_human_vs_computer.getWhitePlayer() instanceof HumanPlayer);
		Assert.assertTrue("The white player was not extracted correctly",
			this.g_computer_vs_human.getWhitePlayer() instanceof ComputerPlayer);
	}
	
	/** Tests the getBlackPlayer function */
	public void testGetBlackPlayer() {
		// Black is the opposite case: a computer in the first game and a human in the second.
		Assert.assertTrue("The black player was not extracted correctly",
			this.g_human_vs_computer.getBlackPlayer() instanceof ComputerPlayer);
		Assert.assertTrue("The black player was not extracted correctly",
			this.g_computer_vs_human.getBlackPlayer() instanceof HumanPlayer);
	}
	
	/** Tests the getPlayerName function */
	public void testGetPlayerName() {
		Assert.assertEquals("The white player's name was not extracted correctly",
			"IHTFP", this.g_human_vs_computer.getPlayerName(true));
		Assert.assertEquals("The black player's name was not extracted correctly",
			"Indeed, IHTFP", this.g_human_vs_computer.getPlayerName(false));
	}
	
	/** Tests the getPlayerType function */
	public void testGetPlayerType() {
		Assert.assertEquals("The white player's type was not extracted correctly",
			true, this.g_human_vs_computer.getPlayerType(true));
		Assert.assertEquals("The black player's type was not extracted correctly",
			false, this.g_human_vs_computer.getPlayerType(false));
	}
	
	/** Tests the getTurn function */
	public void testGetTurn() {
		// The turn must flip after every makeMove, starting with white; the four moves take it
		// through two full cycles.
		Assert.assertEquals("The whites start", true, this.g_human_vs_computer.getTurn());
		// Fresh Move objects are used here instead of the shared fields, and the boolean argument
		// alternates to match the side that moves.
		this.g_human_vs_computer.makeMove(new Move("e2-e4", true, 999));
		Assert.assertEquals("The blacks go next", false, this.g_human_vs_computer.getTurn());
		this.g_human_vs_computer.makeMove(new Move("e7-e5", false, 999));
		Assert.assertEquals("The whites go next", true, this.g_human_vs_computer.getTurn());
		this.g_human_vs_computer.makeMove(new Move("a2-a4", true, 998));
		Assert.assertEquals("The blacks go next", false, this.g_human_vs_computer.getTurn());
		this.g_human_vs_computer.makeMove(new Move("a7-a5", false, 998));
		Assert.assertEquals("The whites go next", true, this.g_human_vs_computer.getTurn());
		Assert.assertEquals("The whites go next", true, this.g_white_checkmates.getTurn());
		Assert.assertEquals("The blacks go next", false, this.g_black_checkmates.getTurn());
	}
	
	/** Tests the getTimeLeft function */
	public void testGetTimeLeft() {
	}
	
	/** Tests the getMoveHistory function */
	public void testGetMoveHistory() {
		// Vector.equals compares element by element in order, so getMoveHistory must return a List
		// holding the same moves in play order; the empty Vector covers the starting case.
		Vector moves = new Vector();
		Assert.assertEquals("Initially, the move history should be empty",
			moves, this.g_human_vs_computer.getMoveHistory());
		// Each step plays one move and appends it to the expected list, so a history that lost,
		// duplicated or reordered a move fails at the first mismatch.
		this.g_human_vs_computer.makeMove(firstMove);
		moves.add(firstMove);
		Assert.assertEquals("Wrong history after 1st move", moves, 
			this.g_human_vs_computer.getMoveHistory());
		this.g_human_vs_computer.makeMove(secondMove);
		moves.add(secondMove);
		Assert.assertEquals("Wrong history after 2nd move", moves, 
			this.g_human_vs_computer.getMoveHistory());
		this.g_human_vs_computer.makeMove(thirdMove);
		moves.add(thirdMove);
		Assert.assertEquals("Wrong history after 3rd move", moves, 
			this.g_human_vs_computer.getMoveHistory());
		this.g_human_vs_computer.makeMove(fourthMove);
		moves.add(fourthMove);
		Assert.assertEquals("Wrong history after 4th move", moves, 
			this.g_human_vs_computer.getMoveHistory());
	}
	
	/** Tests the getMoveHistory(boolean) function */
	public void testGetMoveHistory2() {
		// The color-filtered history keeps one list per side: the first and third moves go to
		// white and the second and fourth to black.
		Vector whiteMoves = new Vector();
		Vector blackMoves = new Vector();
		Assert.assertEquals("Initially, the white move history should be empty",
			whiteMoves, this.g_human_vs_computer.getMoveHistory(true));
		Assert.assertEquals("Initially, the black move history should be empty",
			blackMoves, this.g_human_vs_computer.getMoveHistory(false));
		this.g_human_vs_computer.makeMove(firstMove);
		whiteMoves.add(firstMove);
		Assert.assertEquals("Wrong white history after 1st move", whiteMoves, 
			this.g_human_vs_computer.getMoveHistory(true));
		// After white's first move, black's history must still equal the empty Vector rather than
		// be null.
		Assert.assertEquals("Wrong black history after 1st move", blackMoves, 
			this.g_human_vs_computer.getMoveHistory(false));
		this.g_human_vs_computer.makeMove(secondMove);
		blackMoves.add(secondMove);
		Assert.assertEquals("Wrong white history after 2nd move", whiteMoves, 
			this.g_human_vs_computer.getMoveHistory(true));
		Assert.assertEquals("Wrong black history after 2nd move", blackMoves, 
			this.g_human_vs_computer.getMoveHistory(false));
		this.g_human_vs_computer.makeMove(thirdMove);
		whiteMoves.add(thirdMove);
		Assert.assertEquals("Wrong white history after 3rd move", whiteMoves, 
			this.g_human_vs_computer.getMoveHistory(true));
		Assert.assertEquals("Wrong black history after 3rd move", blackMoves, 
			this.g_human_vs_computer.getMoveHistory(false));
		this.g_human_vs_computer.makeMove(fourthMove);
		blackMoves.add(fourthMove);
		Assert.assertEquals("Wrong white history after 4th move", whiteMoves, 
			this.g_human_vs_computer.getMoveHistory(true));
		Assert.assertEquals("Wrong black history after 4th move", blackMoves, 
			this.g_human_vs_computer.getMoveHistory(false));
	}
	
	/** Test the getLastMove() function */
	public void testGetLastMove1() {
		// Before any move, getLastMove returns null instead of throwing.
		Assert.assertNull("Initially the last move should be null",
			this.g_human_vs_computer.getLastMove());
		// After each makeMove, the last move must be exactly the move just played.
		this.g_human_vs_computer.makeMove(firstMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(),
			firstMove);
		this.g_human_vs_computer.makeMove(secondMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(),
			secondMove);			
		this.g_human_vs_computer.makeMove(thirdMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(),
			thirdMove);			
		this.g_human_vs_computer.makeMove(fourthMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(),
			fourthMove);	
	}
	
	/** Test the getLastMove(boolean) function */
	public void testGetLastMove2() {
		// Both per-color variants start out as null.
		Assert.assertNull("Initially the last move should be null",
			this.g_human_vs_computer.getLastMove(true));
		Assert.assertNull("Initially the last move should be null",
			this.g_human_vs_computer.getLastMove(false));
		this.g_human_vs_computer.makeMove(firstMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(true),
			firstMove);	
		// Black has not moved yet, so its last move stays null after white's first move.
		Assert.assertNull("Wrong last move", this.g_human_vs_computer.getLastMove(false));	
		this.g_human_vs_computer.makeMove(secondMove);
		// White's last move stays firstMove while black plays; a per-color value changes only when
		// that color moves. For example, after the third move white's becomes thirdMove while
		// black's stays secondMove.
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(true),
			firstMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(false),
			secondMove);			
		this.g_human_vs_computer.makeMove(thirdMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(true),
			thirdMove);	
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(false),
			secondMove);			
		this.g_human_vs_computer.makeMove(fourthMove);
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(true),
			thirdMove);	
		Assert.assertEquals("Wrong last move", this.g_human_vs_computer.getLastMove(false),
			fourthMove);	
	}
	
	/** Test the isOver() function */
	public void testIsOver() {
		// A game with only an opening move must not report being over, while the two scripted
		// games reached checkmate in setUp and must.
		Assert.assertFalse("Initially the game is not over",
			this.g_human_vs_computer.isOver());
		this.g_human_vs_computer.makeMove(firstMove);
		Assert.assertFalse("Game should not be over", this.g_human_vs_computer.isOver());
		Assert.assertTrue("Game should be over after white checkmates", 
			this.g_white_checkmates.isOver());
		Assert.assertTrue("Game should be over after black checkmates", 
			this.g_black_checkmates.isOver());
	}
	
	/** Test the getWinner() function */
	public void testGetWinner() {
		// success records that GameNotOverException was thrown; a StalemateException fails the
		// test, so getWinner on an unfinished game must raise the not-over exception specifically.
		boolean success = false;
		try {
			this.g_human_vs_computer.getWinner();
		} catch (GameNotOverException e) {
			success = true;
		} catch (StalemateException e) {
			Assert.fail("Should not be a stalemale");
		}
		Assert.assertTrue("Should have thrown an exception", success);
		// One move still leaves the game unfinished, so the same exception is expected again.
		this.g_human_vs_computer.makeMove(firstMove);
		success = false;
		try {
			this.g_human_vs_computer.getWinner();
		} catch (GameNotOverException e) {
			success = true;
		} catch (StalemateException e) {
			Assert.fail("Should not be a stalemale");
		}
		Assert.assertTrue("Should have thrown an exception", success);
		// For a game ended by checkmate, getWinner must return a color (true for white, false for
		// black) and throw neither exception.
		try {
			Assert.assertEquals("Black should win", false, this.g_white_checkmates.getWinner());
		} catch (GameNotOverException e) {
			Assert.fail("Game should be over");
		} catch (StalemateException e) {
			Assert.fail("Should not be a stalemale");
		}
		try {
			Assert.assertEquals("White should win", true, this.g_black_checkmates.getWinner());
		} catch (GameNotOverException e) {
			Assert.fail("Game should be over");
		} catch (StalemateException e) {
			Assert.fail("Should not be a stalemale");
		}
	}
	
	/** Test the getEndOfGameReason() function */
	public void testGetEndOfGameReason() {
		// getEndOfGameReason follows the same rule as getWinner and throws GameNotOverException
		// while the game is still running.
		boolean success = false;
		try {
			this.g_human_vs_computer.getEndOfGameReason();
		} catch (GameNotOverException e) {
			success = true;
		}
		Assert.assertTrue("Should have thrown an exception", success);
		this.g_human_vs_computer.makeMove(firstMove);
		success = false;
		try {
			this.g_human_vs_computer.getEndOfGameReason();
		} catch (GameNotOverException e) {
			success = true;
		}
		Assert.assertTrue("Should have thrown an exception", success);
		try {
			// Both checkmated games must report the same integer reason code, 2, whichever side
			// delivered the mate.
			Assert.assertEquals("Black should win", 2, this.g_white_checkmates.getEndOfGameReason());
		} catch (GameNotOverException e) {
			Assert.fail("Game should be over");
		}
		try {
			Assert.assertEquals("White should win", 2, this.g_black_checkmates.getEndOfGameReason());
		} catch (GameNotOverException e) {
			Assert.fail("Game should be over");
		}
	}
	
	/** Test the getEndOfGameReasonAsString() function */
	public void testEndOfGameReasonAsString() {
		// The string form must read "checkmate" for both scripted games, the counterpart of the
		// integer code checked in the previous test.
		boolean success = false;
		try {
			this.g_human_vs_computer.getEndOfGameReasonAsString();
		} catch (GameNotOverException e) {
			success = true;
		}
		Assert.assertTrue("Should have thrown an exception", success);
		this.g_human_vs_computer.makeMove(firstMove);
		success = false;
		try {
			this.g_human_vs_computer.getEndOfGameReasonAsString();
		} catch (GameNotOverException e) {
			success = true;
		}
		Assert.assertTrue("Should have thrown an exception", success);
		try {
			Assert.assertEquals("Black should win", "checkmate", this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e) {
			Assert.fail("Game should be over");
		}
		try {
			Assert.assertEquals("White should win", "checkmate", this.g_black_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e) {
			Assert.fail("Game should be over");
		}
	}
	
	/** Tests the setGameOver(String, String) function */
	public void testSetGameOver() {
		// setGameOver takes the winner as "white" or "black" and the reason as a string. The test
		// calls it repeatedly on one already finished game, so each call must replace the previous
		// winner and reason rather than keep the first.
		this.g_white_checkmates.setGameOver("white", "checkmate");
		try {
			Assert.assertEquals("White should win because of checkmate", 
				"checkmate", 
				this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e1) {
			Assert.fail("Game should not be a stalemate");
		}
		try {
			// The "white" winner string must come back from getWinner as true.
			Assert.assertEquals("White should win because of checkmate", 
				true, 
				this.g_white_checkmates.getWinner());
		} catch (GameNotOverException e1) {
			Assert.fail("Game should be over");
		} catch (StalemateException e1) {
			Assert.fail("Game should not be a stalemate");
		}

		// Switching the winner to "black" must turn getWinner to false while the reason string
		// stays "checkmate".
		this.g_white_checkmates.setGameOver("black", "checkmate");
		try {
			Assert.assertEquals("Black should win because of checkmate", 
				"checkmate", 
				this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e2) {
			Assert.fail("Game should be over");
		}
		try {
			Assert.assertEquals("Black should win because of checkmate", 
				false, 
				this.g_white_checkmates.getWinner());
		} catch (GameNotOverException e3) {
			Assert.fail("Game should be over");
		} catch (StalemateException e3) {
			Assert.fail("Game should not be a stalemate");
		}

		// The reason passed in, here "piecesLost", is returned unchanged by
		// getEndOfGameReasonAsString, and the same white-to-true, black-to-false mapping holds.
		this.g_white_checkmates.setGameOver("white", "piecesLost");
		try {
			Assert.assertEquals("White should win because of losing the pieces", 
				"piecesLost", 
				this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e4) {
			Assert.fail("Game should be over");
		}
		try {
			Assert.assertEquals("White should win because of losing the pieces", 
				true, 
				this.g_white_checkmates.getWinner());
		} catch (GameNotOverException e5) {
			Assert.fail("Game should be over");
		} catch (StalemateException e5) {
			Assert.fail("Game should not be a stalemate");
		}

		this.g_white_checkmates.setGameOver("black", "piecesLost");
		try {
			Assert.assertEquals("Black should win because of losing the pieces", 
				"piecesLost", 
				this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e6) {
			Assert.fail("Game should be over");
		}
		try {
			Assert.assertEquals("Black should win because of losing the pieces", 
				false, 
				this.g_white_checkmates.getWinner());
		} catch (GameNotOverException e7) {
			Assert.fail("Game should be over");
		} catch (StalemateException e7) {
			Assert.fail("Game should not be a stalemate");
		}

		
		// "timeExpired" goes through the same pair of checks for each winner.
		this.g_white_checkmates.setGameOver("white", "timeExpired");
		try {
			Assert.assertEquals("White should win because of running out of time", 
				"timeExpired", 
				this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e8) {
			Assert.fail("Game should be over");
		}
		try {
			Assert.assertEquals("White should win because of running out of time", 
				true, 
				this.g_white_checkmates.getWinner());
		} catch (GameNotOverException e9) {
			Assert.fail("Game should be over");
		} catch (StalemateException e9) {
			Assert.fail("Game should not be a stalemate");
		}

		this.g_white_checkmates.setGameOver("black", "timeExpired");
		try {
			Assert.assertEquals("Black should win because of running out of time", 
				"timeExpired", 
				this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e10) {
			Assert.fail("Game should be over");
		}
		try {
			Assert.assertEquals("Black should win because of running out of time", 
				false, 
				this.g_white_checkmates.getWinner());
		} catch (GameNotOverException e11) {
			Assert.fail("Game should be over");
		} catch (StalemateException e11) {
			Assert.fail("Game should not be a stalemate");
		}

		// With the reason "stalemate", the winner argument is "black", yet getWinner must throw
		// StalemateException instead of returning a color.
		this.g_white_checkmates.setGameOver("black", "stalemate");
		try {
			Assert.assertEquals("Game should be stalemate", 
				"stalemate", 
				this.g_white_checkmates.getEndOfGameReasonAsString());
		} catch (GameNotOverException e12) {
			Assert.fail("Game should be over");
		}
		// succeeded is set only in the StalemateException handler, so a normal return from
		// getWinner leaves it false and fails the final assertion.
		boolean succeeded = false;

		try {
			this.g_white_checkmates.getWinner();
		} catch (GameNotOverException e13) {
			Assert.fail("Game should be over");
		} catch (StalemateException e13) {
			succeeded = true;
		}
		Assert.assertTrue("Game should be stalemate", succeeded);

	}
	
	/** Test the makeMove() function */
	public void testMakeMove() {		
		// makeMove must update both the board and the full history in one call; the expected board
		// again comes from a fresh Board given the same move.
		Vector moves = new Vector();
		g_simple.makeMove(firstMove);
		moves.add(firstMove);
		Board testBoard = new Board();
		testBoard.makeMove(firstMove);
		Assert.assertTrue("Board was not changed", equalBoards(testBoard, this.g_simple.getBoard()));
		Assert.assertEquals("Move history was not updated", moves, this.g_simple.getMoveHistory());
	}
	
	/** Test the replay function */
	public void testReplay() {
		// These are the four moves of g_black_checkmates, replayed onto g_simple, which setUp has
		// just rebuilt, so replay starts from the initial position.
		Vector moves = new Vector();
		moves.add(this.bc1);
		moves.add(this.bc2);
		moves.add(this.bc3);
		moves.add(this.bc4);
		try {
			// replay declares InvalidGameException, and for this legal sequence it must not throw.
			this.g_simple.replay(moves);
		} catch (InvalidGameException e) {
			Assert.fail("Game should have been considered legal");
		}
		// The reference board applies the same moves directly to a fresh Board; replay must leave
		// both the history and the position matching it.
		Board board = new Board();
		board.makeMove(this.bc1);
		board.makeMove(this.bc2);
		board.makeMove(this.bc3);
		board.makeMove(this.bc4);
		Assert.assertEquals("Move history is incorrect", moves, this.g_simple.getMoveHistory());
		Assert.assertTrue("Board is incorrect", equalBoards(board, this.g_simple.getBoard()));
		// bc1 and bc3 are both white pawn moves, so this list has white moving twice with no black
		// move between them; replaying it must raise InvalidGameException.
		Vector bogusMoves = new Vector();
		bogusMoves.add(this.bc1);
		bogusMoves.add(this.bc3);
		boolean success = false;
		try {
			// The invalid list is replayed on a different game than the valid one, so the earlier
			// replay cannot affect this result.
			this.g_computer_vs_human.replay(bogusMoves);
		} catch (InvalidGameException e) {
			success = true;
		}
		Assert.assertTrue("Did not catch invalid move", success);
	}
	
	/** Aux function to determine if two boards are equal
	 *	@param board1 the first board to be compared
	 *	@param board2 the second board to be compared
	 *	@return true if the boards are equal
	 *	@return false otherwise 
	 */
	private boolean equalBoards(Board board1, Board board2) {
		
		// Both coordinates run from 0 through 8 inclusive, so 81 pairs are probed. Pieces are
		// compared with != on references, so for a square to count as equal, pieceAt must return
		// the identical reference from both boards.
		for (int x = 0; x <= 8; x++) {
			for (int y = 0; y <= 8; y++) {
				if (board1.pieceAt(x, y) != board2.pieceAt(x, y))
					return false;
			}
		}
		// Matching pieces alone are not enough, because the side to move must also agree: the same
		// position with the other player to move counts as a different board.
		if (board1.whiteToMove() != board2.whiteToMove())
			return false;
		return true;
	}
}
