/*
 * Keeps one entry per living agent with an urgency. Add overwrites the urgency of an agent already
 * listed, while Reset zeroes every urgency but keeps the entries.
 */
package belnenex;

import java.util.ArrayList;
import java.util.List;

public class c_CHASELIST {
	List<c_CHASED> chaseList = new ArrayList<c_CHASED>();

	int NumberToChase() {
		return (chaseList.size());
	}

	c_CHASED GetChased(int index) {
		// An out-of-range index gives null instead of throwing.
		return (index < chaseList.size() && index >= 0) ? chaseList.get(index) : null;
	}

	public void Reset() {
		int nc = chaseList.size();
		for(int i = 0; i < nc; i++) {
			chaseList.get(i).urgency = 0.0f;
		}
	}

	public void Add(c_AGENT agent, float urgency) {
		// Null or dead agents are ignored; identity, not equality, decides if one is already
		// listed.
		if (agent != null && agent.IsAlive() == true) {
			int i;
			for (i = 0; i < chaseList.size(); i++) {
				c_CHASED c = chaseList.get(i);
				if (c.agent == agent) {
					c.urgency = urgency;
					return;
				}
			}
			c_CHASED newChased = new c_CHASED(agent, urgency);
			chaseList.add(newChased);
		}
	}
}
