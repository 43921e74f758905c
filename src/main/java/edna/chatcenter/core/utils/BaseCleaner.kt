/*
 * Wipes stored chat data. cleanAll clears the database, refreshes the unread count, removes
 * ChatUser and ChatAuth unless the clean is partial, then clears preferences. clearPreferences
 * reads DEVICE_ADDRESS before wiping and, on a partial clean, restores it to RAM and to the main
 * preferences.
 */
package edna.chatcenter.core.utils

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext

import java.lang.reflect.Type

import kotlinx.coroutines.launch

private const val DEVICE_ADDRESS = "DEVICE_ADDRESS"

class BaseCleaner(
    val database: DatabaseHolder,
    val preferences: Preferences,
) {
    /**
     * A partial clean keeps the user and auth services and the device address.
     */
    fun cleanAll(isPartialClean: Boolean = false) {
        LoggerEdna.info("Очистка всех данных на бизнес слое")
        database.cleanDatabase()
        UnreadMessagesController.refreshUnreadMessagesCount()

        if (isPartialClean) {
            LoggerEdna.info("Пропуск удаления данных пользователя и deviceAddress при очистке")
        } else {
            LocatorContext.locator.removeService(ChatUser::class)
            LocatorContext.locator.removeService(ChatAuth::class)
        }

        clearPreferences(isPartialClean)
    }

    private fun clearPreferences(isPartialClean: Boolean = false) {
        val type: Type = object : TypeToken<String>() {}.type
        val deviceAddress = (try {
            var value = Preferences.getPreferenceFromRam(DEVICE_ADDRESS)
            // An empty RAM value falls back to the main preferences, then the eternal ones; a
            // value found there is cached back into RAM.
            if (value.isEmpty()) {
                value = preferences.sharedPreferences.getString(DEVICE_ADDRESS, null)
                    ?: preferences.eternalPreferences.getString(DEVICE_ADDRESS, null)
                    ?: ""
                if (value.isNotEmpty()) {
                    Preferences.savePreferenceToRam(DEVICE_ADDRESS, value)
                }
            }
            var result: Any? = value
            if (type.toString().contains("String")) {
                // strings are stored as JSON, so the surrounding quotes are removed
                if (value.startsWith("\"") && value.endsWith("\"")) {
                    // Example: a stored "abc" with its quotes becomes abc; a value lacking either
                    // quote is kept unchanged.
                    result = value.drop(1).dropLast(1)
                }
            } else {
                result = Gson().fromJson<Any>(value, type)
            }
            // The text null, which is how a JSON null reads after unquoting, becomes a real null.
            if (result == "null") null else result
        } catch (e: Exception) {
            // Any read failure means no address is restored.
            null
        }) as String?
        try {
            Preferences.clearRamPreferences()
            preferences.sharedPreferences.edit().clear().commit()
        } catch (e: Exception) {
            // If clearing or committing throws, the preference files are deleted instead.
            preferences.removeSharedPreferencesFiles()
        }
        if (isPartialClean) {
            // This is fixed to MAIN, so the when below always picks the main preferences.
            val preferencesType = Preferences.PreferencesType.MAIN
            Preferences.savePreferenceToRam(DEVICE_ADDRESS, deviceAddress)
            val sharedPreferences: SharedPreferences = when (preferencesType) {
                Preferences.PreferencesType.MAIN -> preferences.sharedPreferences
                Preferences.PreferencesType.ETERNAL -> preferences.eternalPreferences
            }
            preferences.coroutineScope.launch {
                // This write may finish after the method returns. A null address is stored as JSON
                // null, which the read above maps back to null.
                sharedPreferences.edit().putString(DEVICE_ADDRESS, Gson().toJson(deviceAddress)).commit()
            }
        }
    }
}
