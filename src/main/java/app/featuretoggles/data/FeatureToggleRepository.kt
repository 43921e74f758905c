/*
 * Answers whether one feature toggle is on by reading its row from the local Room database.
 * observeToggle binds the toggle's key string into a one-slot query. The returned Single runs
 * readToggle only when subscribed, then maps the row to a Boolean through the injected mapper. An
 * empty result becomes false, and every other error reaches the subscriber.
 */
package app.featuretoggles.data

import androidx.room.RoomSQLiteQuery
import app.featuretoggle.AvDao
import app.menu.mapping.DatabaseToDomainMapper
import app.menu.mapping.KeyMapperHolder
import app.settings.SettingsApiHolder
import app.toggle.FeatureToggleStore
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import io.reactivex.rxjava3.core.Single
import toggledb.FeatureToggleConverter

class FeatureToggleRepository(
    val networkSource: SettingsApiHolder,
    val databaseSource: FeatureToggleStore,
    val networkDataToDatabaseDataMapper: KeyMapperHolder,
    val databaseModelToDomainEntityMapper: DatabaseToDomainMapper,
) : io.FeatureToggleProvider {

    override fun observeToggle(key: FeatureToggle): Single<Boolean> {
        val dao = databaseSource.featureToggleDao
        // The query comes from Room's shared pool with one bind slot, and readToggle's finally
        // block hands it back through release.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM FEATURE_TOGGLE WHERE `key` LIKE ?", 1)
        query.bindString(1, FeatureToggleConverter.toKeyString(key))
        // fromCallable defers the read until subscription, so it runs on whatever thread the
        // caller subscribes on.
        val single = Single.fromCallable { readToggle(dao, query) }
        // A toggle that the server did not send is stored as no row: the feature is off.
        return single.map { databaseModelToDomainEntityMapper.map(it) }.onErrorResumeNext { if (it is NoSuchElementException) Single.just(false) else Single.error(it) }
    }

    /** Reads one feature toggle row inside a transaction (CrashTask's kinds 4 and up). */
    private fun readToggle(dao: AvDao, query: RoomSQLiteQuery): FeatureToggleDatabaseModel {
        var featureToggle: FeatureToggle? = null
        val database = dao.database
        database.beginTransaction()
        try {
            val cursor = database.query(query, null)
            try {
                val toggleDatabaseModel: FeatureToggleDatabaseModel?
                val columnIndex = cursor.getColumnIndex("key")
                val columnIndex2 = cursor.getColumnIndex("isEnabled")
                // Only the first row is read, and further rows that the LIKE pattern matches are
                // ignored.
                if (cursor.moveToFirst()) {
                    val key = cursor.getString(columnIndex)

                    // A null key leaves featureToggle null.
                    if (key != null) {
                        // A stored name outside these six throws IllegalArgumentException, which
                        // observeToggle does not turn into false.
                        featureToggle = when (key) {
                            "ABOUT_APP" -> FeatureToggle.ABOUT_APP
                            "BONUS_LIVE_UPDATES" -> FeatureToggle.BONUS_LIVE_UPDATES
                            "SEARCH_SERVICE" -> FeatureToggle.SEARCH_SERVICE
                            "SUPPORT_CHAT" -> FeatureToggle.SUPPORT_CHAT
                            "SUPPORT_CHAT_PROFILE" -> FeatureToggle.SUPPORT_CHAT_PROFILE
                            "TIMESLOTS_OLD_API" -> FeatureToggle.TIMESLOTS_OLD_API
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $key")
                        }
                    }

                    // isEnabled is stored as an integer: 0 reads as false, and any other value,
                    // such as 1, reads as true.
                    toggleDatabaseModel = FeatureToggleDatabaseModel(featureToggle!!, cursor.getInt(columnIndex2) != 0)
                } else {
                    toggleDatabaseModel = null
                }
                if (toggleDatabaseModel == null) {
                    // observeToggle maps only this exception type to false, so changing it would
                    // turn a missing row into an error.
                    throw NoSuchElementException("Query returned empty result set: " + query.sql)
                }
                // The transaction is marked successful only after a row was read, so any throw
                // ends it unmarked.
                database.setTransactionSuccessful()
                return toggleDatabaseModel
            } finally {
                cursor.close()
            }
        } finally {
            // The cursor is closed first, and the query returns to the pool on every path,
            // including throws.
            database.endTransaction()
            query.release()
        }
    }
}
