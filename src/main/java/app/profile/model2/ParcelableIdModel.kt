package app.profile.model2

import app.diff.DiffItem

/**
 * Content equality is equals itself, so matching itemId alone does not make items the same.
 */
abstract class ParcelableIdModel(id: Long) : DiffItem {

    final override val diffKey: Any = id

    override fun getChangePayload(other: DiffItem): Any = other

    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
