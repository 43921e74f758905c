package widgets

import android.os.Parcelable
import bravovan.mapping.BannerTalnoDex
import bravovan.mapping.HeaderTalnoDex
import bravovan.mapping.PunchTalnoDex
import feed.items.SectionMapper
import widget.CharityLoyaltyWidget
import widget.OffersWidget
import widget.PunchCardWidget
import widget.RouletteWidget
import widget.StampsWidget
import widgets.decoration.WidgetDecorationMapper

/** One mapper a kind of loyalty feed block; [map] picks it by the block's class (null: a kind the tab has no row for). */
class WidgetMapperSet(
    val headerTalnoDex: HeaderTalnoDex,
    val punchTalnoDex: PunchTalnoDex,
    val bannerTalnoDex: BannerTalnoDex,
    val sectionMapper: SectionMapper,
) {
    fun map(widget: Any?, decoration: WidgetDecorationMapper): Parcelable? = when (widget) {
        is OffersWidget -> headerTalnoDex.map(widget, decoration)
        is PunchCardWidget -> punchTalnoDex.map(widget)
        is CharityLoyaltyWidget -> bannerTalnoDex.map(widget)
        is StampsWidget -> bannerTalnoDex.map(widget)
        is RouletteWidget -> sectionMapper.map(widget)
        else -> null
    }
}
