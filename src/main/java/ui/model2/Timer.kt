/*
 * Plain data class pairing a timer's display text with an integer progress value.
 */
package ui.model2

data class Timer(
    val value: String,
    val progress: Int
)
