package agent.useraction;

import agent.core.AgentFlags;

/**
 * Holds user action keys.
 */
public abstract class UserActionKeys {
    public static final String supplierKey;

    static {
        // reading the flag makes sure AgentFlags is initialised first
        boolean enabled = AgentFlags.agentEnabled;
        supplierKey = "dtxUserActionSupplier";
    }
}
