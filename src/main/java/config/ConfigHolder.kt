/*
 * Keeps one lazily created ConfigStore and pushes each applied update's endpoint and timeout onto
 * every observer registered in that store.
 */
package config

class ConfigHolder {

    private val config by lazy {
        ConfigStore()
    }

    val listeners = ConfigListeners()

    companion object {
        @Volatile
        private var instance: ConfigHolder = ConfigHolder()
    }

    fun applyConfiguration(configuration: ConfigUpdate) {
        // The listener list is copied under the store's lock, so targets are updated after the
        // lock is released.
        val listeners: List<ConfigObserver> = synchronized(config) {
            config.configuration = configuration
            ArrayList(config.listeners)
        }
        listeners.forEach {
            it.target.endpoint = configuration.endpoint
            it.target.timeout = configuration.timeout
        }
    }
}
