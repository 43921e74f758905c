// Stand-in for the Varioqub SDK (remote config and experiments), which no registry serves: called members only.
// It keeps the settings it was started with and answers from the values set on it (none unless a test sets them).
package com.yandex.varioqub.config

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.model.ConfigValue

object Varioqub {
    var settings: VarioqubSettings? = null
        private set
    private val fetched = HashMap<String, String>()
    private val active = HashMap<String, String>()

    @JvmStatic
    fun init(settings: VarioqubSettings, adapter: AppMetricaAdapter, context: Context) {
        this.settings = settings
    }

    /** The fetch reaches no server: what was fetched before (see [putFetchedValue]) stays and the listener hears success. */
    @JvmStatic
    fun fetchConfig(listener: OnFetchCompleteListener) {
        if (settings == null) listener.onError("Varioqub is not initialised", FetchError.INTERNAL_ERROR)
        else listener.onSuccess()
    }

    @JvmStatic
    fun activateConfig() {
        active.putAll(fetched)
    }

    @JvmStatic
    /** The id this install is known by: the client id it was started with (empty before init). */
    fun getId(): String = settings?.clientId ?: ""

    fun getValue(key: String): ConfigValue? = active[key]?.let { ConfigValue(it) }

    /** Sets a value as if the server had sent it; it shows after the next fetch and activation. */
    @JvmStatic
    fun putFetchedValue(key: String, value: String) {
        fetched[key] = value
    }
}

class VarioqubSettings private constructor(val clientId: String, val throttleIntervalSeconds: Long) {
    class Builder(private val clientId: String) {
        private var throttle = 0L
        fun withThrottleInterval(seconds: Long): Builder = apply { throttle = seconds }
        fun build(): VarioqubSettings = VarioqubSettings(clientId, throttle)
    }
}

interface OnFetchCompleteListener {
    fun onSuccess()
    fun onError(message: String, error: FetchError)
}

enum class FetchError { EMPTY_RESULT, IDENTIFIERS_NULL, RESPONSE_PARSE_ERROR, REQUEST_THROTTLED, NETWORK_ERROR, INTERNAL_ERROR }
