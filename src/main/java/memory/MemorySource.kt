package memory

/**
 * What the settings keep in memory for the running app: a cached value (the splash images),
 * dropped when the settings are cleared, and the age confirmation given in this run only.
 */
open class MemorySource {
    var value: Any? = null
    var isEnabled: Boolean = false
}

/** The splash settings' memory source. */
class SplashConfigsMemoryHolder : MemorySource()
