/*
 * Stores the JSON text under the key and blocks until commit has written it.
 */
package edna.chatcenter.ui.visual.controllers

import android.content.SharedPreferences

internal suspend fun restoreInputTextSave(
    preferences: SharedPreferences,
    key: String,
    inputTextSaveJson: String,
) {
    preferences.edit().putString(key, inputTextSaveJson).commit()
}
