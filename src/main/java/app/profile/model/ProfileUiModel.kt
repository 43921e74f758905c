package app.profile.model

import app.diff.DiffItem

abstract class ProfileUiModel : DiffItem {
    /**
     * Equal models report no difference; otherwise the other item itself is returned as the
     * change.
     */
    final override fun areContentsTheSame(other: DiffItem) = if (this == other) null else other
    final override fun areContentsTheSame(other: DiffItem) = this == other
}
