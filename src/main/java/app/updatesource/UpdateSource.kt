package app.updatesource

/** Which version the update check asks about: the running one. */
enum class UpdateSource { CURRENT }
