package app.delivery5

import android.os.Parcelable

/**
 * A delivery method as the header shows it: a title ([options] resource or [option] text), a
 * description ([action] resource or [description] text) and an icon.
 */
abstract class DeliveryTimeUiModelSource(
    val options: Int? = null,
    val action: Int? = null,
    val description: String? = null,
    val option: String? = null,
    val icon: Int? = null
) : Parcelable

/** A delivery method with its time as the title and its address as the description. */
abstract class AdditionalOptionsListUiModel(option: String, address: String, icon: Int) :
    DeliveryTimeUiModelSource(option = option, description = address, icon = icon)
