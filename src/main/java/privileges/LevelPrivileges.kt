package privileges

/** The privileges of one loyalty level ([levelName] is the level's header). */
data class LevelPrivileges(val levelName: String, val privileges: List<Privilege>)
