/*
 * Pairs an agent with how urgently it should be chased.
 */
package belnenex;

public class c_CHASED {
	public c_AGENT agent;
	public float urgency;
	public c_CHASED(c_AGENT in_agent, float in_urgency) {
		agent = in_agent;
		urgency = in_urgency;
	}
}
