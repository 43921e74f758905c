/*
 * Subclasses TypeToken so that Gson keeps the SplashConfigPreferenceModel element type of the
 * nullable list at runtime.
 */
package ru.av.data.source.preferences.source.settings

import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import app.splash2.SplashConfigPreferenceModel

internal class SplashConfigsTypeToken : TypeToken<ArrayList<SplashConfigPreferenceModel>?>()
