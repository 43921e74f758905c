package analytics

import analytics.params.AnalyticsEvent2
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import app.images.LoadRequest
import app.error3.Logger2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.EOFException
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One helper class that several small helpers were merged into: sending an analytics event to every
 * tracker (through [AnalyticsManager]), tinting drawables, running a block on a context, reading bytes.
 * Image loading is `images.loadImage`.
 */
open class ImageLoader2 {
    companion object {
        /** Sends [event] to every registered tracker. */
        @JvmStatic
        fun logEvent(event: AnalyticsEvent2) = AnalyticsManager.track(event)

        @JvmStatic
        fun trackEvent(event: AnalyticsEvent2) = logEvent(event)

        @JvmStatic
        fun track(event: AnalyticsEvent2) = logEvent(event)

        @JvmStatic
        fun send(event: AnalyticsEvent2) = logEvent(event)

        @JvmStatic
        fun log(event: AnalyticsEvent2) = logEvent(event)

        @JvmStatic
        fun show(event: AnalyticsEvent2) = logEvent(event)

        /** Tints [drawable] (mutated, so other users of its resource keep their colour). */
        @JvmStatic
        fun tint(drawable: Drawable, @ColorInt color: Int) = DrawableCompat.setTint(drawable.mutate(), color)

        @JvmStatic
        fun tintDrawable(drawable: Drawable, @ColorInt color: Int) = tint(drawable, color)

        @JvmStatic
        fun setTint(drawable: Drawable, @ColorInt color: Int) = tint(drawable, color)

        @JvmStatic
        fun setTintColor(drawable: Drawable, @ColorInt color: Int) = tint(drawable, color)

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, @ColorInt color: Int) = tint(drawable, color)

        /** Gives [drawable] its intrinsic size as bounds, as compound drawables need. */
        @JvmStatic
        fun withIntrinsicBounds(drawable: Drawable): Drawable =
            drawable.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

        suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
            kotlinx.coroutines.withContext(context, block)

        suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
            kotlinx.coroutines.withContext(context, block)

        suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
            kotlinx.coroutines.withContext(context, block)

        suspend fun <T> withDispatcher(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> T): T =
            kotlinx.coroutines.withContext(dispatcher, block)

        fun launchTask(scope: CoroutineScope, context: CoroutineContext, action: suspend CoroutineScope.() -> Unit): Job =
            scope.launch(context, block = action)

        private val client by lazy { OkHttpClient() }

        /** Requests the request's URL in the background (a tracking hit): the answer is dropped. */
        @JvmStatic
        fun load(request: LoadRequest) {
            client.newCall(Request.Builder().url(request.url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = Logger2.e(e)
                override fun onResponse(call: Call, response: Response) = response.close()
            })
        }

        /** Reads exactly [count] bytes of [stream]; fewer left is an error. */
        @JvmStatic
        fun readBytes(stream: InputStream, count: Int): ByteArray {
            val bytes = ByteArray(count)
            var read = 0
            while (read < count) {
                val n = stream.read(bytes, read, count - read)
                if (n < 0) throw EOFException("Unexpected end of stream: $read of $count bytes")
                read += n
            }
            return bytes
        }
    }
}
