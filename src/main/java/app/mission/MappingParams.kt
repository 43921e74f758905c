package app.mission

import app.loyalty3.AnniversaryMissionDetails

/**
 * As a data class, equality, hashCode and copy cover both missionDetails and textColor.
 */
data class MappingParams(
    val missionDetails: AnniversaryMissionDetails,
    val textColor: Int,
)
