/*
 * Holds a value callback, which MaskedEditText hands to InputMaskWatcher.
 */
package app.ui.mask

internal class ValueListenerHolder(val valueListener: (Boolean, String, String) -> Unit)
