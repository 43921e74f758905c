package widgets

import ru.av.vkusomania.R

/** The segmented progress bar's attributes, read by index (res/values/loyalty.xml, SegmentedProgressBar). */
object Styleables {
    @JvmField
    val SegmentedProgressBar: IntArray = R.styleable.SegmentedProgressBar
}
