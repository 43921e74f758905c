package app.loyalty.mapper

import app.loyalty.level.AdditionalOptionUiModel as Counter
import app.loyalty.level.LoyaltyLevel
import app.loyalty.level.LoyaltyStatus
import leveldata.LevelNetworkData
import loyalty.LoyaltyLevelNetworkData
import mediamapping.ImageMapper
import textformat.TextFormatter

/** The levels of `v2/profile/level` as the app's loyalty levels (moved out of the merged app.common.MultiMapper, its kind 24). */
class LoyaltyLevelV2Mapper {

    // Maps network levels to loyalty levels in network order. A missing progress
    // gives no counter, and a missing image gives no image.
    fun map(input: LoyaltyLevelNetworkData): List<LoyaltyLevel> {
        val data = input
        val levels = ArrayList<LoyaltyLevel>()

        for (level in data
            .levels) {
            val titleData = level.title

            val title: CharSequence = TextFormatter
                .format(titleData)

            val name = level.name
            // This when has no else, so a new network status must be mapped here before
            // the code compiles.
            val status = when (level.status) {
                LevelNetworkData.Status.CURRENT -> LoyaltyStatus.CURRENT
                LevelNetworkData.Status.ARCHIVED -> LoyaltyStatus.ARCHIVED
                LevelNetworkData.Status.UNARCHIVED -> LoyaltyStatus.UNARCHIVED
                LevelNetworkData.Status.CONFIRMED -> LoyaltyStatus.CONFIRMED
                LevelNetworkData.Status.COMPLETED -> LoyaltyStatus.COMPLETED
            }
            val progress = level.progress

            val counter = progress?.let {
                Counter(
                    it.current,
                    it.total
                )
            }
            val image = level.image
            val mappedImage = image?.let { ImageMapper.map(it) }

            val color = level.color
            levels.add(
                LoyaltyLevel(
                    title,
                    name,
                    status,
                    counter,
                    mappedImage,
                    color
                )
            )
        }
        return levels
    }
}
