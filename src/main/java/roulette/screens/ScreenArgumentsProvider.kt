/*
 * Reads a fragment argument under a given key each time it is invoked and casts it to the type
 * chosen by argumentIndex, so one class serves several screens as a no-argument supplier.
 */
package roulette.screens

import android.os.Parcelable
import androidx.fragment.app.Fragment
import ru.av.navigation.provider.common.MessageScreenArguments
import ru.av.navigation.provider.common.MessageScreenArgumentsV2
import ru.av.navigation.provider.common.OptionsFragmentUiModel
import ru.av.navigation.provider.loyalty.arguments.RouletteScreenArguments
import ru.av.widgets.bottomsheet.basebottomsheet.BottomSheetParams

class ScreenArgumentsProvider(
    private val argumentIndex: Int,
    private val fragment: Fragment,
    private val argumentKey: String
) : () -> Any {
    /**
     * Any index not listed, such as 8 or -1, falls to the BottomSheetParams cast.
     */
    override fun invoke(): Any = when (argumentIndex) {
        // A missing bundle or key gives null, and these non-null casts then throw, as does a value
        // of another type; indexes 0, 1 and 4 share one target type.
        0, 1, 4 -> fragment.arguments?.get(argumentKey) as RouletteScreenArguments
        2 -> fragment.arguments?.get(argumentKey) as RouletteScreenArguments.RouletteGameHostScreenArguments
        3 -> fragment.arguments?.get(argumentKey) as RouletteScreenArguments.RouletteHostScreenArguments
        5 -> fragment.arguments?.get(argumentKey) as MessageScreenArguments
        6 -> fragment.arguments?.get(argumentKey) as MessageScreenArgumentsV2
        7 -> fragment.arguments?.get(argumentKey) as OptionsFragmentUiModel<Parcelable>
        else -> fragment.arguments?.get(argumentKey) as BottomSheetParams
    }
}
