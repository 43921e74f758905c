/*
 * Bundles an Android context and an OkHttp client into one object that can be passed around.
 */
package httpconfig

import android.content.Context
import okhttp3.OkHttpClient

class HttpClientConfig(appContext: Context, okHttpClient: OkHttpClient) {
    val context: Context = appContext
    val okHttpClient: OkHttpClient = okHttpClient
}
