package counter

/** Icon size (dp) and text sizes (sp) of the counter for each of its heights. */
enum class CounterViewSize(val iconSize: Int, val countTextSize: Float, val weightTextSize: Float) {
    SMALL(16, 14f, 10f),
    MEDIUM(20, 16f, 12f),
    BIG(24, 18f, 12f)
}
