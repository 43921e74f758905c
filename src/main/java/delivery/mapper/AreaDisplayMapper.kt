package delivery.mapper

import delivery4.AreaDisplayInfo
import delivery4.AreaDisplayInfoDescription
import delivery4.ScheduleDay

import network.delivery.AreaDisplayInfoNetworkData

class AreaDisplayMapper {

    fun map(source: AreaDisplayInfoNetworkData): AreaDisplayInfo = AreaDisplayInfo(
        title = source.getTitle(),
        subtitle = source.getSubtitle(),
        multiLineDescription = source.getMultiLineDescription().foldIndexed("") { index, acc, s ->
            if (index != source.getMultiLineDescription().lastIndex) {
                acc + s + "\n"
            } else {
                acc + s
            }
        },
        descriptions = source.getDescriptions()?.map {
            AreaDisplayInfoDescription(
                type = ScheduleDay.valueOf(it.getType()),
                text = it.getText()
            )
        }?.sortedWith(compareBy { it.type.ordinal })
    )
}
