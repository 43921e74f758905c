/*
 * Serializable text tagged with a ScheduleDay, as listed in AreaDisplayInfo.descriptions.
 */
package delivery4

import java.io.Serializable

data class AreaDisplayInfoDescription (
    val type: ScheduleDay,
    val text: String
) : Serializable
