package missions

import anniversary.MissionStatus
import app.anniversary2.AnniversaryMissionUiModel
import app.mission.MappingParams

/** One anniversary mission as the missions grid shows it: its picture, title in the programme's text colour, and whether it is done. */
object MissionMapper {
    fun map(params: MappingParams): AnniversaryMissionUiModel = with(params.missionDetails) {
        AnniversaryMissionUiModel(
            textColor = params.textColor,
            id = id,
            missionImageUrl = backgroundImageUrl.orEmpty(),
            missionTitle = header.orEmpty(),
            isAccomplished = status == MissionStatus.COMPLETED,
        )
    }
}
