package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import prefs.SharedPreferencesHolder
import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable
import prefs.PreferenceChangeEmitter

object DateUtils2 {
    /** Takes the focus and the keyboard from the fragment's view (a sheet being dragged away). */
    @JvmStatic
    fun resetView(fragment: Fragment, view: View?) {
        val focused = view?.findFocus() ?: return
        focused.clearFocus()
        val keyboard = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        keyboard?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** The holder's preferences now and after each change of [key], while subscribed. */
    @JvmStatic
    fun observePreference(holder: SharedPreferencesHolder, key: String): Observable<SharedPreferences> =
        Observable.create { emitter ->
            val preferences = holder.getPreferences()
            val listener = PreferenceChangeEmitter(emitter, key)
            preferences.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            emitter.onNext(preferences)
        }

    /** A card number or barcode in groups of four digits: "1234 5678 9012". */
    @JvmStatic
    fun formatCardNumber(number: String): String = number.chunked(4).joinToString(" ")

    /** A card number as the server takes it: its digits only (the spaces of [formatCardNumber] dropped). */
    fun normalize(number: String): String = number.filter(Char::isDigit)
}
