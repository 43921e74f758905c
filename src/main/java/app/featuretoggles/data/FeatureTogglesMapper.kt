/*
 * Acts as an RxJava Function in two modes chosen by the operation number given at construction.
 * With 0 it turns a list of network toggles into database models and drops any entry that lacks a
 * key or an enabled flag. With any other number it returns a Completable that writes a list of
 * models in one transaction. The caller must cast the returned Any to a List or a Completable to
 * match the mode.
 */
package app.featuretoggles.data

import io.reactivex.rxjava3.core.Completable
import app.toggle.FeatureToggleStore
import io.reactivex.rxjava3.functions.Function
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import toggle2.FeatureToggleKey
import toggle2.FeatureToggleNetworkData

// Operation 0 maps network toggles to database models, any other stores them in the database.
class FeatureTogglesMapper(
    private val repository: FeatureToggleRepository,
    private val operation: Int
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        when (operation) {
            0 -> {
                val toggles = t as List<FeatureToggleNetworkData>
                val result = mutableListOf<FeatureToggleDatabaseModel>()
                for (toggle in toggles) {
                    val key = toggle.key
                    // An entry is kept only when both key and isEnabled are non-null, so three
                    // entries where one lacks isEnabled give a two-item list.
                    val model = if (key != null) {
                        // This when has no else branch, so it must cover every FeatureToggleKey to
                        // compile, and a new key needs a branch here.
                        val featureToggle = when (key) {
                            FeatureToggleKey.ABOUT_APP -> FeatureToggle.ABOUT_APP
                            FeatureToggleKey.BONUS_LIVE_UPDATES -> FeatureToggle.BONUS_LIVE_UPDATES
                            FeatureToggleKey.SEARCH_SERVICE -> FeatureToggle.SEARCH_SERVICE
                            FeatureToggleKey.SUPPORT_CHAT -> FeatureToggle.SUPPORT_CHAT
                            FeatureToggleKey.TIMESLOTS_OLD_API -> FeatureToggle.TIMESLOTS_OLD_API
                            FeatureToggleKey.SUPPORT_CHAT_PROFILE -> FeatureToggle.SUPPORT_CHAT_PROFILE
                        }
                        val enabled = toggle.isEnabled
                        if (enabled != null) FeatureToggleDatabaseModel(featureToggle, enabled) else null
                    } else {
                        null
                    }
                    if (model != null) result.add(model)
                }
                return result
            }
        }
        // This is reached for every operation other than 0, since that branch returns.
        val dbToggles = t as List<FeatureToggleDatabaseModel>
        // fromAction defers the write until the Completable is subscribed.
        val completable: Completable = Completable.fromAction { storeToggles(repository.databaseSource, dbToggles) }
        // onErrorComplete swallows any failure of the write, so subscribers see completion whether
        // or not the toggles were stored.
        return completable.onErrorComplete()
    }

    /** Stores the toggles, each replacing the row of its key (TaskRunnable's kind 6). */
    private fun storeToggles(store: FeatureToggleStore, featureToggles: List<FeatureToggleDatabaseModel>) {
        val featureToggleDao = store.featureToggleDao
        val database = featureToggleDao.database
        // inserts all toggles inside one transaction
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Each toggle is bound and inserted through one statement, released even when an insert throws.
            featureToggleDao.insertionAdapter.insert(featureToggles)
            // Without this call endTransaction rolls back, so a throwing insert leaves none of the
            // list saved.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
