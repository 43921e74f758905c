/*
 * Opens the app's Room database file twice in a row. The test checks that feature toggles written
 * through the DAO's insertion adapter can be read back after the first instance is closed. It also
 * checks that a second insert with the same key replaces the earlier row. Reads go through a raw
 * query on FEATURE_TOGGLE. The whole test runs off the main thread, because Room rejects queries
 * on the main thread by default.
 */
package ru.av.data.source.database.source

import android.app.Application
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The app's Room database keeps the feature toggles it is given for the next open of the file (a restart). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvDatabaseTest {

    /**
     * Every call uses the same file name, so the second open reads what the first wrote; the
     * destructive fallbacks let the open succeed even if the stored schema version differs.
     */
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AvDatabase::class.java, "av_database")
        .fallbackToDestructiveMigration()
        .fallbackToDestructiveMigrationOnDowngrade()
        .build()

    /**
     * Runs block on a fresh single thread and waits for it; anything block throws comes back from
     * get wrapped in an ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun enabled(database: AvDatabase, toggle: FeatureToggle): Boolean? {
        // LIKE without wildcards matches the toggle's name as stored in the key column; acquire
        // sizes the query for one argument.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM FEATURE_TOGGLE WHERE `key` LIKE ?", 1)
        query.bindString(1, toggle.name)
        // Returns null when no row matches; otherwise reads isEnabled as an integer, where nonzero
        // means true.
        return database.query(query, null).use { if (it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow("isEnabled")) != 0 else null }
    }

    @Test
    fun togglesOutliveTheDatabaseAndReplaceByKey() = offMain {
        val first = open()
        first.getDao().insertionAdapter.insert(listOf(
            FeatureToggleDatabaseModel(FeatureToggle.SUPPORT_CHAT, true),
            FeatureToggleDatabaseModel(FeatureToggle.ABOUT_APP, false),
        ))
        // Same key as the earlier ABOUT_APP row, now true; the read below expects this row to have
        // replaced the false one.
        first.getDao().insertionAdapter.insert(FeatureToggleDatabaseModel(FeatureToggle.ABOUT_APP, true))
        first.close()

        val second = open()
        assertEquals(true, enabled(second, FeatureToggle.SUPPORT_CHAT))
        assertEquals(true, enabled(second, FeatureToggle.ABOUT_APP))
        // A toggle that was never inserted reads as null, not false.
        assertEquals(null, enabled(second, FeatureToggle.SEARCH_SERVICE))
        second.close()
    }
}
