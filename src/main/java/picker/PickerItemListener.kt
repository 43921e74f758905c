package picker

import pickerview.PickerUiModel
import ru.av.widgets.pickerview.PickerView

/** Runs once a picker part's rows are in: [part] 0 shows the model's initial day (and its slots), 1 the day's initial slot. */
class PickerItemListener(private val uiModel: PickerUiModel, private val pickerView: PickerView, private val part: Int) : Runnable {
    override fun run() = pickerView.onItemsCommitted(uiModel, part)
}
