package app.toggle

import dao.FeatureToggleDao

/**
 * Holds the feature toggle DAO so it can be passed around as one object.
 */
class FeatureToggleStore(val featureToggleDao: FeatureToggleDao)
