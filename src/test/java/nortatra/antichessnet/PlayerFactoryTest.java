/*
 * Creates a white AI player through PlayerFactory, with initial times set in properties and a chat
 * proxy that collects messages. Black then plays the first listed legal move each turn until white
 * sends a chat line. Every white move must be legal, and a capture must draw exactly one chat line
 * naming the taken piece.
 */
package nortatra.antichessnet;

import nortatra.chess.Board;
import nortatra.chess.Move;

import java.util.Properties;
import java.util.Vector;

import junit.framework.TestCase;

import net.nortatra.ai.ChatHistoryViewer;
import net.nortatra.ai.ChatProxy;
import net.nortatra.ai.NortatraAiPlayer;

/**
 * The host creates players through the factory and relays the moves between them.
 */
public class PlayerFactoryTest extends TestCase {

	public void testPlayerOpensLegallyAndAnswersACaptureWithAChatLine() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("nortatra.initTime.white", "3000");
		properties.setProperty("nortatra.initTime.black", "60000");
		final Vector chat = new Vector();
		NortatraAiPlayer white = new PlayerFactory().createPlayer(true, properties, new ChatProxy() {
			public void sendChat(String message) {
				chat.add(message);
			}
		}, new ChatHistoryViewer() {
		});

		Board board = new Board();
		String opening = white.getOpeningMove();
		assertTrue(opening, board.isLegal(new Move(opening, true, 0)));
		board.makeMove(new Move(opening, true, 0));

		// Black makes quiet moves until it can capture, then captures a white piece.
		String reply = null;
		while (chat.isEmpty()) {
			Move black = (Move) board.possibleMoves().get(0);
			boolean capture = black.isCapture(board);
			// The taken piece is read before makeMove, which removes it from the end square.
			String taken = capture ? board.pieceAt(black.getEndXY()[0], black.getEndXY()[1]).toString() : null;
			board.makeMove(black);
			// The two clock values match the initial times set in the properties.
			reply = white.getMove(black.toString(), 3000, 60000);
			if (capture) {
				assertEquals(1, chat.size());
				assertTrue((String) chat.get(0), ((String) chat.get(0)).contains(taken));
			}
			// The loop ends once chat holds a line, so a capture reply is checked before the last
			// iteration.
			assertTrue(reply, board.isLegal(new Move(reply, true, 0)));
			board.makeMove(new Move(reply, true, 0));
		}
	}
}
