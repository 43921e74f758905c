package app.mapper3

import app.loyalty.feed2.BravoVanMapperHolder

/**
 * The parameter order must match WidgetProvider case 0, which fills these nine slots by position
 * from its providers.
 */
class HomeWidgetMappers(
    val offersTalnoDex: BravoVanMapperHolder,
    val newsMapper: NewsMapperHolder,
    val zallaVexMapper: ZallaVexMapper,
    val charityMapperFeed: TagAndImageMapper,
    val couponsMapper: CouponsMapperHolder,
    val stampsTalnoDex: StampsMapperHolder,
    val pelmeRo: PelmeRo,
    val questTalnoDex: QuestTalnoDexHolder,
    val obbeVoTalnoDex: ButtonAndObbeVoMapper
)
