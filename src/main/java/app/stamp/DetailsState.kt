package app.stamp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The stamp details' content: loading, the details ([StampProgramDataState]) or the empty stub. */
sealed class DetailsState : Parcelable

@Parcelize
object LoadingState : DetailsState()

@Parcelize
object EmptyState : DetailsState()
