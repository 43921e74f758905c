package picker

import app.carousel.PositionListener
import ru.av.widgets.pickerview.PickerView

/** A picker part's snapped row is its choice: [part] 0 the day, 1 the slot. */
class PickerScrollListener(private val pickerView: PickerView, private val part: Int) : PositionListener {
    override fun onPositionChanged(position: Int) = pickerView.onPartScrolled(part, position)
}
