/*
 * Process-wide agent switches: an atomic started marker and a plain enabled flag.
 */
package agent.core;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AgentFlags {

    public static final AtomicBoolean startedFlag = new AtomicBoolean(false);

    public static boolean agentEnabled = false;
}
