package bonus2

import app.events2.Action2

/**
 * Event action carrying the widget's deep link, which may be null.
 */
data class ObbeVoWidgetAction(val deepLink: String?) : Action2
