/*
 * Subclasses TypeToken so that Gson keeps the String element type of the nullable list when
 * reading or writing it.
 */
package ru.av.data.source.preferences.source.searchhistory

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class SearchHistoryTypeToken : TypeToken<ArrayList<String>?>()
