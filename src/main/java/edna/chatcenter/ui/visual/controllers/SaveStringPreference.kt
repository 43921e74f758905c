/*
 * Stores one string value under a key in the given SharedPreferences.
 */
package edna.chatcenter.ui.visual.controllers

import android.content.SharedPreferences

internal fun saveStringPreference(
    edlsPreferences: SharedPreferences,
    key: String,
    value: String?
) {
    val editor: SharedPreferences.Editor = edlsPreferences.edit()
    editor.putString(key, value)
    // commit writes synchronously; its boolean result is ignored.
    editor.commit()
}
