package pickerview.contract

/** Where the picker's rows send their taps: a day ([pickerview.FirstPickerItemUiModel]) or a slot ([pickerview.SecondPickerItemUiModel]). */
interface PickerViewContract {
    fun onClickEvent(item: Any)
}
