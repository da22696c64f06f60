package nortatra.ui;

import nortatra.main.Game;
import nortatra.main.NortaTra;

import junit.framework.TestCase;

/**
 * The main window, as NortaTra.main opens it.
 */
public class UITest extends TestCase {

	public void testMoveMadeOnTheBoardIsPlayed() throws Exception {
		NortaTra nortaTra = new NortaTra();
		UI ui = new UI(nortaTra);
		try {
			assertFalse(ui.isStarted());
			ui.startGame(); // as the New Game form does when closed with no game
			ui.newGame(true, true, 60000, 60000, "A", "B");
			ui.startGame();
			Game game = nortaTra.getGame();
			long end = System.currentTimeMillis() + 2000;
			while (game.getMoveHistory().isEmpty() && System.currentTimeMillis() < end) {
				ui.notifyMove(4, 1, 4, 3);
				Thread.sleep(50);
			}
			assertEquals("[e2-e4]", game.getMoveHistory().toString());
			assertFalse(ui.getTurn());
			assertTrue(ui.canUndo(true));
		} finally {
			nortaTra.stopGame();
			ui.dispose();
		}
	}
}
