/*
 * Holds an Android Context with an integer kind, exposed as a ContextProvider.
 */
package app.context2

import android.content.Context

final class AppContextHolder(internal val context: Context, internal val kind: Int) : ContextProvider
