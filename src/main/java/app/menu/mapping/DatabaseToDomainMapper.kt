package app.menu.mapping

import feature.toggle.FeatureToggleDatabaseModel

/** A stored toggle as the domain reads it: whether it is on (MultiMapper's kind 19). */
class DatabaseToDomainMapper {
    fun map(data: FeatureToggleDatabaseModel): Boolean {
        val enabled = data.isEnabled
        return enabled
    }
}
