/*
 * Builds the page's cookies and writes each one to the cookie manager for the page URL. It is the
 * completion callback given to removeAllCookies in WebFormViewModel, so the new cookies are set
 * only after the old ones are cleared. The Boolean result of the clear is not read. Its factory
 * and identifier providers are reached through the owner's WebFormCookieProvider.
 */
package webform

import android.webkit.ValueCallback
import app.config2.ConfigDependencies

class CookieSetterCallback(
    private val owner: WebFormViewModel,
    private val host: String,
    private val url: String,
) : ValueCallback<Boolean> {

    override fun onReceiveValue(value: Boolean?) {
        with(owner) {
            with(webFormCookieProvider) {
                // listOfNotNull leaves out the gateway-token and device_id entries whenever their
                // provider returns null, so the list holds between six and eight cookies.
                val cookies = listOfNotNull(
                    accessTokenProvider.get()?.let {
                        cookieFactory.createCookie(
                            name = "gateway-token",
                            value = it,
                            host = host,
                        )
                    },
                    cookieFactory.createCookie(
                        name = "build_number",
                        value = 413604.toString(),
                        host = host,
                    ),
                    androidIdProvider.get()?.let {
                        cookieFactory.createCookie(
                            name = "device_id",
                            value = it,
                            host = host,
                        )
                    },
                    cookieFactory.createCookie(
                        name = "device_model",
                        value = ConfigDependencies.DEFAULT_FIRST.body,
                        host = host,
                    ),
                    cookieFactory.createCookie(
                        name = "device_vendor_id",
                        value = ConfigDependencies.DEFAULT_FIRST.image,
                        host = host,
                    ),
                    cookieFactory.createCookie(
                        name = "os",
                        value = "Android",
                        host = host,
                    ),
                    cookieFactory.createCookie(
                        name = "os_version",
                        value = ConfigDependencies.DEFAULT_FIRST.title,
                        host = host,
                    ),
                    cookieFactory.createCookie(
                        name = "app_version",
                        value = "4.60.1",
                        host = host,
                    ),
                )

                // setCookie takes one cookie string per call, so each cookie is written separately
                // from its toString form. The key is the full page url, while host goes only into
                // the cookie itself.
                cookies.forEach {
                    cookieManager.setCookie(url, it.toString())
                }
            }
        }
    }
}
