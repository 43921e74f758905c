package numbers

/** A missing count reads as none. */
fun Int?.orZero(): Int = this ?: 0
