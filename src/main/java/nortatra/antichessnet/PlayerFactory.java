/*
 * Creates a RemotePlayer for one side, passing the color, that side's starting time read from the
 * game properties, and the chat proxy; it also reports the one ruleset name it supports.
 */
package nortatra.antichessnet;

import java.util.Properties;

import net.nortatra.ai.AiPlayerFactory;
import net.nortatra.ai.NortatraAiPlayer;
import net.nortatra.ai.ChatHistoryViewer;
import net.nortatra.ai.ChatProxy;

public class PlayerFactory implements AiPlayerFactory {

   public NortatraAiPlayer createPlayer(boolean isWhite, Properties gameProperties, ChatProxy chatProxy, ChatHistoryViewer viewer) {
      return new RemotePlayer(
            isWhite,
            isWhite ? Long.valueOf(gameProperties.getProperty("nortatra.initTime.white")).longValue() : Long.valueOf(gameProperties.getProperty("nortatra.initTime.black")).longValue(),
            chatProxy);
   }

   public String[] getSupportedRulesets() {
      return new String[] { "6170-spring-2003" };
   }

}
