package httpconfig

import android.content.Context
import okhttp3.OkHttpClient as HttpClient

/**
 * Pairs a context with an HTTP client, both stored as given.
 */
class HttpClientConfig(appContext: Context, okHttpClient: HttpClient) {
    val context: Context = appContext
    val okHttpClient: HttpClient = okHttpClient
}
