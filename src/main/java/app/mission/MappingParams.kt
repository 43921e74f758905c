/*
 * Pairs anniversary mission details with an integer text colour.
 */
package app.mission

import app.loyalty3.AvAnniversaryMissionDetails

data class MappingParams(
    val missionDetails: AvAnniversaryMissionDetails,
    val textColor: Int,
)
