package screenevents

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.analytics.events.DeliveryInfoOption
import app.util4.GeneralUtils

/** The saved addresses list opened, with the screen it was opened from. */
class ShowAddressesScreenEvent(option: DeliveryInfoOption) : AnalyticsEvent {
    override val eventName: String = "show_addresses_screen"
    override val params: EventParams = GeneralUtils.createParams(option.value, "source")
}
