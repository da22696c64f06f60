/*
 * Saves a game to XML and rebuilds a playable game from it. save builds a DOM tree from the game's
 * players, move history and, if the game is over, its result, and writes it indented to the file.
 * load parses the file and checks the players. It then creates a new Game, replays the listed
 * moves, restores both clocks and applies any saved end that replay did not reach. Failures come
 * out as FileNotFoundException, UnreadableException or InvalidFormatException.
 */
package nortatra.fileio;

import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.main.Game;
import nortatra.main.GameNotOverException;
import nortatra.main.InvalidGameException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Saves a game to an XML file and loads it back:
 * 
 * <pre>
 * &lt;game&gt;
 *   &lt;player color="white" name="..." type="human" initialTime="600000" timeLeft="590000"/&gt;
 *   &lt;player color="black" name="..." type="computer" initialTime="600000" timeLeft="580000"/&gt;
 *   &lt;moves&gt;&lt;move timeLeft="590000"&gt;e2-e4&lt;/move&gt;...&lt;/moves&gt;
 *   &lt;result winner="black" reason="timeExpired"/&gt;   (only when the game is over)
 * &lt;/game&gt;
 * </pre>
 * 
 * Times are in milliseconds, moves in the order played, white first; a stalemate has no winner.
 */
public class Fileio {

	/**
	 * Index 0 is white and index 1 is black; both methods map index i to the boolean color i == 0,
	 * so true means white.
	 */
	private static final String[] COLORS = { "white", "black" };

	public void save(File file, Game game) throws FileNotFoundException, InvalidFormatException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("game");
			doc.appendChild(root);
			for (int i = 0; i < COLORS.length; i++) {
				boolean color = (i == 0);
				Element player = doc.createElement("player");
				player.setAttribute("color", COLORS[i]);
				player.setAttribute("name", game.getPlayerName(color));
				player.setAttribute("type", game.getPlayerType(color) == Game.HUMANPLAYER ? "human" : "computer");
				// The starting clock comes from the Player object and the current one from the
				// game, so a saved file keeps both.
				player.setAttribute("initialTime", Long.toString(
					(color ? game.getWhitePlayer() : game.getBlackPlayer()).getInitialTime()));
				player.setAttribute("timeLeft", Long.toString(game.getTimeLeft(color)));
				root.appendChild(player);
			}
			Element moves = doc.createElement("moves");
			List history = game.getMoveHistory();
			for (int i = 0; i < history.size(); i++) {
				Move mv = (Move) history.get(i);
				Element move = doc.createElement("move");
				// Each move keeps the clock it was stamped with when played; load reads it back
				// through readTime.
				move.setAttribute("timeLeft", Long.toString(mv.getTimeLeft()));
				move.setTextContent(mv.toString());
				moves.appendChild(move);
			}
			root.appendChild(moves);
			if (game.isOver()) {
				Element result = doc.createElement("result");
				try {
					// For a stalemate getWinner throws before setAttribute runs, so the result
					// element then holds only a reason.
					result.setAttribute("winner", game.getWinner() ? "white" : "black");
				} catch (StalemateException e) {
					// a draw has no winner
				}
				result.setAttribute("reason", game.getEndOfGameReasonAsString());
				root.appendChild(result);
			}

