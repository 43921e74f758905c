/*
 * Logs remote config fetch failures at error level under a fixed tag.
 */
package sessions.config

import android.util.Log

private const val TAG = "SessionConfigFetcher"

internal class FetchErrorLogger {
	suspend operator fun invoke(errorMessage: String) {
		Log.e(TAG, "Error failing to fetch the remote configs: $errorMessage")
	}
}
