package pickeraction

import app.events2.Action2
import pickerview.FirstPickerItemUiModel
import pickerview.SecondPickerItemUiModel

/** The time picker's choices: a day ([DateSelected]) or a slot of it ([TimeSelected]). */
sealed class DeliveryTypesAction : Action2 {
    data class DateSelected(val item: FirstPickerItemUiModel) : DeliveryTypesAction()

    data class TimeSelected(val item: SecondPickerItemUiModel) : DeliveryTypesAction()
}
