/*
 * Action asking the view model to open the promo screen for id.
 */
package app.anniversary4

internal data class OpenMissionDetails(val id: String) : AnniversaryAction()
