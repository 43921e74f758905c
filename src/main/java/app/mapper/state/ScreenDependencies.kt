package app.mapper.state

import android.content.Context
import app.model2.ParcelableMarker
import java.text.NumberFormat

/**
 * Plain class, so instances compare by identity, not by their fields.
 */
class ScreenDependencies(
    val screenArguments: ParcelableMarker,
    val context: Context,
    val numberFormat: NumberFormat
)
