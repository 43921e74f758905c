/*
 * Reads session settings from the application's manifest metadata once, at construction, and
 * exposes each one as a nullable value. Each getter checks for its key first, so an absent key
 * yields null rather than false, 0 or 0.0. Refreshing does nothing.
 */
package sessions.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A manifest with no metadata bundle falls back to an empty bundle, so every getter returns null.
 */
internal class ManifestSessionConfig(context: Context) : SessionConfigSource {
	// packageManager has a set of constants to interface with; we use GET_META_DATA as we're
	// looking at app metadata.
	private val metaData: Bundle =
		context.packageManager.getApplicationInfo(
			context.packageName,
			PackageManager.GET_META_DATA
		).metaData ?: Bundle.EMPTY

	override val sessionsEnabled: Boolean?
		get() =
			if (metaData.containsKey(
					ManifestOptions.SESSIONS_ENABLED_KEY
				)
			) {
				metaData.getBoolean(ManifestOptions.SESSIONS_ENABLED_KEY)
			} else {
				null
			}

	override val restartTimeout: Duration?
		get() =
			if (metaData
					.containsKey(ManifestOptions.SESSIONS_RESTART_TIMEOUT_KEY)
			) {
				// The value is read as whole seconds; e.g. 1800 becomes a 30-minute Duration.
				metaData.getInt(ManifestOptions.SESSIONS_RESTART_TIMEOUT_KEY)
					.toDuration(DurationUnit.SECONDS)
			} else {
				null
			}

	override val samplingRate: Double?
		get() =
			if (metaData.containsKey(ManifestOptions.SESSIONS_SAMPLE_RATE)) {
				metaData.getDouble(ManifestOptions.SESSIONS_SAMPLE_RATE)
			} else {
				null
			}

	/** No refresh behavior needed for manifest configs. */
	override suspend fun refresh() {}

	/**
	 * Metadata key names looked up in the application's manifest.
	 */
	private object ManifestOptions {
		const val SESSIONS_ENABLED_KEY = "firebase_sessions_enabled"
		const val SESSIONS_RESTART_TIMEOUT_KEY = "firebase_sessions_sessions_restart_timeout"
		const val SESSIONS_SAMPLE_RATE = "firebase_sessions_sampling_rate"
	}
}
