/*
 * Passes the SharedPreferences to an Rx emitter each time the watched key changes, as long as the
 * emitter has not been disposed.
 */
package prefs

import android.content.SharedPreferences
import io.reactivex.rxjava3.core.ObservableEmitter

class PreferenceChangeEmitter(
    val emitter: ObservableEmitter<SharedPreferences>,
    val key: String,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(p: SharedPreferences, key: String?) {
        if (!emitter.isDisposed && this.key == key) {
            emitter.onNext(p)
        }
    }
}
