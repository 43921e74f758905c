/*
 * One Comparator whose kind picks a sort rule: each rule casts both arguments to one model type
 * and compares one key with compareValues. For Boolean keys false sorts before true, so a branch
 * that swaps o1 and o2 turns ascending order into descending. A caller must pair a kind with a
 * list of the matching type, because any other type throws ClassCastException. Any kind outside
 * 0–28, negative values included, falls to the HomeFeedItem rule.
 */
package app.pickup

import app.cart3.CartEntry
import app.common3.Image
import app.common3.ImageType
import app.content.RecommendedWidgetContent
import app.filter.ui.FilterValueUiModel
import app.home.widget.BaseWidget
import app.home.widget.HomeFeedItem
import app.home.widget.StoriesWidget
import app.model.offer.AbstractOfferTab
import app.order.model.OrderHeader
import app.order.model.OrderItem
import app.parcel2.CartEntryUiModel
import app.payment5.PaymentMethod
import app.payment5.PaymentType
import app.profile.screen.ProfileScreenState
import app.promo.banner.PromoBannerItemUiModel
import app.store.Store
import app.subscriptions.Subscription
import app.subscriptions.SubscriptionsV2
import app.user.model.UserAddress
import app.util.TypeChecks
import banner.SplashConfig
import banners.PreorderBanner
import delivery4.DeliveryType2
import delivery4.Quick
import delivery4.Scheduled
import location.DistanceUnit
import loyalty.card.Card
import loyalty.card.FamilyMemberCard
import loyalty.card.MainCard
import loyalty.card.PartnerCard
import profile2.ProfileQuestion
import quest.QuestWidgetContent
import story.Story

/**
 * kind is fixed at construction and selects the branch on every compare call.
 */
