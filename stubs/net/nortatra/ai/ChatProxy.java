// Stand-in for the remote game host's interface of the same name; the host itself is not to be had.
package net.nortatra.ai;

/**
 * Sends a chat line to the opponent through the host.
 */
public interface ChatProxy {

	public void sendChat(String message);
}
