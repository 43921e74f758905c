package widgets

import android.os.Parcelable
import app.blocks.CouponsWidgetUiModel
import app.blocks.MultipleUiModel
import app.blocks.SingleUiModel
import app.coupons.card.CouponsCardUiModel
import app.coupons2.CouponsCarouselUiModel
import app.coupons3.ShortCouponsItem
import app.feed.ui.SubscribedDetails
import app.feed.ui.UnsubscribedDetails
import icons.IconMapper
import mapper.style.StyledTextMapper
import quest.QuestWidgetContent
import bravovan.mapping.BannerWidgetMapper
import bravovan.mapping.HeaderWidgetMapper
import bravovan.mapping.PunchWidgetMapper
import feed.items.SectionMapper
import widget.CharityLoyaltyWidget
import widget.CouponsWidget
import widget.OffersWidget
import widget.PunchCardWidget
import widget.QuestWidget
import widget.RouletteWidget
import widget.StampsWidget
import widgets.decoration.WidgetDecorationMapper

/** One mapper a kind of loyalty feed block; [map] picks it by the block's class (null: a kind the tab has no row for). */
class WidgetMapperSet(
    val headerWidgetMapper: HeaderWidgetMapper,
    val punchWidgetMapper: PunchWidgetMapper,
    val bannerWidgetMapper: BannerWidgetMapper,
    val sectionMapper: SectionMapper,
    val iconMapper: IconMapper = app.deeplink.ModelMappers(),
) {
    fun map(widget: Any?, decoration: WidgetDecorationMapper): Parcelable? = when (widget) {
        is OffersWidget -> headerWidgetMapper.map(widget, decoration)
        is PunchCardWidget -> punchWidgetMapper.map(widget)
        is CharityLoyaltyWidget -> bannerWidgetMapper.map(widget)
        is StampsWidget -> bannerWidgetMapper.map(widget)
        is RouletteWidget -> sectionMapper.map(widget)
        is CouponsWidget -> CouponsWidgetUiModel(widget.id, CouponsCarouselUiModel(widget.header, widget.objects.map(::coupon), decoration.header(widget.header, null)))
        // One quest is a card of its own (with the text below its header), several a carousel under the block's title.
        is QuestWidget -> widget.quests.singleOrNull()?.let { SingleUiModel(widget.id, quest(it, true)) }
            ?: MultipleUiModel(widget.id, widget.title, ArrayList(widget.quests.map { quest(it, false) as app.feed.ui.QuestUiModel }))
        else -> null
    }

    /** A coupon of the coupons block as its carousel card. */
    private fun coupon(item: ShortCouponsItem) = CouponsCardUiModel(item.id, item.header, with(iconMapper) { item.icon.toDomain() },
        item.backgroundImageUrl, item.barcode, item.subscribed, item.progressText, item.type)

    companion object {
        /** A quest as the home feed's and the loyalty tab's quest blocks show it: a joined one with its steps done, another with its header. */
        fun quest(quest: QuestWidgetContent, single: Boolean): app.feed.ui.BaseItem {
            val tag = quest.tag?.let(StyledTextMapper()::toStyledText)
            val background = quest.optimizedImage?.primary ?: quest.image
            return if (quest.subscribed) SubscribedDetails(quest.id, quest.header, tag, quest.backgroundColor, background, quest.textColor,
                quest.description, quest.image.orEmpty(), quest.optimizedImage?.secondary.orEmpty(), quest.currentProgress ?: 0,
                quest.maxProgress ?: 0, quest.progressColor)
            else UnsubscribedDetails(quest.id, quest.header, tag, quest.backgroundColor, quest.textColor, background, quest.textBelowHeader, single)
        }
    }
}
