/*
 * Holds a single AvDao, exposed as featureToggleDao.
 */
package app.toggle

import app.featuretoggle.AvDao

class FeatureToggleStore(val featureToggleDao: AvDao)
