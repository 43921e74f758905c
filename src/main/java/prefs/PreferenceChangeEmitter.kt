package prefs

import android.content.SharedPreferences
import emitter.Emitter

class PreferenceChangeEmitter(
    val emitter: Emitter<SharedPreferences>,
    val key: String,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(p: SharedPreferences, key: String?) {
        // Only changes to this key are emitted, and only while subscribed. A null key never
        // matches.
        if (!emitter.isUnsubscribed && this.key == key) {
            emitter.onNext(p)
        }
    }
}
