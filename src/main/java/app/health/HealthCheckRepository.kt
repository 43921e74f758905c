package app.health

import api.HealthcheckApi

/**
 * Holds the health-check API privately and declares no members of its own.
 */
class HealthCheckRepository(
    private val healthCheckApi: HealthcheckApi
)
