package widgets

import ru.av.vkusomania.R

/** The progress bars' attributes, read by index: the segmented bar's (res/values/loyalty.xml) and the stories' bar group's (stories.xml). */
object Styleables {
    @JvmField
    val SegmentedProgressBar: IntArray = R.styleable.SegmentedProgressBar

    @JvmField
    val ProgressBarGroup: IntArray = R.styleable.ProgressBarGroup
}
