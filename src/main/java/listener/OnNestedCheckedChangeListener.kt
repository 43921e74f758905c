package listener

/** Hears which radio button of a nested radio group became checked, by its view id. */
fun interface OnNestedCheckedChangeListener {
    fun onCheckedChanged(checkedId: Int)
}
