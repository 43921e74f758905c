/*
 * Makes equals decide diffs: equal items match with a null payload, and unequal ones pass the
 * other item as the payload.
 */
package app.checkout.model

import app.diff.DiffItem

abstract class UiModelBase : DiffItem {
    final override fun getChangePayload(other: DiffItem): Any? {
        if (this == other) {
            return null
        }
        return other
    }

    final override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }
}
