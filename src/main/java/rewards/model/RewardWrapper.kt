/*
 * Presents one analytics event through the AnalyticsEvent interface. Each constructor picks a
 * concrete event object and records an integer tag in eventValue. eventName and params switch on
 * that tag, cast eventObj to the type listed for it, and delegate to it. The tag and the object's
 * type must agree, because a mismatch makes the cast throw ClassCastException. Several
 * constructors take the tag from the caller and turn it into a second code passed to the event,
 * using a default code for tags they do not list.
 */
package rewards.model

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import loyaltyevents.LoyaltyEvent
import optionevents.OptionEvent
import analytics.events2.NewsCarouselSwipeEvent
import rewardevents.NewsEvent
import rewardevents.RewardEvent
import analytics.events2.RouletteSpinEvent
import analytics.events2.RouletteSpinResultEvent
import events2.RewardOptionA
import events2.RewardOptionB

// Wraps an analytics event; eventValue selects which concrete event type eventObj holds.
class RewardWrapper : AnalyticsEvent {

    /**
     * Fixed at construction. It is either set by a constructor or copied from the caller's
     * argument, with no range check.
     */
    val eventValue: Int
    val eventObj: AnalyticsEvent

    constructor(rewardType: String, count: Int) {
        eventValue = 17
        eventObj = RouletteSpinResultEvent(rewardType, count)
    }

    /**
     * The caller's tag is stored unchanged even when it falls to the default branch. For example,
     * a tag of 2 builds RewardEvent(value, 7), but eventName then casts to NewsCarouselSwipeEvent
     * and throws. extra takes no part in the result. As a worked case, a tag of 8 builds
     * RewardEvent(value, 12), and eventName reads it through branch 8.
     */
    constructor(value: String, eventValue: Int, extra: Int) {
        this.eventValue = eventValue
        eventObj = when (eventValue) {
            7 -> RewardEvent(value, 11)
            8 -> RewardEvent(value, 12)
            11 -> RewardEvent(value, 15)
            16 -> LoyaltyEvent(value, 5)
            18 -> RewardEvent(value, 17)
            13 -> LoyaltyEvent(value, 3)
            14 -> LoyaltyEvent(value, 4)
            else -> RewardEvent(value, 7)
        }
    }

    constructor(
        entryPoint: String,
        position: Int,
        promoId: String?,
        promoTitle: String,
        promoSubtitle: String?,
    ) {
        eventValue = 4
        eventObj = RewardEvent(entryPoint, position, promoId, promoTitle, promoSubtitle)
    }

    /**
     * Tags 9 and 10 map to codes 13 and 14. Any other tag uses code 10, and the getters treat the
     * result as a RewardEvent only for tags 0 and 4 through 12 or 18 through 24.
     */
    constructor(
        first: String,
        second: String,
        count: Int,
        eventValue: Int,
    ) {
        this.eventValue = eventValue
        eventObj = when (eventValue) {
            9 -> RewardEvent(first, second, count, 13)
            10 -> RewardEvent(first, second, count, 14)
            else -> RewardEvent(first, second, count, 10)
        }
    }

    constructor(
        entryPoint: String?,
        promoTitle: String,
        promoId: String?,
    ) {
        eventValue = 5
        eventObj = RewardEvent(entryPoint, promoTitle, promoId)
    }

    /**
     * Only tag 3 selects code 4, and every other tag gets code 3. The getters read a NewsEvent
     * only under tags 1 and 3.
     */
    constructor(
        first: String,
        second: String,
        third: String,
        fourth: String,
        eventValue: Int,
    ) {
        this.eventValue = eventValue
        eventObj = if (eventValue == 3) {
            NewsEvent(first, 4, second, third, fourth)
        } else {
            NewsEvent(first, 3, second, third, fourth)
        }
    }

    constructor(fromNews: String, toNews: String, isForward: Boolean) {
        eventValue = 2
        eventObj = NewsCarouselSwipeEvent(fromNews, toNews, isForward)
    }

    /**
     * Both option constructors pass only the wrapped option's value on, tagging it 26 with code
     * 11, or 28 with code 14 for RewardOptionB.
     */
    constructor(rewardOptionA: RewardOptionA) {
        eventValue = 26
        eventObj = OptionEvent(rewardOptionA.value, 11)
    }

    constructor(extras: RewardOptionB) {
        eventValue = 28
        eventObj = OptionEvent(extras.value, 14)
    }

    /**
     * A tag of 25, 27 or 29 builds an OptionEvent with code 10, 12 or 15. Tag 29 has no branch of
     * its own in the getters and reaches their else branch, which also expects an OptionEvent. Any
     * other tag builds RewardEvent(16).
     */
    constructor(eventValue: Int) {
        this.eventValue = eventValue
        eventObj = when (eventValue) {
            20 -> RewardEvent(19)
            25 -> OptionEvent(10)
            27 -> OptionEvent(12)
            29 -> OptionEvent(15)
            else -> RewardEvent(16)
        }
    }

