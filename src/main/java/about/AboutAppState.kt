package about

import android.os.Parcelable

/**
 * The state of the About screen: nothing yet, or its data.
 */
abstract class AboutAppState : Parcelable
