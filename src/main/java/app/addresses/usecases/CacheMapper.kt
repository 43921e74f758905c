package app.addresses.usecases

import android.net.Uri
import banner.PersistentSplashConfig
import banner.SplashConfig
import combiners.Zippers
import comparators.FieldComparator
import files.FileUtils
import io.reactivex.rxjava3.functions.Function as Mapper
import pairing.ConfigPairMapper
import repositoryimpl.SettingsRepositoryImpl
import singles.CallableSingle
import concurrent.zip.MappedSingle
import tasks.CallableTask
import zips.IterableZip
import java.util.Calendar

/**
 * Mode 0 picks which splash configs to show. Any other mode expects a pair of configs and
 * persisted configs, and downloads images for new ones.
 */
class CacheMapper(private val cache: CacheSettings, private val mode: Int) : Mapper<Any, Any> {

    override fun apply(t: Any): Any {
        return when (mode) {
            0 -> {
                val configs = t as List<SplashConfig>
                // A config without an end date counts as ending at 0, so it is always dropped.
                val now = Calendar.getInstance().timeInMillis
                // configs that have not ended yet, in display order
                val upcoming = configs
                    .filter { config ->
                        (config.displayPeriod.endDate?.time ?: 0L) >= now
                    }
                    .sortedWith(FieldComparator(13))
                // An empty list gives 0, which is below now, so take(1) returns an empty list.
                val firstStart = upcoming.firstOrNull()?.displayPeriod?.startDate?.time ?: 0L
                // If the first config has not started yet, the next one is kept too. With now=100,
                // a first start of 150 keeps two, and a start of 50 keeps one.
                if (firstStart >= now) upcoming.take(2) else upcoming.take(1)
            }
            else -> {
                val (configs, persistentSplashConfigs) =
                    t as Pair<List<SplashConfig>, List<PersistentSplashConfig>>

                // This runs before the downloads, removing files whose config is no longer listed.
                cleanupCacheFolder(configs, persistentSplashConfigs)

                // Only configs without a persisted entry are downloaded again.
                IterableZip(
                    6,
                    configs.filterNot { config ->
                        persistentSplashConfigs.any { it.config == config }
                    }.map { config ->
                        val settingsRepository = cache.settingsRepository as SettingsRepositoryImpl
                        val imageLoader = settingsRepository.localSource.imageLoader
                        MappedSingle(
                            CallableSingle(CallableTask(12, config.url, imageLoader), 2),
                            ConfigPairMapper(config, 23),
                            1
                        )
                    },
                    Zippers.COMBINE
                )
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
                        val fileToDelete = FileUtils.uriToFile(uriToRemove)
                        // The result is ignored; a file that is already gone is skipped silently.
                        fileToDelete.delete()
                    }
            }
    }
}
