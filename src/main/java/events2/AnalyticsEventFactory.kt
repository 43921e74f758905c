/*
 * Exposes an event from one of three event classes through the single AnalyticsEvent interface.
 * Each constructor stores the built event together with a type code. The eventName and params
 * getters cast the stored event by that code: 0 to the basic event, 1, 2, 3 and 23 to MiscEvent
 * (imported under two aliases), and any other code to the profile event. A constructor's type must
 * therefore match the class it builds, or reading the getters fails on the cast.
 */
package events2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics.events.AnalyticsEvent as BasicAnalyticsEvent
import analytics.events2.MiscEvent as BooleanEventData
import analytics5.AnalyticsEvent as ProfileAnalyticsEvent
import analytics.events2.MiscEvent as ProductAnalyticsEvent
import app.analytics.events.EventSource
import analytics.navigation.NavigationType
import app.profile.ProfileOption

class AnalyticsEventFactory : AnalyticsEvent {
    private val event: AnalyticsEvent
    private val type: Int

    /**
     * For example, identifier 7 stores type 7, so this takes the else branch and reads the name
     * from ProfileAnalyticsEvent(3).
     */
    override val eventName: String get() {
        val event = event
        return when (type) {
            0 -> (event as BasicAnalyticsEvent).eventName
            1, 2, 3 -> (event as ProductAnalyticsEvent).eventName
            23 -> (event as BooleanEventData).eventName
            else -> (event as ProfileAnalyticsEvent).eventName
        }
    }

    /**
     * Uses the same type-to-class table as eventName, so any change to a branch there needs the
     * same change here.
     */
    override val params: EventParams get() {
        val event = event
        return when (type) {
            0 -> (event as BasicAnalyticsEvent).params
            1, 2, 3 -> (event as ProductAnalyticsEvent).params
            23 -> (event as BooleanEventData).params
            else -> (event as ProfileAnalyticsEvent).params
        }
    }

    constructor(identifier: Int) {
        // Only the listed identifiers keep their own value as type. All others become 0, which
        // matches the BasicAnalyticsEvent(18) fallback below.
        this.type =
            when (identifier) {
                3, 5, 6, 7, 8, 9, 10, 11, 12, 15, 16, 18, 19, 20, 21, 26, 27, 28 -> identifier
                else -> 0
            }
        this.event =
            when (identifier) {
                // Profile codes are the identifier minus 4 for 5 to 21 (7 gives 3, 21 gives 17)
                // and minus 5 for 26 to 28 (26 gives 21).
                3 -> ProductAnalyticsEvent(29)
                5 -> ProfileAnalyticsEvent(1)
                6 -> ProfileAnalyticsEvent(2)
                7 -> ProfileAnalyticsEvent(3)
                8 -> ProfileAnalyticsEvent(4)
                9 -> ProfileAnalyticsEvent(5)
                10 -> ProfileAnalyticsEvent(6)
                11 -> ProfileAnalyticsEvent(7)
                12 -> ProfileAnalyticsEvent(8)
                15 -> ProfileAnalyticsEvent(11)
                16 -> ProfileAnalyticsEvent(12)
                18 -> ProfileAnalyticsEvent(14)
                19 -> ProfileAnalyticsEvent(15)
                20 -> ProfileAnalyticsEvent(16)
                21 -> ProfileAnalyticsEvent(17)
                26 -> ProfileAnalyticsEvent(21)
                27 -> ProfileAnalyticsEvent(22)
                28 -> ProfileAnalyticsEvent(23)
                else -> BasicAnalyticsEvent(18)
            }
    }

    constructor(flag: Boolean, identifier: Int) {
        // type keeps the raw identifier. 24 and 25 build profile events, and any other identifier
        // builds a MiscEvent with code 0.
        this.type = identifier
        this.event =
            when (identifier) {
                24 -> ProfileAnalyticsEvent(flag, 19)
                25 -> ProfileAnalyticsEvent(flag, 20)
                else -> BooleanEventData(flag, 0)
            }
    }

    constructor(option: ProfileOption) {
        this.type = 29
        // Picks the source by the enum's ordinal, so reordering ProfileOption changes what gets
        // reported. Ordinal 2 gives PROFILE_BIRTHDAY, and any ordinal above 3 throws.
        val source = when (option.ordinal) {
            0 -> EventSource.PROFILE_TABS
            1 -> EventSource.PROFILE_PHONE
            2 -> EventSource.PROFILE_BIRTHDAY
            3 -> EventSource.OFFLINE_ORDER
            else -> throw NoWhenBranchMatchedException()
        }
        this.event = ProfileAnalyticsEvent(source)
    }

    constructor(str: String, arrayList: ArrayList<String>) {
        this.type = 2
        this.event = ProductAnalyticsEvent(str, arrayList)
    }

    constructor(str: String, flag: Boolean, navigationType: NavigationType) {
        // The navigation type goes in as its analyticsValue, not as the enum itself.
        this.type = 1
        this.event = ProductAnalyticsEvent(str, flag, navigationType.analyticsValue)
    }

    constructor(str: String, identifier: Int) {
        // Every branch builds a profile event. 14, 17 and 22 map to codes 10, 13 and 18, and every
        // other identifier maps to 0.
        this.type = identifier
        this.event =
            when (identifier) {
                14 -> ProfileAnalyticsEvent(str, 10)
                17 -> ProfileAnalyticsEvent(str, 13)
                22 -> ProfileAnalyticsEvent(str, 18)
                else -> ProfileAnalyticsEvent(str, 0)
            }
    }

    constructor(orderId: String, orderStatus: String, orderType: String) {
        this.type = 13
        this.event = ProfileAnalyticsEvent(orderId, orderStatus, orderType)
    }
}
