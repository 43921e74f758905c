package dratavia

import mvi.Action

/**
 * Carries the id the view model copies to the clipboard.
 */
data class CopyVarioqubId(val id: CharSequence): Action
