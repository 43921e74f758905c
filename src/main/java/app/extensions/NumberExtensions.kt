package app.extensions

/** A missing number counts as 0. */
fun Int?.toSafeInt(): Int = this ?: 0
