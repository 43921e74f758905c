package tasks

import android.net.Uri
import httpconfig.HttpClientConfig
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import okhttp3.Request

/**
 * A task of the splash images' loading (`CacheMapper`): kind 12, the one called, downloads the image at [url] with
 * [loader]'s HTTP client into the app's splash folder and gives its file. A failed answer fails the task.
 */
class CallableTask(private val kind: Int, private val url: String, private val loader: HttpClientConfig) : Callable<File> {

    override fun call(): File {
        loader.okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("splash image $url: HTTP ${response.code}")
            val folder = File(loader.context.filesDir, "splash").apply { mkdirs() }
            val file = File(folder, Integer.toHexString(url.hashCode()) + "-" + (Uri.parse(url).lastPathSegment ?: "image"))
            file.outputStream().use { body.byteStream().copyTo(it) }
            return file
        }
    }
}
