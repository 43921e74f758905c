/*
 * Builds the empty points transfer form from the user's option and profile. It picks stamps or
 * bonuses by the runtime type of the screen arguments. The available amount is shown through the
 * injected NumberFormat.
 */
package app.mapper.state

import android.content.Context
import app.bonuses.LoadingStatus
import app.lambdas2.TransferData
import app.model2.ParcelableMarker
import app.user.model.Option
import app.user.model.UserProfile
import java.text.NumberFormat
import ru.av.vkusomania.R
import transferargs.CharityTransferArguments
import transferargs.StampsTransferArguments

class ScreenDependencies(
    val screenArguments: ParcelableMarker,
    val context: Context,
    val numberFormat: NumberFormat
) {
    /** The points transfer's form for the user's [points] (stamps or bonuses, as the screen moves) and [profile]: nothing entered yet. */
    internal fun map(points: Option, profile: UserProfile): TransferData {
        // Any argument type other than StampsTransferArguments, charity included, takes the bonus
        // balance and the bonus title.
        val stamps = screenArguments is StampsTransferArguments
        val available = if (stamps) points.stampsAmount else points.bonusBalance.toDouble()
        // The maximum is the available amount truncated toward zero, so 12.7 gives 12. The phone
        // input is hidden only for CharityTransferArguments.
        return TransferData(
            titleResId = if (stamps) R.string.settings_screen_main_option_stamps_transfer_title_text
                else R.string.settings_screen_main_option_bonuses_transfer_title_text,
            phoneFrom = profile.phoneNumber,
            phoneTo = null,
            phoneIsFilled = false,
            pointsToTransfer = 0,
            availablePoints = available,
            maxPointsToTransfer = available.toInt(),
            pointsAvailabilityLabel = numberFormat.format(available),
            isError = false,
            actionButtonState = LoadingStatus.DISABLE,
            phoneInputIsVisible = screenArguments !is CharityTransferArguments,
        )
    }
}
