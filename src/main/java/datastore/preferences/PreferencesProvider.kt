/*
 * Wraps a supplier and uses kind to pick what to check. Kind 0 requires the supplied File to have
 * the preferences_pb extension, and any other kind returns the supplied list.
 */
package datastore.preferences

import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException

private class PreferencesProvider(
	val kind: Int,
	val provider: () -> Any?
) : () -> Any? {

	override fun invoke(): Any = when (kind) {
		0 -> (provider() as File).also { file ->
			check(file.extension == "preferences_pb") {
				"File extension for file: $file does not match required extension for Preferences file: " +
					"preferences_pb"
			}
		}
		else -> try {
			provider() as List<*>
		} catch (e: SSLPeerUnverifiedException) {
			// Only SSLPeerUnverifiedException is turned into an empty list; other failures from
			// the supplier propagate.
			emptyList<Any>()
		}
	}
}
