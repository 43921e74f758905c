/*
 * Exposes the constant key dtxSelfMonitoring, set once during class initialization.
 */
package app.monitoring;

import agent.core.AgentFlags;

public abstract class MonitoringConfig {
    public static final String selfMonitoringKey;

    static {
        boolean isEnabled = AgentFlags.agentEnabled;
        selfMonitoringKey = "dtxSelfMonitoring";
    }
}
