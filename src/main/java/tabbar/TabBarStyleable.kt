package tabbar

import ru.av.vkusomania.R

/** The tab bar's attributes, read by index (res/values/ui.xml, TabBar): 0 disabled, 1 selected, 2 unselected style. */
object TabBarStyleable {
    @JvmField
    val TabBar: IntArray = R.styleable.TabBar
}
