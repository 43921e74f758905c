package app.delivery.units

import android.content.Context
import ru.av.vkusomania.R

internal class DistanceUnitsProvider(val context: Context) {

    /**
     * Labels are resolved once from resources when the provider is created.
     */
    private val meterUnit = context.getString(R.string.meters_unit)
    private val kilometerUnit = context.getString(R.string.kilometers_unit)
}
