package app.featuretoggles.data

import app.common.MultiMapper
import app.crash.session.CrashTask
import app.menu.mapping.DatabaseToDomainMapper
import app.menu.mapping.KeyMapperHolder
import app.settings.SettingsApiHolder
import app.toggle.FeatureToggleStore
import features.FeatureToggle
import toggledb.FeatureToggleConverter

class FeatureToggleRepository(
    val networkSource: SettingsApiHolder,
    val databaseSource: FeatureToggleStore,
    val networkDataToDatabaseDataMapper: KeyMapperHolder,
    val databaseModelToDomainEntityMapper: DatabaseToDomainMapper,
) : io.FeatureToggleProvider {

    /**
     * Reads the toggle only from the local database, never from networkSource.
     */
    override fun observeToggle(key: FeatureToggle): oh.g_2 {
        val dao = databaseSource.featureToggleDao
        // One bound argument, set below to the key's string form; without wildcards LIKE matches
        // the whole key, ignoring ASCII case.
        val query = t3.d0_2.a(1, "SELECT * FROM FEATURE_TOGGLE WHERE `key` LIKE ?")
        query.c(1, FeatureToggleConverter.toKeyString(key))
        val single = oh.a_2(c0.g_2(CrashTask(4, dao, query), 17), 0)
        return oh.g_2(single, MultiMapper(databaseModelToDomainEntityMapper, 19), 1)
    }
}
