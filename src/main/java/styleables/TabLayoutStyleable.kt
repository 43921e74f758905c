package styleables

/** Material's TabLayout attributes, read by index (17-20: the tab paddings bottom, end, start, top). */
object TabLayoutStyleable {
    @JvmField
    val TabLayout: IntArray = com.google.android.material.R.styleable.TabLayout
}
