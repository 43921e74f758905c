/*
 * Builds a b_2 store for each PreferencesFile from its fileName, a key from g_2 and the held
 * Context.
 */
package app.preferences

import android.content.Context
import x3.b_2
import x3.g_2

internal class PreferencesStoreFactory(val context: Context) {

	fun createStore(preferencesFile: PreferencesFile): b_2 {
		val key = g_2.a(g_2.a)
		return b_2.a(preferencesFile.fileName, key, context)
	}
}
