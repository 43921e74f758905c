package events

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.profile.ProfileOption

/**
 * A tap on the More tab, for analytics: [code] names the row (7 favourites, 12 support chat, 15 a banner,
 * 18 feedback, 19 log out, 22 a social link), [option] where a profile event comes from, [link] the link opened.
 */
class ProfileEvent(val code: Int, val option: ProfileOption? = null, val link: String? = null) : AnalyticsEvent {

    constructor(option: ProfileOption) : this(-1, option)

    constructor(link: String, code: Int) : this(code, null, link)

    override val eventName = "profile"
    override val params = EventParams().apply {
        addParam(option?.name ?: code.toString(), "action")
        if (link != null) addParam(link, "link")
    }
}
