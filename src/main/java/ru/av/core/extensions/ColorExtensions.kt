package ru.av.core.extensions

import android.graphics.Color

/** A colour string of the server ("#RRGGBB" or "#AARRGGBB") as a colour int; an unparseable one throws. */
fun String.toColor(): Int = Color.parseColor(this)
