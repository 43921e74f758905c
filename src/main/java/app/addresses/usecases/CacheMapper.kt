/*
 * An RxJava Function over splash configs with two modes. Mode 0 keeps the configs still valid,
 * sorted by start: only the running one, or up to two when the first hasn't started yet. Any other
 * mode takes fresh configs paired with persisted ones and deletes the files of configs no longer
 * listed. It then returns a Single that downloads images only for new configs.
 */
package app.addresses.usecases

import android.net.Uri
import banner.PersistentSplashConfig
import androidx.core.net.toFile
import app.theme.mapping.SplashRepository
import banner.SplashConfig
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import pairing.ConfigPairMapper
import concurrent.zip.MappedSingle
import tasks.CallableTask
import java.util.Calendar

class CacheMapper(private val cache: CacheSettings, private val mode: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        return when (mode) {
            0 -> {
                val configs = t as List<SplashConfig>
                // A config with no end time counts as 0 and is dropped.
                val now = Calendar.getInstance().timeInMillis
                // configs that have not ended yet, in display order
                val upcoming = configs
                    .filter { config ->
                        (config.validity.to?.time ?: 0L) >= now
                    }
                    .sortedBy { it.validity.from }
                // Example: with now = 1000, A (500–2000) and B (1500–3000) give firstStart 500, so
                // only A is kept; had A started at 1200, both would be. No config yields 0, and an
                // empty list stays empty.
                val firstStart = upcoming.firstOrNull()?.validity?.from?.time ?: 0L
                if (firstStart >= now) upcoming.take(2) else upcoming.take(1)
            }
            else -> {
                val (configs, persistentSplashConfigs) =
                    t as Pair<List<SplashConfig>, List<PersistentSplashConfig>>

                // Deletion happens when apply runs, before the returned Single is subscribed.
                cleanupCacheFolder(configs, persistentSplashConfigs)

                // Only configs without a persisted entry are downloaded again; those kept stay (with nothing to download, as they are).
                val kept = persistentSplashConfigs.filter { it.config in configs }
                val downloads = configs.filterNot { config ->
                        persistentSplashConfigs.any { it.config == config }
                    }.map { config ->
                        val settingsRepository = cache.settingsRepository as SplashRepository
                        val imageLoader = settingsRepository.settingsNetworkSource.binaryFileDownloader
                        MappedSingle(
                            Single.fromCallable(CallableTask(12, config.url, imageLoader)),
                            ConfigPairMapper(config, 23),
                            1
                        )
                    }
                // Single.zip signals NoSuchElementException on an empty list, hence the
                // Single.just branch; one failed download fails the whole zip.
                if (downloads.isEmpty()) Single.just(kept)
                else Single.zip(downloads) { files -> kept + files.map { it as PersistentSplashConfig } }
            }
        }
    }

    private fun cleanupCacheFolder(
        configs: List<SplashConfig>,
        persistentSplashConfigs: List<PersistentSplashConfig>
    ) {
        persistentSplashConfigs
            .filter {
                it.config !in configs
            }.let { filesToRemove ->
                filesToRemove
                    .map { it.filename }
                    .forEach { filename ->
                        val uriToRemove = Uri.parse(filename)
                        // toFile requires a file: URI and throws IllegalArgumentException
                        // otherwise; a failed delete is ignored.
                        val fileToDelete = uriToRemove.toFile()
                        fileToDelete.delete()
                    }
            }
    }
}
