package app.delivery2

import android.content.Context
import app.screen.args.TaltaRixScreenArguments
import app.deliverytype.DeliveryTypeDescriptionUiModel
import app.deliverytype.DeliveryTypeItemUiModel
import delivery4.DeliveryAddress
import delivery4.DeliveryAreaInfo
import app.delivery.model.DeliveryDescription
import delivery4.Quick
import delivery4.ScheduleDay
import app.delivery.model.UnauthorizedDeliveryType
import ru.av.vkusomania.R
import kotlin.collections.listOf

class DeliveryTypeMapper(val context: Context, screenArguments: TaltaRixScreenArguments) {

    /**
     * Produces one item per input, in input order, with capacity preset to source.size. Quick is
     * tested before DeliveryAreaInfo, so Quick wins for a type that is both.
     */
    fun toDeliveryItems(source: List<UnauthorizedDeliveryType>): ArrayList<DeliveryTypeItemUiModel> {
        val result = ArrayList<DeliveryTypeItemUiModel>(source.size)

        for (deliveryType in source) {
            val id = deliveryType.id()
            val isQuickDelivery = deliveryType is Quick
            val isToTimeDelivery = deliveryType is DeliveryAreaInfo
            val title: String
            // A title from info wins. The string resource is only a fallback when info or its
            // title is null. Types that are neither Quick nor DeliveryAreaInfo get "".
            if (isQuickDelivery) {
                title = (deliveryType as Quick).info?.title
                    ?: context.getString(R.string.delivery_types_type_quick_title)
            } else if (isToTimeDelivery) {
                title = (deliveryType as DeliveryAreaInfo).info?.title
                    ?: context.getString(R.string.delivery_types_type_to_time_title)
            } else {
                title = ""
            }
            val subtitle: String
            // Only available types get the normal subtitle. An unavailable DeliveryAddress shows
            // the unavailable text, and any other unavailable type shows "".
            if (deliveryType.isAvailable()) {
                subtitle = if (isQuickDelivery) (deliveryType as Quick).info?.subtitle
                    ?: context.getString(R.string.delivery_types_type_quick_subtitle)
                else if (isToTimeDelivery) (deliveryType as DeliveryAreaInfo).info?.subtitle
                    ?: context.getString(R.string.delivery_types_type_to_time_subtitle)
                else ""
            } else if (deliveryType is DeliveryAddress) {
                subtitle = context.getString(
                    R.string.delivery_types_subtitle_description_react_unavailable
                )
            } else {
                subtitle = ""
            }
            // Every type that is not DeliveryAreaInfo gets the quick-delivery icon, including
            // types with an empty title.
            val leftIcon =
                if (isToTimeDelivery) R.drawable.ic_delivery_to_time
                else R.drawable.ic_32_quick_delivery
            // Melon only for a highlighted Quick; every other item is avocado.
            val leftIconTint =
                if (isQuickDelivery && (deliveryType as Quick).isHighlighted()) R.color.melon
                else R.color.avocado
            val isDisabled = !deliveryType.isAvailable()
            // This is "" for other types, but null for Quick or area types whose info or
            // description is null.
            val deliveryDescription: String? =
                if (isQuickDelivery) (deliveryType as Quick).info?.description
                else if (isToTimeDelivery) (deliveryType as DeliveryAreaInfo).info?.description
                else ""
            val deliveryTypeDescriptions =
                if (isQuickDelivery) mapDescriptions(
                    (deliveryType as Quick).info?.descriptions,
                    deliveryType.info?.description,
                    R.color.orange,
                    R.drawable.ic_24_info
                )
                else if (isToTimeDelivery) mapDescriptions(
                    (deliveryType as DeliveryAreaInfo).info?.descriptions,
                    deliveryType.info?.description,
                    R.color.orange,
                    R.drawable.ic_24_info
                )
                else null
            // Null means the type is not a DeliveryAddress, which is distinct from false (an
            // address that is not highlighted).
            val isDeliveryAddress =
                if (deliveryType is DeliveryAddress) (deliveryType).isHighlighted() else null

            result.add(
                DeliveryTypeItemUiModel(
                    id = id, title = title, subtitle = subtitle,
                    leftIcon = leftIcon, rightIcon = false, leftIconTint = leftIconTint,
                    isDisabled = isDisabled, model = deliveryType,
                    deliveryDetailedDescription = deliveryDescription,
                    deliveryDescriptions = deliveryTypeDescriptions,
                    isDeliveryAddress = isDeliveryAddress
                )
            )
        }
        return result
    }

    private fun mapDescriptions(
        descriptions: List<DeliveryDescription>?,
        description: String?,
        highloadColorRes: Int,
        emptyScheduleIconRes: Int
    ): List<DeliveryTypeDescriptionUiModel> {
        // A null list yields a single fallback entry with emptyScheduleIconRes and description, or
        // "" if that is null. An empty list maps to an empty list with no fallback. HIGH_LOAD
        // entries get the info icon and highloadColorRes; all others get the flash icon and no
        // color.
        return descriptions?.map {
            val icon = when (it.type) {
                ScheduleDay.HIGH_LOAD -> R.drawable.ic_24_info
                else -> R.drawable.ic_16_flash
            }
            val color = if (it.type == ScheduleDay.HIGH_LOAD) highloadColorRes else null

            DeliveryTypeDescriptionUiModel(icon, color, it.text)
        } ?: listOf(DeliveryTypeDescriptionUiModel(icon = emptyScheduleIconRes, text = description ?: ""))
    }
}
