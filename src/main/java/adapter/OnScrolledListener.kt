package adapter

/** Hears the vertical scroll of a list, in pixels. */
fun interface OnScrolledListener {
    fun onScrolled(dy: Int)
}
