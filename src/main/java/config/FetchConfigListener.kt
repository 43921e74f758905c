package config

import app.error3.Logger2
import com.yandex.varioqub.config.FetchError
import com.yandex.varioqub.config.OnFetchCompleteListener
import com.yandex.varioqub.config.Varioqub

/** Activates the remote config once it is fetched; a failed fetch is logged and the last active config stays. */
class FetchConfigListener : OnFetchCompleteListener {
    override fun onSuccess() {
        Varioqub.activateConfig()
    }

    override fun onError(message: String, error: FetchError) {
        Logger2.error(IllegalStateException("Remote config fetch failed ($error): $message"))
    }
}
