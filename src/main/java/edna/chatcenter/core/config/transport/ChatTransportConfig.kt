/*
 * Holds the REST, WebSocket and datastore addresses, the API version, a routes flag and the
 * datastore headers for the chat transport. The single-host constructor points REST and WebSocket
 * at the same host and leaves the datastore unset. The full constructor first delegates to it,
 * then replaces the WebSocket address and sets the datastore, headers and flag. Equality and
 * hashing treat an unset datastore as null.
 */
package edna.chatcenter.core.config.transport

import edna.chatcenter.core.models.enums.ChatApiVersion

class ChatTransportConfig {
    /**
     * This stays uninitialized after the single-host constructor, and reading it before it is
     * assigned throws.
     */
    internal lateinit var datastore: String
    val apiVersion: ChatApiVersion
    internal var newRoutesEnabled: Boolean = true
    internal var rest: String
    internal var websocket: String
    internal var dataStoreHTTPHeaders: Map<String, String>

    constructor(cloudHost: String, apiVersion: ChatApiVersion = ChatApiVersion.getDefaultApiVersionEnum()) {
        this.apiVersion = apiVersion
        rest = cloudHost
        websocket = cloudHost
        dataStoreHTTPHeaders = emptyMap()
    }

    constructor(rest: String,
                webSocket: String,
                dataStore: String,
                dataStoreHTTPHeaders: Map<String, String>?,
                newRoutesEnabled: Boolean = true,
                apiVersion: ChatApiVersion = ChatApiVersion.getDefaultApiVersionEnum()) :
            this(rest, apiVersion) {
        websocket = webSocket
        datastore = dataStore
        // A null header map is stored as empty, so a null map and an empty map make equal configs.
        this.dataStoreHTTPHeaders = dataStoreHTTPHeaders ?: emptyMap()
        this.newRoutesEnabled = newRoutesEnabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatTransportConfig

        if (apiVersion != other.apiVersion) return false
        if (rest != other.rest) return false
        if (websocket != other.websocket) return false
        if (datastoreOrNull() != other.datastoreOrNull()) return false
        if (dataStoreHTTPHeaders != other.dataStoreHTTPHeaders) return false
        if (newRoutesEnabled != other.newRoutesEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = apiVersion.hashCode()
        result = 31 * result + rest.hashCode()
        result = 31 * result + websocket.hashCode()
        result = 31 * result + (datastoreOrNull()?.hashCode() ?: 0)
        result = 31 * result + dataStoreHTTPHeaders.hashCode()
        result = 31 * result + newRoutesEnabled.hashCode()
        return result
    }

    /**
     * This lets equals and hashCode handle a config whose datastore was never set without
     * throwing.
     */
    private fun datastoreOrNull(): String? = if (::datastore.isInitialized) datastore else null

}
