package app.benefits.model

import android.os.Parcelable

import app.diff.DiffItem

sealed class BaseBenefitItem : DiffItem, Parcelable {

    /**
     * Merging keeps only the incoming item; sameAs compares all data-class fields.
     */
    final override fun merge(other: DiffItem): DiffItem = other

    final override fun sameAs(other: DiffItem): Boolean =
        this == other
}
