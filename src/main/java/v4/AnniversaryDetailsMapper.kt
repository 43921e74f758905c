package v4

import android.graphics.Color
import anniversary.AvAnniversaryProgress
import app.loyalty3.AvAnniversaryMissionDetails
import app.loyalty3.LoyaltyOffer
import app.mission.MappingParams
import buttonmapping.ButtonMapper
import missions.MissionMapper
import ui.model.MissionProgressUiModel
import ui.model.MissionsBlockUiModel
import ui.model.ProgressUiModel

/** The anniversary details' rows that the details state mapper builds from the programme's parts. */
class AnniversaryDetailsMapper(val buttonMapper: ButtonMapper) {

    /** The missions block: each mission as the grid shows it, in the programme's text colour. */
    fun createMissions(details: LoyaltyOffer, missions: List<AvAnniversaryMissionDetails>): MissionsBlockUiModel {
        val textColor = Color.parseColor(details.textColor)
        return MissionsBlockUiModel(ArrayList(missions.map { MissionMapper.map(MappingParams(it, textColor)) }))
    }

    companion object {
        /** The purchases' and the missions' counters; a part the programme lacks stays out. */
        fun createProgress(
            details: LoyaltyOffer,
            missionProgress: AvAnniversaryProgress?,
            purchaseProgress: AvAnniversaryProgress?,
        ): ProgressUiModel {
            val textColor = Color.parseColor(details.textColor)
            val counter = { progress: AvAnniversaryProgress ->
                MissionProgressUiModel(progress.text, textColor, progress.maxAmount, progress.currentAmount)
            }
            return ProgressUiModel(purchaseProgress?.let(counter), missionProgress?.let(counter))
        }
    }
}
