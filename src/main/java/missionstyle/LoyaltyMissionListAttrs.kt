package missionstyle

import ru.av.vkusomania.R

/** The mission list's attributes, read by index (res/values/loyalty.xml, LoyaltyMissionListView): row height, even and odd row colours. */
object LoyaltyMissionListAttrs {
    @JvmField
    val styleable: IntArray = R.styleable.LoyaltyMissionListView
}
