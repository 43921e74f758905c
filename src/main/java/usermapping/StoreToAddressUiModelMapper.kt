package usermapping

import android.content.Context
import ru.av.vkusomania.R

/** The unit labels the address search shows a store's distance with (its rows are made in SearchFunctionReference). */
class StoreToAddressUiModelMapper(context: Context) {
    val metersLabel: String = context.getString(R.string.meters_unit)
    val kilometersLabel: String = context.getString(R.string.kilometers_unit)
}
