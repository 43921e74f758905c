package analytics.events

import analytics.params.EventParams

/**
 * The profile data screen's events, by the edited field's code: 20 the name, 16 the email, 17 the gender (with the
 * gender's name as its parameter).
 */
fun ProfileAnalyticsEvent(type: Int): AnalyticsEvent = ProfileAnalyticsEvent(null, type)

fun ProfileAnalyticsEvent(gender: String?, type: Int): AnalyticsEvent {
    val name = when (type) {
        20 -> "profile_name_changed"
        16 -> "profile_email_changed"
        else -> "profile_gender_changed"
    }
    return AnalyticsEvent(name, EventParams().apply { if (gender != null) addParam(gender, "gender") })
}
