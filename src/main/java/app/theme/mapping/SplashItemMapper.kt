/*
 * Maps a splash-configs network response to SplashConfig items, one per display entry and in the
 * same order, taking each entry's image as the URL and converting its valid field through
 * PairMapper.
 */
package app.theme.mapping

import app.mapper4.PairMapper
import app.network.config.SplashConfigsNetworkData
import banner.SplashConfig
import io.reactivex.rxjava3.functions.Function

class SplashItemMapper(
    private val repository: SplashRepository
) : Function<SplashConfigsNetworkData, List<SplashConfig>> {
    override fun apply(input: SplashConfigsNetworkData): List<SplashConfig> {
        val splashItems = input.displays
        val allRequired = mutableListOf<SplashConfig>()
        splashItems.forEach { item ->
            allRequired += SplashConfig(
                url = item.image,
                validity = PairMapper.toPair(item.valid)
            )
        }
        return allRequired
    }
}
