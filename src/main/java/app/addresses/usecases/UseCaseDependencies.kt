/*
 * Groups five repositories for the use cases. RegionMapper reads featureToggleRepository and
 * regionsRepository and casts them to concrete implementations, so those fields must hold those
 * types.
 */
package app.addresses.usecases

import healthcheck.HealthCheckSourceHolder
import app.featuretoggles.data.FeatureToggleRepository
import app.feature.FeatureSource
import app.address.geocode.RegionsRepository
import settings.SettingsRepository

class UseCaseDependencies(
    val healthCheckRepository: HealthCheckSourceHolder,
    val regionsRepository: RegionsRepository,
    val loyaltyLevelRepository: FeatureSource,
    val settingsRepository: SettingsRepository,
    val featureToggleRepository: FeatureToggleRepository
)
