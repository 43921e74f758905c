/*
 * Turns an edit block into a transform that copies the incoming preferences into a new, unfrozen
 * MutablePreferences and runs the block on that copy; input that is not a MutablePreferences fails
 * the cast.
 */
package datastore.preferences

import java.util.Collections

private class CopyForEditLambda(
	private val transform: suspend MutablePreferences.() -> Unit
) : suspend Preferences.() -> Preferences {

	override suspend fun invoke(badge: Preferences): Preferences = MutablePreferences(
		preferences = Collections.unmodifiableMap(
			(badge as MutablePreferences).preferences
		).toMutableMap(),
		frozen = false
	).apply { transform() }
}
