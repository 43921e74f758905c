/*
 * Concrete Room database for the feature-toggle table. It builds the open helper around the app's
 * callback and tracks changes to the single table FEATURE_TOGGLE. It declares no auto-migrations
 * or type converters and lazily creates one shared DAO, while clearAllTables empties that table
 * and compacts the file.
 */
package ru.av.data.source.database.source

import app.callbacks.AvDatabaseCallback
import app.featuretoggle.AvDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections

class AvDatabase_Impl : AvDatabase() {
    /**
     * Volatile so that a DAO written under the lock in getDao is seen by threads that read it
     * without locking.
     */
    @Volatile
    private var dao: AvDao? = null

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two strings go to RoomOpenHelper as the schema identity hashes it checks when the
        // database is opened.
        val _openCallback = RoomOpenHelper(config, AvDatabaseCallback(this, 1, 1), "d145d3202a5c2f11760b724ad079c3fb", "63928e7781c069e9d9a3fa371e620caa")
        val _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _builder.name(config.name)
        _builder.callback(_openCallback)
        return config.sqliteOpenHelperFactory.create(_builder.build())
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Only FEATURE_TOGGLE is observed, and with empty shadow and view maps no other table
        // triggers invalidation.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "FEATURE_TOGGLE")
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList<Migration>()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _avDaoAvSpecs: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _avDaoAvSpecs
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _avDaoAvDispatchers: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _avDaoAvDispatchers.put(AvDao::class.java, Collections.emptyList())
        return _avDaoAvDispatchers
    }

    override fun clearAllTables() {
        // Deletes every toggle in one transaction, then reclaims the space outside it.
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `FEATURE_TOGGLE`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // These steps sit in finally, so the checkpoint and vacuum run even if the delete
            // failed. VACUUM is skipped while an outer transaction is still open because SQLite
            // rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun getDao(): AvDao {
        // Double-checked creation takes the lock only while no DAO exists, and the second check
        // inside it stops two threads from each building one.
        if (this.dao != null) {
            return this.dao!!
        } else {
            synchronized(this) {
                if (this.dao == null) {
                    this.dao = AvDao(this)
                }
                return this.dao!!
            }
        }
    }
}
