package app.payment3

/** The pay-in-parts offer's agreement checkbox, checked or not. */
class BnplCheckboxToggled(val isChecked: Boolean)
