/*
 * Base for benefit rows: contents match by equals, and the payload is the new item.
 */
package app.benefits.model

import android.os.Parcelable

import app.diff.DiffItem

sealed class BaseBenefitItem : DiffItem, Parcelable {

    final override fun getChangePayload(other: DiffItem): DiffItem = other

    final override fun areContentsTheSame(other: DiffItem): Boolean =
        this == other
}
