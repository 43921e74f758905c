/*
 * A UiText built from a string that also exposes that string as text.
 */
package app.payment3

class StringValue(value: String) : UiText(value) {
    val text: String = value
}
