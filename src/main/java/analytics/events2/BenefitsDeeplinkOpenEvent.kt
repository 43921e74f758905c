/*
 * Records the opening of a benefits deeplink as the fixed event benefits_deeplink_opened, carrying
 * the card name and level, the link text, the benefit tag and the link itself as five parameters.
 */
package analytics.events2

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

class BenefitsDeeplinkOpenEvent(cardName: String, cardLevel: String, deeplinkText: String, benefitTag: String, deeplink: String) : AnalyticsEvent {
    override val eventName = "benefits_deeplink_opened"
    override val params = EventParams().apply {
        addParam(cardName, "cardName")
        addParam(cardLevel, "cardLevel")
        addParam(deeplinkText, "deeplinkText")
        addParam(benefitTag, "benefitTag")
        addParam(deeplink, "deeplink")
    }
}
