package profileanalytics

import analytics.events.AnalyticsEvent
import analytics.params.EventParams

/** The questionnaire's events by their code: 7 the questionnaire finished, 8 left before its end. */
fun ProfileQuestionnaireAnalyticsEvent(type: Int, variant: Int): AnalyticsEvent =
    AnalyticsEvent(if (type == 7) "profile_questionnaire_finished" else "profile_questionnaire_closed", EventParams())
