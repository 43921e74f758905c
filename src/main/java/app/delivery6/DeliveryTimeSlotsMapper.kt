/*
 * Builds the delivery time picker's state and the summary shown for the preselected slot, from a
 * list of delivery types. Each type's dates become day items, each holding its time slots as
 * second-level items. Days with no slots are dropped, and days with the same formatted date are
 * merged across types. One slot is then chosen as the preset: the caller's selection, the current
 * slot, or the first slot of all. That preset alone drives the icon, colour, button text, sums and
 * warning in the returned DeliveryOptionsData.
 */
package app.delivery6

import app.checkout3.DeliveryOptionsData
import app.delivery.model.DeliveryDate
import app.delivery.model.DeliveryTime
import delivery4.DeliveryAddress
import delivery4.DeliveryAreaInfo
import delivery4.Quick
import dates.DateUtils2
import pickerview.FirstPickerItemUiModel
import pickerview.PickerUiModel
import pickerview.SecondPickerItemUiModel
import ru.av.vkusomania.R

internal class DeliveryTimeSlotsMapper(
    private val formatter: DeliveryFormatter,
) {
    // Quick delivery comes before delivery by the hour.
    private val deliveryTypeComparator = compareBy<DeliveryAddress> { if (it is Quick) 0 else 1 }

    /** A delivery type's days (ScreenBinders' kind 20): one first-part item a day, its slots in the payload. */
    private fun deliveryTypeToItems(deliveryType: DeliveryAddress): List<FirstPickerItemUiModel> =
        deliveryType.deliveryDates.orEmpty().filterIsInstance<DeliveryDate>().map { deliveryDate ->
            val dateUiModel = DeliveryDateUiModel(
                deliveryDate = deliveryDate,
                deliveryType = deliveryType,
                deliveryTimes = deliveryDate.deliveryTime.map { deliveryTime ->
                    DeliveryTimeUiModel(deliveryDate, deliveryTime, deliveryType)
                },
            )
            // The id joins the area code and the date's time value, so the same day under two
            // areas gets two ids; area "A" and time 1000 give "A:1000". The second-level items
            // stay empty until mapSecondPickerData fills them.
            FirstPickerItemUiModel(
                id = "${deliveryType.areaCode}:${deliveryDate.date.time}",
                value = formatter.formatDate(deliveryDate.date),
                secondPickerItems = emptyList(),
                initialPosition = null,
                payload = dateUiModel,
            )
        }

    /** The day's slots as second-part items: a flash on an overloaded slot, a dot on one with products missing. */
    private fun mapSecondPickerData(item: FirstPickerItemUiModel, unavailableTimeSlots: List<DeliveryTime>): FirstPickerItemUiModel {
        // Unavailable slots are matched by timeSlotId only, not by object equality.
        val unavailableIds = unavailableTimeSlots.map { it.timeSlotId }
        // The cast holds because every day item reaching here is built by deliveryTypeToItems,
        // which always puts a DeliveryDateUiModel in the payload.
        val dateUiModel = item.payload as DeliveryDateUiModel
        return item.copy(secondPickerItems = dateUiModel.deliveryTimes.map { time ->
            SecondPickerItemUiModel(
                id = time.deliveryTime.timeSlotId,
                value = formatter.formatDeliveryTime(time.deliveryTime, time.deliveryType),
                isFlashVisible = time.deliveryTime.isOverload,
                isDotVisible = time.deliveryTime.timeSlotId in unavailableIds,
                payload = time,
            )
        })
    }

    // A day with no slot is left out (ScreenBinders' kind 21).
    private fun hasItemsFilter(item: FirstPickerItemUiModel): Boolean = item.secondPickerItems.isNotEmpty()

    /**
     * Output depends only on the arguments and the formatter. Every text and sum field comes from
     * the preset slot, so all of them are empty or null when no slot exists at all.
     */
    fun buildUiModel(
        deliveryTypes: List<DeliveryAddress>,
        selectedTimeUiModel: DeliveryTimeUiModel?,
        preferCurrent: Boolean,
        unavailableTimeSlots: List<DeliveryTime>,
        isFromCheckout: Boolean
    ): DeliveryOptionsData {
        // Types are sorted before expanding, so Quick days and slots come first. A merged day
        // therefore lists Quick slots ahead of the others, and the first-slot fallback favours
        // Quick. The sequence is lazy and is only run by the groupBy below.
        val pickerItems = deliveryTypes.asSequence()
            .sortedWith(deliveryTypeComparator)
            .map { deliveryTypeToItems(it) }
            .flatten()
            .map { item -> mapSecondPickerData(item, unavailableTimeSlots) }
            .filter { item -> hasItemsFilter(item)
        }
        // Days are grouped by their formatted text, not by date. groupBy keeps first-appearance
        // order, so the sorted order survives the merge.
        val pickerItemsGroupByValue = pickerItems.groupBy { it.value }
        val groupedPickerItems = pickerItemsGroupByValue.values.map { items ->
            if (items.size > 1) {
                // A merged day keeps the first item's id, text, date and delivery type. Its slot
                // list and payload slots are the concatenation of every grouped day's slots, in
                // group order.
                val firstItem = items.first()
                // для вью разные типы доставок с одной датой должны быть объеденины
                // поэтому данные внутри payload нужно тоже скомбить
                val dateUiModels = items.mapNotNull { item ->
                    item.payload as? DeliveryDateUiModel
                }
                val timeUiModels = dateUiModels.flatMap { dateUiModel -> dateUiModel.deliveryTimes }
                val secondItemPickerItems = items.flatMap { item -> item.secondPickerItems }
                firstItem.copy(secondPickerItems = secondItemPickerItems,
                    payload = DeliveryDateUiModel(
                        deliveryDate = (firstItem.payload as DeliveryDateUiModel).deliveryDate,
                        deliveryType = (firstItem.payload).deliveryType,
                        deliveryTimes = timeUiModels))
            } else {
                // A day found under only one type is passed through unchanged.
                items.first()
            }
        }

        // если таймслот не задан - берем текущий (если нужен) или первый из всех доступных
        val presetDeliveryTimeUiModel = selectedTimeUiModel ?: run {
            // With preferCurrent, all slots of all days are scanned for the first one flagged
            // isCurrent. When there is none, or preferCurrent is false, the first slot of the
            // first day is used. With no days at all, the preset stays null.
            return@run if (preferCurrent) {
                groupedPickerItems.flatMap { item ->
                        item.secondPickerItems
                }.mapNotNull { item ->
                    item.payload as? DeliveryTimeUiModel
                }.find { item ->
                    item.deliveryTime.isCurrent }
             } else {null }
                ?: groupedPickerItems.firstOrNull()?.secondPickerItems?.firstOrNull()?.payload as? DeliveryTimeUiModel
                ?: groupedPickerItems.firstOrNull()?.secondPickerItems?.firstOrNull()?.payload as? DeliveryTimeUiModel
        }

        // Each day gets the index of the preset slot in its own list, matched by timeSlotId across
        // every day. If the preset is the third slot, the index is 2.
        val deliveryPickerItems = groupedPickerItems.map { item ->
            val oldItemsListInitialPosition = item.secondPickerItems.firstOrNull { (it.payload as? DeliveryTimeUiModel)?.deliveryTime?.timeSlotId == presetDeliveryTimeUiModel?.deliveryTime?.timeSlotId }
                .let { item.secondPickerItems.indexOf(it) }

            // Only indices above zero are kept. Index 0 and -1 (slot not in this day) both become
            // null.
            item.copy(initialPosition = if (oldItemsListInitialPosition?.compareTo(0) == 1) {
                oldItemsListInitialPosition
            } else {
                null
            })
        }
        // Every day item carries a DeliveryDateUiModel payload, so the mapNotNull keeps indices
        // aligned with deliveryPickerItems. The day is found by date equality with the preset's
        // date.
        val pickerUiModel = PickerUiModel(
            pickerItems = deliveryPickerItems,
            initialPosition = deliveryPickerItems.mapNotNull { item ->
                item.payload as? DeliveryDateUiModel
            }.indexOfFirst { item ->
                item.deliveryDate.date == presetDeliveryTimeUiModel?.deliveryDate?.date
            }.let {
                // As with the slot positions, the first day (0) and no match (-1) give null.
                if (it.compareTo(0) == 1)
                    it
                else
                    null
            }
        )

        return DeliveryOptionsData(deliveryTypes = deliveryTypes,
            pickerUiModel = pickerUiModel,
            deliveryTypeIconResId = when {
                // возвращается ид картинок
                presetDeliveryTimeUiModel?.deliveryType?.isActive == true || presetDeliveryTimeUiModel?.deliveryType?.isOverload == true -> R.drawable.ic_24_highload
                // A null type also passes "is Quick?", which is why both conditions lead to the
                // fast icon.
                presetDeliveryTimeUiModel?.deliveryType is Quick? || presetDeliveryTimeUiModel?.deliveryType == null -> R.drawable.ic_24_fast
                presetDeliveryTimeUiModel?.deliveryType is DeliveryAreaInfo? -> R.drawable.ic_24_delivery
                else -> R.drawable.ic_24_fast
            },
            deliveryTypeIconBackgroundColorRes = when {
                //возвращается ид цвета
                presetDeliveryTimeUiModel?.deliveryTime?.isOverload == true -> R.color.orange
                else -> R.color.accent_primary

            },
            isButtonActionLoading = false,
            isHighDemandVisible = presetDeliveryTimeUiModel?.deliveryTime?.isOverload == true,
            buttonActionText = presetDeliveryTimeUiModel?.let { timeUiModel ->
                when (val type = timeUiModel.deliveryType) {
                    is Quick -> {
                        // Quick slots show no clock range. The text is the "today" string plus the
                        // formatter's count text for the type.
                        StringBuilder()
                            .append(formatter.context.getString(R.string.today_capital_letter))
                            .append(", ")
                            .append(formatter.formatTimesCount(type))
                            .toString()
                    }
                    else -> {
                        // Other types show the day, then the slot's start and end times formatted
                        // as time only.
                        val deliveryTime = timeUiModel.deliveryTime
                        val deliveryDate = timeUiModel.deliveryDate.date
                        // Only a date that DateUtils2 treats as today gets the "today" word; any
                        // other date uses the day-of-month format.
                        val dayOfDate = if (DateUtils2.isToday(deliveryDate)) {
                            formatter.context.getString(R.string.today_capital_letter)
                        } else {
                            formatter.dayOfMonthDateFormat.format(deliveryDate)
                        }
                        // Capitalises the first character of the day text; the rest is left as
                        // formatted.
                        val day = dayOfDate.replaceFirstChar { it.titlecase() }
                        val startDate = formatter.timeOnlyDateFormat.format(deliveryTime.dateFrom)
                        val endDate = formatter.timeOnlyDateFormat.format(deliveryTime.dateTo)
                        "$day, c $startDate${" до "}$endDate"
                    }}}.orEmpty(),
            minSumText = presetDeliveryTimeUiModel?.deliveryType?.minSum?.let { minSum ->
                formatter.context.getString(
                    R.string.delivery_fragment_timeslot_min_sum,
                    minSum
                )
            }.orEmpty(),
            sumToFreeDeliveryText = presetDeliveryTimeUiModel?.deliveryType?.sumForFreeDelivery?.let { sumForFreeDelivery ->
                formatter.context.getString(
                    R.string.delivery_fragment_timeslot_sum_for_free_delivery,
                    sumForFreeDelivery
                )
            },
            textDeliveryType = when (val type = presetDeliveryTimeUiModel?.deliveryType) {
                // No preset slot gives an empty type label.
                null -> ""
                is Quick -> {
                    formatter.context.getString(R.string.delivery_fragment_timeslot_quick_delivery)
                }
                else -> {
                    formatter.context.getString(R.string.pickup_types_type_wide_chose_title)
                }},
            warningText = if (presetDeliveryTimeUiModel?.deliveryTime?.timeSlotId in unavailableTimeSlots.map { it.timeSlotId } ) {
                formatter.context.getString(R.string.timeslots_warning_view_out_of_stocks_text)
            } else {
                null
            },
            unavailableTimeSlots = unavailableTimeSlots,
            minSum = presetDeliveryTimeUiModel?.deliveryType?.minSum,
            sumToFreeDelivery = presetDeliveryTimeUiModel?.deliveryType?.sumForFreeDelivery,
            textDeliveryMin = presetDeliveryTimeUiModel?.deliveryType?.textDeliveryMin,
            textDeliveryFreeFrom = presetDeliveryTimeUiModel?.deliveryType?.textDeliveryFreeFrom,
            textHighDemand = presetDeliveryTimeUiModel?.deliveryType?.textHighDemand,
            textDeliveryDisplayName = presetDeliveryTimeUiModel?.deliveryType?.let { type ->
                if (isFromCheckout) {
                    // From checkout, the display name is the type label, the same text as
                    // textDeliveryType.
                    when (type) {
                        is Quick -> formatter.context.getString(R.string.delivery_fragment_timeslot_quick_delivery)
                        else -> formatter.context.getString(R.string.pickup_types_type_wide_chose_title)
                    }
                } else {
                    // Elsewhere it is the available SKU count. availableSku picks the plural form,
                    // and the same number is shown with grouping separators.
                    formatter.context.resources.getQuantityString(
                        R.plurals.delivery_time_slots_fragment_available_sku_format,
                        type.availableSku,
                        formatter.groupedNumberFormat.format(type.availableSku)
                    )
                }
            }.orEmpty()
        )
    }
}