class KeyComparator(@JvmField val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        // The arguments are swapped, so default addresses (true) sort before all others.
        0 -> compareValues((o2 as UserAddress).isDefault, (o1 as UserAddress).isDefault)
        1 -> {
            TypeChecks.check(o2)
            throw NullPointerException()
        }
        // Unavailable entries (false) come first and available ones last.
        2 -> compareValues((o1 as CartEntry).isAvailable, (o2 as CartEntry).isAvailable)
        // Cash methods sort last, and all other payment types tie with each other.
        3 -> compareValues(
            (o1 as PaymentMethod).type == PaymentType.CASH,
            (o2 as PaymentMethod).type == PaymentType.CASH
        )
        4 -> compareValues((o1 as BaseWidget).order, (o2 as BaseWidget).order)
        5 -> {
            val first = o1 as BaseWidget
            val second = o2 as BaseWidget
            // Only a StoriesWidget that is both an FAQ widget and collapsed counts as true, so
            // those widgets sink to the end while every other widget ties.
            compareValues(
                first is StoriesWidget && first.isFAQWidget && first.isCollapsed,
                second is StoriesWidget && second.isFAQWidget && second.isCollapsed
            )
        }
        // Unviewed stories come before viewed ones.
        6 -> compareValues((o1 as Story).isViewed, (o2 as Story).isViewed)
        // Descending priority: a banner with priority 5 goes before one with priority 2.
        7 -> compareValues((o2 as PreorderBanner).priority, (o1 as PreorderBanner).priority)
        // Primary images sort after all other image types.
        8 -> compareValues(
            (o1 as Image).type == ImageType.PRIMARY,
            (o2 as Image).type == ImageType.PRIMARY
        )
        9 -> compareValues((o1 as SubscriptionsV2).position, (o2 as SubscriptionsV2).position)
        10 -> compareValues((o1 as Subscription).position, (o2 as Subscription).position)
        11 -> compareValues((o1 as ProfileQuestion).order, (o2 as ProfileQuestion).order)
        12 -> compareValues((o1 as ProfileQuestion).order, (o2 as ProfileQuestion).order)
        // A missing date counts as 0 milliseconds, so configs without one sort before any dated
        // config, and the dated ones go oldest first.
        13 -> compareValues(
            (o1 as SplashConfig).validity.date?.time ?: 0L,
            (o2 as SplashConfig).validity.date?.time ?: 0L
        )
        14 -> compareValues((o1 as Store).name, (o2 as Store).name)
        15 -> compareValues((o1 as Store).position, (o2 as Store).position)
        // Distances are compared in meters, and compareValues puts a store with a null distance
        // before any store with a known distance.
        16 -> compareValues(
            (o1 as Store).distance?.convertTo(DistanceUnit.METERS),
            (o2 as Store).distance?.convertTo(DistanceUnit.METERS)
        )
        17 -> {
            val first = o1 as CartEntryUiModel
            val second = o2 as CartEntryUiModel
            // The stamps threshold outranks the other rules. An entry with a threshold goes after
            // one without, since compareValues(true, false) is positive. Only when neither entry
            // has a threshold do out-of-stock entries come first, and after that gifts come first.
            if (first.stampsThreshold != null || second.stampsThreshold != null) {
                compareValues(first.stampsThreshold != null, second.stampsThreshold != null)
            } else if (first.isOutOfStock || second.isOutOfStock) {
                compareValues(second.isOutOfStock, first.isOutOfStock)
            } else {
                compareValues(second.isGift, first.isGift)
            }
        }
        18 -> {
            val first = o1 as DeliveryType2
            val second = o2 as DeliveryType2
            // Quick ranks 0, Scheduled 1 and any other subtype 2, which gives that order.
            compareValues(
                when (first) {
                    is Quick -> 0
                    is Scheduled -> 1
                    else -> 2
                },
                when (second) {
                    is Quick -> 0
                    is Scheduled -> 1
                    else -> 2
                }
            )
        }
        19 -> compareValues((o1 as PromoBannerItemUiModel).position, (o2 as PromoBannerItemUiModel).position)
        20 -> compareValues((o1 as RecommendedWidgetContent).position, (o2 as RecommendedWidgetContent).position)
        21 -> compareValues((o1 as FilterValueUiModel).name, (o2 as FilterValueUiModel).name)
        // Negating the flag puts selected values first.
        22 -> compareValues(!(o1 as FilterValueUiModel).isSelected, !(o2 as FilterValueUiModel).isSelected)
        23 -> {
            val first = o1 as Card
            val second = o2 as Card
            // MainCard ranks 0, PartnerCard 1 and FamilyMemberCard 3, so they sort in that order;
            // a Card of any other subtype throws NoWhenBranchMatchedException.
            compareValues(
                when (first) {
                    is MainCard -> 0
                    is PartnerCard -> 1
                    is FamilyMemberCard -> 3
                    else -> throw NoWhenBranchMatchedException()
                },
                when (second) {
                    is MainCard -> 0
                    is PartnerCard -> 1
                    is FamilyMemberCard -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }
        24 -> compareValues((o1 as QuestWidgetContent).position, (o2 as QuestWidgetContent).position)
        25 -> compareValues((o1 as AbstractOfferTab).kind, (o2 as AbstractOfferTab).kind)
        26 -> {
            val first = o1 as OrderItem
            val second = o2 as OrderItem
            // Headers of the same day go before their orders; otherwise newest first
            if (second is OrderHeader || first is OrderHeader) {
                // The same-day check compares day, while the fallback orders by the full date,
                // newest first.
                if (second.day.compareTo(first.day) == 0) {
                    if (second is OrderHeader) 1 else -1
                } else {
                    second.date.compareTo(first.date)
                }
            } else {
                second.date.compareTo(first.date)
            }
        }
        // Swapped arguments give descending order on the Triple's first Int, and a null first
        // value sorts last.
        27 -> compareValues((o2 as Triple<*, *, *>).first as Int?, (o1 as Triple<*, *, *>).first as Int?)
        // Swapped arguments give descending priority.
        28 -> compareValues((o2 as ProfileScreenState).priority, (o1 as ProfileScreenState).priority)
        else -> compareValues((o1 as HomeFeedItem).order, (o2 as HomeFeedItem).order)
    }
}
