// Example of the remote game host's part, standing in for the host, which is not to be had.
package net.nortatra.ai;

import java.util.Arrays;
import java.util.Properties;

/**
 * Loads the player factory named on the command line, creates a white and a black player and
 * relays their moves until one of them answers no move or the given number of moves is made.
 * 
 * Usage: ExampleHost factoryClass [maxMoves [initialTimeMillis]]
 */
public class ExampleHost {

	public static void main(String[] args) throws Exception {
		AiPlayerFactory factory = (AiPlayerFactory) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		int maxMoves = args.length > 1 ? Integer.parseInt(args[1]) : 100;
		String initTime = args.length > 2 ? args[2] : "60000";

		String[] rulesets = factory.getSupportedRulesets();
		System.out.println("Rulesets: " + Arrays.toString(rulesets));
		if (rulesets.length == 0) {
			System.out.println("The factory supports no ruleset.");
			System.exit(1);
		}

		Properties properties = new Properties();
		properties.setProperty("nortatra.initTime.white", initTime);
		properties.setProperty("nortatra.initTime.black", initTime);
		String[] colors = { "white", "black" };
		NortatraAiPlayer[] players = new NortatraAiPlayer[2];
		long[] clocks = new long[2];
		for (int i = 0; i < 2; i++) {
			final String color = colors[i];
			players[i] = factory.createPlayer(i == 0, properties, new ChatProxy() {
				public void sendChat(String message) {
					System.out.println(color + " says: " + message);
				}
			}, new ChatHistoryViewer() {
			});
			clocks[i] = Long.parseLong(initTime);
		}

		int side = 0;
		long start = System.currentTimeMillis();
		String move = players[side].getOpeningMove();
		for (int count = 1; move != null; count++) {
			clocks[side] -= System.currentTimeMillis() - start;
			System.out.println("Move " + count + ": " + colors[side] + " " + move + " (" + clocks[side] + " ms left)");
			if (count >= maxMoves) {
				break;
			}
			side = 1 - side;
			start = System.currentTimeMillis();
			move = players[side].getMove(move, clocks[side], clocks[1 - side]);
		}
		if (move == null) {
			System.out.println(colors[side] + " answers no move: the game is over.");
		}
		// The players' searches run on threads of their own.
		System.exit(0);
	}
}
