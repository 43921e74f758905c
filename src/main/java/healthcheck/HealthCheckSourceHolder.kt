package healthcheck

import app.health.HealthCheckRepository

/**
 * Holds the source for health checks.
 */
class HealthCheckSourceHolder(
    val healthCheckNetworkSource: HealthCheckRepository,
)
