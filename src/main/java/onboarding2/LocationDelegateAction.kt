/*
 * Wraps a location delegate action so the view model's handle can dispatch it.
 */
package onboarding2

import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction

data class LocationDelegateAction(val locationUiDelegateAction: LocationAction) : MarkdownInfoItemUiModel()
