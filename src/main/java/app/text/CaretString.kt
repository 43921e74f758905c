/*
 * Holds a nullable text, a caret position and a nullable caret gravity.
 */
package app.text

import app.proto.rewards.CaretGravity

data class CaretString(val string: String?, val caretPosition: Int, val caretGravity: CaretGravity?)
