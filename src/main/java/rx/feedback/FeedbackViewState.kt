package rx.feedback

import android.os.Parcelable

/**
 * The state of the in-app review screen: FeedbackRequest until a review is asked for.
 */
abstract class FeedbackViewState : Parcelable
