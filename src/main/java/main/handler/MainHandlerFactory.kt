/*
 * Creates a Handler whose messages are asynchronous on the given Looper. On API 28 and above it
 * reflectively calls the static Handler.createAsync. Below that it uses the Handler constructor
 * that takes a looper, a callback and an async flag, and falls back to a plain Handler if that
 * constructor is missing. The object's init wraps a main-looper handler created this way.
 */
package main.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            method.invoke(null, looper) as Handler
        } else {
            val handlerConstructor: Constructor<Handler>
            try {
                handlerConstructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // This fallback handler posts ordinary, synchronous messages.
                return Handler(looper)
            }

            // The null means no callback, and true is the async flag.
            handlerConstructor.newInstance(looper, null, true)
        }
    }

    init {
        // Wraps the main looper's handler; a failure while creating it is ignored.
        val handlerHolder: HandlerHolder? = runCatching {
            LooperHandlerWrapper(createHandler(Looper.getMainLooper()))
        }.getOrNull()
    }
}
