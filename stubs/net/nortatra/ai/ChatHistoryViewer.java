// Stand-in for the remote game host's interface of the same name; the host itself is not to be had.
package net.nortatra.ai;

/**
 * Handed to each player by the host; the plug-in calls nothing of it.
 */
public interface ChatHistoryViewer {
}