    /**
     * Tag 24 keeps code 24, and any other tag becomes code 23. For example, (5, 23) builds
     * RewardEvent(5, 23).
     */
    constructor(count: Int, eventValue: Int) {
        this.eventValue = eventValue
        eventObj = when (eventValue) {
            24 -> RewardEvent(count, 24)
            else -> RewardEvent(count, 23)
        }
    }

    constructor(count: Int, completed: Boolean) {
        eventValue = 15
        eventObj = RouletteSpinEvent(count, completed)
    }

    /**
     * Tags 21 and 22 map to codes 20 and 22, and every other tag to code 18.
     */
    constructor(flag: Boolean, eventValue: Int) {
        this.eventValue = eventValue
        eventObj = when (eventValue) {
            21 -> RewardEvent(flag, 20)
            22 -> RewardEvent(flag, 22)
            else -> RewardEvent(flag, 18)
        }
    }

    /**
     * Tags from 0 to 28 each have a branch. Any other value, including negatives, is cast to
     * OptionEvent.
     */
    override val eventName: String
        get() = when (eventValue) {
            0 -> (eventObj as RewardEvent).name
            1 -> (eventObj as NewsEvent).name
            2 -> (eventObj as NewsCarouselSwipeEvent).eventName
            3 -> (eventObj as NewsEvent).name
            4 -> (eventObj as RewardEvent).name
            5 -> (eventObj as RewardEvent).name
            6 -> (eventObj as RewardEvent).name
            7 -> (eventObj as RewardEvent).name
            8 -> (eventObj as RewardEvent).name
            9 -> (eventObj as RewardEvent).name
            10 -> (eventObj as RewardEvent).name
            11 -> (eventObj as RewardEvent).name
            12 -> (eventObj as RewardEvent).name
            13 -> (eventObj as LoyaltyEvent).name
            14 -> (eventObj as LoyaltyEvent).name
            // The cast here only checks the type. The name returned is a fixed string rather than
            // one read from RouletteSpinEvent, while params below still come from the event.
            15 -> {
                eventObj as RouletteSpinEvent
                "roulette_spin_clicked"
            }
            16 -> (eventObj as LoyaltyEvent).name
            17 -> (eventObj as RouletteSpinResultEvent).eventName
            18 -> (eventObj as RewardEvent).name
            19 -> (eventObj as RewardEvent).name
            20 -> (eventObj as RewardEvent).name
            21 -> (eventObj as RewardEvent).name
            22 -> (eventObj as RewardEvent).name
            23 -> (eventObj as RewardEvent).name
            24 -> (eventObj as RewardEvent).name
            25 -> (eventObj as OptionEvent).name
            26 -> (eventObj as OptionEvent).name
            27 -> (eventObj as OptionEvent).name
            28 -> (eventObj as OptionEvent).name
            else -> (eventObj as OptionEvent).name
        }

    /**
     * Repeats eventName's tag-to-type table exactly, apart from branch 15. A new tag therefore
     * needs matching branches in both getters.
     */
    override val params: EventParams
        get() = when (eventValue) {
            0 -> (eventObj as RewardEvent).params
            1 -> (eventObj as NewsEvent).params
            2 -> (eventObj as NewsCarouselSwipeEvent).params
            3 -> (eventObj as NewsEvent).params
            4 -> (eventObj as RewardEvent).params
            5 -> (eventObj as RewardEvent).params
            6 -> (eventObj as RewardEvent).params
            7 -> (eventObj as RewardEvent).params
            8 -> (eventObj as RewardEvent).params
            9 -> (eventObj as RewardEvent).params
            10 -> (eventObj as RewardEvent).params
            11 -> (eventObj as RewardEvent).params
            12 -> (eventObj as RewardEvent).params
            13 -> (eventObj as LoyaltyEvent).params
            14 -> (eventObj as LoyaltyEvent).params
            15 -> (eventObj as RouletteSpinEvent).params
            16 -> (eventObj as LoyaltyEvent).params
            17 -> (eventObj as RouletteSpinResultEvent).params
            18 -> (eventObj as RewardEvent).params
            19 -> (eventObj as RewardEvent).params
            20 -> (eventObj as RewardEvent).params
            21 -> (eventObj as RewardEvent).params
            22 -> (eventObj as RewardEvent).params
            23 -> (eventObj as RewardEvent).params
            24 -> (eventObj as RewardEvent).params
            25 -> (eventObj as OptionEvent).params
            26 -> (eventObj as OptionEvent).params
            27 -> (eventObj as OptionEvent).params
            28 -> (eventObj as OptionEvent).params
            else -> (eventObj as OptionEvent).params
        }

}
