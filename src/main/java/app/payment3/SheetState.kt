/*
 * Immutable holder for a single AuthStepBase value.
 */
package app.payment3

internal data class SheetState(
  val state: AuthStepBase,
)
