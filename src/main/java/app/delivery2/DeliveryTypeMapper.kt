/*
 * Turns a list of delivery types into list-row UI models. For each entry it picks the title,
 * subtitle, icon, tint, disabled flag and description rows from the entry's concrete kind. Quick
 * and DeliveryAreaInfo entries take their texts from areaDisplayInfo and fall back to string
 * resources; any other kind gets empty or null text. mapDescriptions builds the extra description
 * rows from the display info.
 */
package app.delivery2

import android.content.Context
import app.screen.args.DeliveryTypesMapScreenArguments
import app.deliverytype.DeliveryTypeDescriptionUiModel
import app.deliverytype.DeliveryTypeItemUiModel
import delivery4.DeliveryAddress
import delivery4.DeliveryAreaInfo
import delivery4.AreaDisplayInfoDescription as DeliveryDescription
import delivery4.Quick
import delivery4.ScheduleDay
import delivery4.DeliveryType2 as UnauthorizedDeliveryType
import ru.av.vkusomania.R
import kotlin.collections.listOf

/**
 * The Context is used only to resolve the fallback string resources while mapping.
 */
class DeliveryTypeMapper(val context: Context, screenArguments: DeliveryTypesMapScreenArguments) {

    /**
     * The result keeps the order and size of source, one row per entry, so it is presized to
     * source.size; every row starts with isSelected = false.
     */
    fun toDeliveryItems(source: List<UnauthorizedDeliveryType>): ArrayList<DeliveryTypeItemUiModel> {
        val result = ArrayList<DeliveryTypeItemUiModel>(source.size)

        for (deliveryType in source) {
            val id = deliveryType.areaCode
            val isQuickDelivery = deliveryType is Quick
            val isToTimeDelivery = deliveryType is DeliveryAreaInfo
            val title: String
            // Quick is tested before DeliveryAreaInfo, so a value matching both is treated as
            // Quick; any other kind gets an empty title.
            if (isQuickDelivery) {
                title = (deliveryType as Quick).areaDisplayInfo?.title
                    ?: context.getString(R.string.delivery_types_type_quick_title)
            } else if (isToTimeDelivery) {
                title = (deliveryType as DeliveryAreaInfo).areaDisplayInfo?.title
                    ?: context.getString(R.string.delivery_types_type_to_time_title)
            } else {
                title = ""
            }
            val subtitle: String
            // Active entries take their subtitle from the display info. Inactive DeliveryAddress
            // entries show the unavailable text, and any other inactive entry shows an empty
            // subtitle.
            if (deliveryType.isActive) {
                subtitle = if (isQuickDelivery) (deliveryType as Quick).areaDisplayInfo?.subtitle
                    ?: context.getString(R.string.delivery_types_type_quick_subtitle)
                else if (isToTimeDelivery) (deliveryType as DeliveryAreaInfo).areaDisplayInfo?.subtitle
                    ?: context.getString(R.string.delivery_types_type_to_time_subtitle)
                else ""
            } else if (deliveryType is DeliveryAddress) {
                subtitle = context.getString(
                    R.string.delivery_types_subtitle_description_react_unavailable
                )
            } else {
                subtitle = ""
            }
            // Every kind other than DeliveryAreaInfo, including unknown kinds, gets the
            // quick-delivery icon.
            val leftIcon =
                if (isToTimeDelivery) R.drawable.ic_delivery_to_time
                else R.drawable.ic_32_quick_delivery
            // Only an overloaded Quick entry is tinted melon; everything else is avocado. The tint
            // is passed on as selectedSubtitleColor.
            val leftIconTint =
                if (isQuickDelivery && (deliveryType as Quick).isOverload) R.color.melon
                else R.color.avocado
            val isDisabled = !deliveryType.isActive
            // This is null when the display info or its description is missing, and an empty
            // string for kinds that are neither Quick nor DeliveryAreaInfo.
            val deliveryDescription: String? =
                if (isQuickDelivery) (deliveryType as Quick).areaDisplayInfo?.description
                else if (isToTimeDelivery) (deliveryType as DeliveryAreaInfo).areaDisplayInfo?.description
                else ""
            val deliveryTypeDescriptions =
                if (isQuickDelivery) mapDescriptions(
                    (deliveryType as Quick).areaDisplayInfo?.descriptions,
                    deliveryType.areaDisplayInfo?.description,
                    R.color.orange,
                    R.drawable.ic_24_info
                )
                else if (isToTimeDelivery) mapDescriptions(
                    (deliveryType as DeliveryAreaInfo).areaDisplayInfo?.descriptions,
                    deliveryType.areaDisplayInfo?.description,
                    R.color.orange,
                    R.drawable.ic_24_info
                )
                else null
            // isHighLoad comes only from a DeliveryAddress's isOverload and is null for every
            // other kind, so an overloaded Quick entry changes the tint but not isHighLoad.
            val isDeliveryAddress =
                if (deliveryType is DeliveryAddress) (deliveryType).isOverload else null

            result.add(
                DeliveryTypeItemUiModel(
                    id = id, title = title, subtitle = subtitle,
                    iconResId = leftIcon, isSelected = false, selectedSubtitleColor = leftIconTint,
                    disabled = isDisabled, deliveryType = deliveryType,
                    description = deliveryDescription,
                    descriptions = deliveryTypeDescriptions,
                    isHighLoad = isDeliveryAddress
                )
            )
        }
        return result
    }

    /**
     * Builds one row per description: HIGH_LOAD gets the info icon and highloadColorRes, and any
     * other type gets the flash icon and no colour. For example, [HIGH_LOAD "busy", other "fast"]
     * gives [(info, orange, "busy"), (flash, null, "fast")]. A null list gives a single row with
     * emptyScheduleIconRes and the description, or "" if that is null. An empty list maps to an
     * empty result, not to the fallback row.
     */
    private fun mapDescriptions(
        descriptions: List<DeliveryDescription>?,
        description: String?,
        highloadColorRes: Int,
        emptyScheduleIconRes: Int
    ): List<DeliveryTypeDescriptionUiModel> {
        return descriptions?.map {
            val icon = when (it.type) {
                ScheduleDay.HIGH_LOAD -> R.drawable.ic_24_info
                else -> R.drawable.ic_16_flash
            }
            val color = if (it.type == ScheduleDay.HIGH_LOAD) highloadColorRes else null

            DeliveryTypeDescriptionUiModel(icon, color, it.text)
        } ?: listOf(DeliveryTypeDescriptionUiModel(iconResId = emptyScheduleIconRes, text = description ?: ""))
    }
}
