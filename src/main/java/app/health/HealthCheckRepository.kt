package app.health

import api.HealthcheckApi

/**
 * Holds the health-check API (the splash's start-up chain calls it) and declares no members of its own.
 */
class HealthCheckRepository(
    val healthCheckApi: HealthcheckApi
)
