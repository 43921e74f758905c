package onboarding2

import app.seltafen.LocationAction

/**
 * Wraps a location delegate result so handle() can route it.
 */
data class SeltaFenAction(val locationUiDelegateAction: LocationAction) : MarkdownInfoItemUiModel()
