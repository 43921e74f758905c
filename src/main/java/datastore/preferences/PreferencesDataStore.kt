/*
 * Wraps another Preferences DataStore and freezes the result of every update transform before
 * handing it on, while reads come straight from the delegate.
 */
package datastore.preferences

import app.coroutines.DataStore
import app.flow.Flow2

internal class PreferencesDataStore(
	private val delegate: DataStore<Preferences>
) : DataStore<Preferences> {

	// Preferences handed back to the store become read-only.
	override suspend fun updateData(transform: suspend Preferences.() -> Preferences) = delegate.updateData {
		val updated = transform(it)
		(updated
			as MutablePreferences).frozen.set(true)
		updated
	}

	override val data: Flow2<Preferences> get() = delegate.data
}
