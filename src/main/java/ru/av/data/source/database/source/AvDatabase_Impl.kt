package ru.av.data.source.database.source

import app.callbacks.AvDatabaseCallback
import app.featuretoggle.AvDao
import app.lambdas3.DatabaseConfiguration
import app.lambdas3.InvalidationTracker
import app.lambdas3.OpenCallback
import app.migration.Migration
import app.sqlite.Configuration2
import app.sqlite.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections

class AvDatabase_Impl : AvDatabase() {
    /**
     * Volatile so that the unlocked read in getDao sees a DAO fully published by another thread.
     */
    @Volatile
    private var dao: AvDao? = null

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = OpenCallback(config, AvDatabaseCallback(this, 1, 1), "d145d3202a5c2f11760b724ad079c3fb", "63928e7781c069e9d9a3fa371e620caa")
        val _builder = Configuration2(config.context)
        _builder.name = config.name
        _builder.callback = _openCallback
        return config.factory.create(_builder.build())
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, Set<String>> = HashMap<kotlin.String, kotlin.collections.Set<kotlin.String>>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Only FEATURE_TOGGLE is tracked. There are no shadow tables or views, so both maps stay
        // empty.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "FEATURE_TOGGLE")
    }

    protected override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out Any?>, Any?>): MutableList<Migration> {
        // There are no automatic migrations, and the list from Arrays.asList is fixed-size, so
        // nothing can be added to it.
        return Arrays.asList<Migration>()
    }

    protected override fun getAvDaoAvSpecs(): MutableSet<Class<out Any?>> {
        val _avDaoAvSpecs: HashSet<Class<out Any?>> = HashSet<Class<out Any?>>()
        return _avDaoAvSpecs
    }

    protected override fun createAvDaoAvDispatchers(): MutableMap<Class<out Any?>, MutableList<Class<out Any?>>> {
        val _avDaoAvDispatchers: HashMap<Class<out Any?>, MutableList<Class<out Any?>>> = HashMap<Class<out Any?>, MutableList<Class<out Any?>>>()
        // AvDao is registered with an empty dependency list.
        _avDaoAvDispatchers.put(AvDao::class.java, Collections.emptyList())
        return _avDaoAvDispatchers
    }

    override fun getDao(): AvDao {
        // Double-checked locking: once the DAO exists the lock is skipped. The second check under
        // the lock stops two threads from each creating one.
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
