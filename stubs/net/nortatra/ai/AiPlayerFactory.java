// Stand-in for the remote game host's interface of the same name; the host itself is not to be had.
package net.nortatra.ai;

import java.util.Properties;

/**
 * What the host loads from a plug-in: it asks which rulesets are played and creates the players.
 */
public interface AiPlayerFactory {

	public NortatraAiPlayer createPlayer(boolean isWhite, Properties gameProperties, ChatProxy chatProxy, ChatHistoryViewer viewer);

	public String[] getSupportedRulesets();
}