			// The stream is opened only after the whole tree is built, so a failure while building
			// leaves the file untouched.
			FileOutputStream out = new FileOutputStream(file);
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.transform(new DOMSource(doc), new StreamResult(out));
			} finally {
				// Closed in finally, so the file handle is released even when transform throws.
				out.close();
			}
		} catch (FileNotFoundException e) {
			// Rethrown unchanged ahead of the IOException branch that would otherwise catch it, so
			// the caller can tell a path that cannot be opened from other write failures.
			throw e;
		} catch (IOException | ParserConfigurationException | TransformerException | GameNotOverException e) {
			throw new InvalidFormatException("The game could not be written: " + e.getMessage());
		}
	}

	public Game load(File file) throws FileNotFoundException, UnreadableException, InvalidFormatException {
		// A missing path or a directory is reported as FileNotFoundException before any parsing.
		if (!file.isFile()) {
			throw new FileNotFoundException(file + " is not a file");
		}
		Element root;
		try {
			// Malformed XML and I/O problems both become UnreadableException, with different
			// messages; InvalidFormatException is kept for well-formed XML that does not describe
			// a valid game.
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		} catch (SAXException e) {
			throw new UnreadableException(file + " is not a game file: " + e.getMessage());
		} catch (IOException | ParserConfigurationException e) {
			throw new UnreadableException(file + " cannot be read: " + e.getMessage());
		}
		if (!root.getTagName().equals("game")) {
			throw new InvalidFormatException(file + " does not hold a game");
		}

		String[] names = new String[2];
		boolean[] types = new boolean[2];
		long[] initialTimes = new long[2];
		long[] timesLeft = new long[2];
		// getElementsByTagName searches all descendants, and players are matched by their color
		// attribute, not by position; if two share a color, the last one wins.
		NodeList players = root.getElementsByTagName("player");
		for (int i = 0; i < COLORS.length; i++) {
			Element player = null;
			for (int j = 0; j < players.getLength(); j++) {
				if (COLORS[i].equals(((Element) players.item(j)).getAttribute("color"))) {
					player = (Element) players.item(j);
				}
			}
			if (player == null || !player.hasAttribute("name")) {
				throw new InvalidFormatException("The " + COLORS[i] + " player is missing");
			}
			names[i] = player.getAttribute("name");
			String type = player.getAttribute("type");
			// A missing type attribute reads as an empty string and is rejected here as well.
			if (!type.equals("human") && !type.equals("computer")) {
				throw new InvalidFormatException("Unknown player type: " + type);
			}
			types[i] = type.equals("human") ? Game.HUMANPLAYER : Game.COMPUTERPLAYER;
			initialTimes[i] = readTime(player, "initialTime");
			timesLeft[i] = readTime(player, "timeLeft");
		}

		Game game = new Game(types[0], types[1], initialTimes[0], initialTimes[1], names[0], names[1]);

		Vector moves = new Vector();
		NodeList moveNodes = root.getElementsByTagName("move");
		for (int i = 0; i < moveNodes.getLength(); i++) {
			Element move = (Element) moveNodes.item(i);
			try {
				// The mover's color comes from the position in the list: an even index is white,
				// so index 2, the third move, is white. A RuntimeException from Move becomes
				// InvalidFormatException, while readTime's own exception passes through unchanged.
				moves.add(new Move(move.getTextContent().trim(), i % 2 == 0, readTime(move, "timeLeft")));
			} catch (RuntimeException e) {
				throw new InvalidFormatException("Not a move: " + move.getTextContent());
			}
		}
		try {
			// An illegal sequence found by replay is reported as InvalidFormatException carrying
			// replay's message.
			game.replay(moves);
		} catch (InvalidGameException e) {
			throw new InvalidFormatException(e.getMessage());
		}
		// The clocks are set after replay, so the game continues with the saved timeLeft values.
		game.getWhitePlayer().setTime(timesLeft[0]);
		game.getBlackPlayer().setTime(timesLeft[1]);

		// An end that replay cannot reach, such as time expired, is taken from the file.
		NodeList results = root.getElementsByTagName("result");
		// The file's result is applied only when replay has not already ended the game; otherwise
		// it is ignored.
		if (results.getLength() > 0 && !game.isOver()) {
			Element result = (Element) results.item(0);
			String reason = result.getAttribute("reason");
			String winner = result.getAttribute("winner");
			if (winner.equals("") && reason.equals("stalemate")) {
				winner = "white"; // setGameOver wants a winner even for a stalemate, where it is ignored
			}
			try {
				game.setGameOver(winner, reason);
			} catch (RuntimeException e) {
				throw new InvalidFormatException("Unknown result: " + winner + " " + reason);
			}
		}
		return game;
	}

	/**
	 * A missing attribute reads as an empty string and fails to parse like any non-number; for
	 * example, timeLeft="abc" gives the message Not a time: timeLeft="abc".
	 */
	private static long readTime(Element element, String attribute) throws InvalidFormatException {
		try {
			return Long.parseLong(element.getAttribute(attribute));
		} catch (NumberFormatException e) {
			throw new InvalidFormatException("Not a time: " + attribute + "=\"" + element.getAttribute(attribute) + "\"");
		}
	}
}
