/*
 * Converts network area display data into an AreaDisplayInfo, turning missing title, subtitle and
 * description lines into empty values and sorting the per-day descriptions by ScheduleDay
 * declaration order.
 */
package delivery.mapper

import delivery4.AreaDisplayInfo
import delivery4.AreaDisplayInfoDescription
import delivery4.ScheduleDay

import network.delivery.AreaDisplayInfoNetworkData

class AreaDisplayMapper {

    fun map(source: AreaDisplayInfoNetworkData): AreaDisplayInfo = AreaDisplayInfo(
        title = source.getTitle().orEmpty(),
        subtitle = source.getSubtitle().orEmpty(),
        // The lines are joined into the one description, a line break between each two.
        description = source.getMultiLineDescription().orEmpty().foldIndexed("") { index, acc, s ->
            if (index != source.getMultiLineDescription().orEmpty().lastIndex) {
                acc + s + "\n"
            } else {
                acc + s
            }
        },
        descriptions = source.getDescriptions()?.map {
            AreaDisplayInfoDescription(
                type = ScheduleDay.valueOf(it.getType().orEmpty()),
                text = it.getText().orEmpty()
            )
        }?.sortedWith(compareBy { it.type.ordinal })
    )
}
