/*
 * Reads the meter and kilometer unit labels from the context's string resources once, at
 * construction.
 */
package app.delivery.units

import android.content.Context
import ru.av.vkusomania.R

class DistanceUnitsProvider(val context: Context) {

    val meterUnit = context.getString(R.string.meters_unit)
    val kilometerUnit = context.getString(R.string.kilometers_unit)
}
