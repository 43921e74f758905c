package toggledb

import features.FeatureToggle

/** The database's form of a toggle's key: its name, as the FEATURE_TOGGLE table keeps it. */
object FeatureToggleConverter {
    fun toKeyString(key: FeatureToggle): String = key.name
}
