package app.splash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the splash hands to the first screen after it (ScreenProvider.startScreen): the deep link
 * the app was opened with, or null.
 */
@Parcelize
data class StartScreenArguments(val deeplink: String?) : Parcelable
