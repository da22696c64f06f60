/*
 * Checks that a game saved to an XML temp file and loaded back matches the saved game. It compares
 * the board, the moves with their clock readings, the turn, the end state, and each side's name,
 * type and clock. setUp gives every test a fresh temp file, and tearDown stops any game NortaTra
 * runs and deletes the file. Games are saved and loaded either through NortaTra or directly
 * through Fileio. The last test writes broken files by hand and expects a distinct exception for
 * each kind of failure.
 */
package nortatra.fileio;

import nortatra.chess.Move;
import nortatra.main.Game;
import nortatra.main.NortaTra;
import nortatra.player.HumanPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * Games saved through NortaTra and loaded back.
 */
public class FileioTest extends TestCase {

	/**
	 * JUnit 3 builds a new test object for each test method, so each test gets its own NortaTra.
	 */
	private NortaTra nortaTra = new NortaTra();
	private File file;

	protected void setUp() throws Exception {
		// The temp file exists and is empty; tests fill it through write or a save.
		file = File.createTempFile("nortatra", ".xml");
	}

	protected void tearDown() {
		// Runs after every test, including the one that never creates a game.
		nortaTra.stopGame();
		file.delete();
	}

	private void write(String text) throws Exception {
		// FileWriter truncates the file, so each write replaces what the previous one left.
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	/**
	 * Pairs each move's text with its clock reading, e.g. "f2-f3 59000", so comparing the lists
	 * checks moves and times together and in order.
	 */
	private static List moveTexts(Game game) {
		List texts = new Vector();
		for (int i = 0; i < game.getMoveHistory().size(); i++) {
			Move move = (Move) game.getMoveHistory().get(i);
			texts.add(move + " " + move.getTimeLeft());
		}
		return texts;
	}

	private void assertSameGame(Game saved, Game loaded) throws Exception {
		assertEquals(saved.getBoard().toString(), loaded.getBoard().toString());
		assertEquals(moveTexts(saved), moveTexts(loaded));
		assertEquals(saved.getTurn(), loaded.getTurn());
		assertEquals(saved.isOver(), loaded.isOver());
		// i = 0 checks white (true) and i = 1 checks black (false).
		for (int i = 0; i < 2; i++) {
			boolean color = (i == 0);
			assertEquals(saved.getPlayerName(color), loaded.getPlayerName(color));
			assertEquals(saved.getPlayerType(color), loaded.getPlayerType(color));
			assertEquals(saved.getTimeLeft(color), loaded.getTimeLeft(color));
		}
	}

	public void testRunningGameLoadsAsSaved() throws Exception {
		// White is a human with 300000 ms and black a computer with 2000 ms, as the initial-time
		// checks below confirm.
		Game game = nortaTra.createGame(true, false, 300000, 2000, "Ann", "Deep");
		nortaTra.startGame();
		HumanPlayer white = (HumanPlayer) game.getWhitePlayer();
		// setMove is refused until getMove waits on the game thread, so it is retried.
		while (!white.setMove(new Move("e2-e4", true, 0))) {
			Thread.sleep(20);
		}
		// Waits, with no timeout, for the computer's reply.
		while (game.getMoveHistory().size() < 2) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		// Pausing holds the clocks at once; stopping then keeps saveGame from resuming them, so
		// they hold still from the save to the comparison.
		nortaTra.pauseGame();
		nortaTra.stopGame();
		nortaTra.saveGame(file.getPath());

		Game loaded = nortaTra.loadGame(file.getPath());
		assertSameGame(game, loaded);
		// Initial times are not part of assertSameGame, so they are checked here.
		assertEquals(300000, loaded.getWhitePlayer().getInitialTime());
		assertEquals(2000, loaded.getBlackPlayer().getInitialTime());
	}

	public void testFinishedGamesLoadFinished() throws Exception {
		// lost on time, which replaying the moves cannot show
		Game game = nortaTra.createGame(true, true, 300, 60000, "A", "B");
		nortaTra.startGame();
		while (!game.isOver()) {
			Thread.sleep(20);
		}
		nortaTra.saveGame(file.getPath());
		// A file written through NortaTra is read back with Fileio directly.
		Game loaded = new Fileio().load(file);
		assertSameGame(game, loaded);
		assertEquals(false, loaded.getWinner());
		assertEquals("timeExpired", loaded.getEndOfGameReasonAsString());

		// black gives mate, so white wins
		game = new Game(true, false, 60000, 60000, "A", "B");
		game.replay(Arrays.asList(new Move[] { new Move("f2-f3", true, 59000), new Move("e7-e6", false, 58000),
			new Move("g2-g4", true, 57000), new Move("d8-h4", false, 56000) }));
		new Fileio().save(file, game);
		loaded = new Fileio().load(file);
		assertSameGame(game, loaded);
		assertEquals(true, loaded.getWinner());
		assertEquals("checkmate", loaded.getEndOfGameReasonAsString());
	}

	public void testFilesThatHoldNoGame() throws Exception {
		// Text that is not XML at all gives UnreadableException, not InvalidFormatException.
		write("Dear diary,");
		try {
			new Fileio().load(file);
			fail();
		} catch (UnreadableException e) {
		}

		String players = "<game><player color='white' name='A' type='human' initialTime='1000' timeLeft='900'/>"
			+ "<player color='black' name='B' type='computer' initialTime='1000' timeLeft='900'/>";
		// The XML is well formed, but black's e7-e4 cannot be played, so the game itself is
		// invalid.
		write(players + "<moves><move timeLeft='900'>e2-e4</move><move timeLeft='900'>e7-e4</move></moves></game>");
		try {
			new Fileio().load(file);
			fail("e7-e4 is not a legal move");
		} catch (InvalidFormatException e) {
		}

		// String.replace removes timeLeft from both players, and the file has no moves element.
		write(players.replace("timeLeft='900'/>", "/>") + "</game>");
		try {
			new Fileio().load(file);
			fail("the time left is missing");
		} catch (InvalidFormatException e) {
		}

		try {
			// A missing file surfaces as FileNotFoundException, not as one of the format
			// exceptions.
			new Fileio().load(new File(file.getPath() + ".missing"));
			fail();
		} catch (FileNotFoundException e) {
		}
	}
}
