package app.core.context

import android.content.Context

/** Hands a view model the app's context for its texts and sizes. */
fun interface ContextProvider {
    fun get(): Context
}
