package alerts

import ru.av.vkusomania.R

/** The alert's attributes, which AlertView reads by index (res/values/widgets.xml, AlertView): 0 icon, 1 message, 2 button text. */
object AlertViewStyleable {
    @JvmField
    val attributes: IntArray = R.styleable.AlertView
}
