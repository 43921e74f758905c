package device.info

import android.view.View
import androidx.annotation.DimenRes
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.DeliveryType
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

/** Screen arguments: each screen key hands its fragment the arguments under the key that the fragment reads. */
object FragmentArgsUtil {
    /** The action that does nothing (a subscription's completion that needs none). */
    @JvmField
    val emptyAction: Action = Functions.EMPTY_ACTION

    /** Gives [fragment] a bundle of [pairs] as its arguments and returns it. */
    @JvmStatic
    fun <F : Fragment> putArguments(fragment: F, vararg pairs: Pair<String, Any?>): F {
        fragment.arguments = bundleOf(*pairs)
        return fragment
    }

    /**
     * The checkout's address row with [DeliveryAddressUiModel.isValid] worked out: a pickup or a
     * private house needs no apartment, any other address an apartment without an error.
     */
    /** Adds the dimension [offsetRes] to [view]'s bottom padding (a carousel's room for what lies below it). */
    @JvmStatic
    fun bottomPaddingOffset(view: View, @DimenRes offsetRes: Int) =
        view.updatePadding(bottom = view.paddingBottom + view.resources.getDimensionPixelSize(offsetRes))

    @JvmStatic
    fun toUiModel(address: DeliveryAddressUiModel): DeliveryAddressUiModel = address.copy(
        isValid = address.isPrivateProperty || address.deliveryType == DeliveryType.PICKUP ||
            address.apartment.error == null
    )
}

/** The same as [FragmentArgsUtil.putArguments], called on the fragment. */
fun <F : Fragment> F.putArguments(vararg pairs: Pair<String, Any?>): F = FragmentArgsUtil.putArguments(this, *pairs)
