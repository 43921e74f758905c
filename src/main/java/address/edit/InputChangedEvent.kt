/*
 * Holds the new text of an input and the field it came from, printed as `OnInput(...)`.
 */
package address.edit

import app.stamp.mapper.InputFieldType

data class InputChangedEvent(val value: String, val fieldType: InputFieldType) : AdditionalOptionsListUiModel() {
    override fun toString(): String = "OnInput(value=$value, fieldType=$fieldType)"
}
