/*
 * Takes a FeatureToggleRepository as a constructor parameter but keeps no property for it.
 */
package app.delivery

import app.featuretoggles.data.FeatureToggleRepository

class FeedDependencies(feedRepository: FeatureToggleRepository)
