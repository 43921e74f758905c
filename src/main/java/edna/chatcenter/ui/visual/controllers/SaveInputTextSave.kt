/*
 * Writes the input-text JSON under the key with a synchronous preferences commit.
 */
package edna.chatcenter.ui.visual.controllers

import android.content.SharedPreferences

internal suspend fun saveInputTextSave(
    preferences: SharedPreferences,
    key: String,
    inputTextSaveJson: String,
) {
    preferences.edit().putString(key, inputTextSaveJson).commit()
}
