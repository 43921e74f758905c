/*
 * Pairs an option name with its optionCodeNav code for replacement choices.
 */
package app.order.feature

data class ReplacementAction(
    val optionCodeNav: String,
    val optionName: String
)
