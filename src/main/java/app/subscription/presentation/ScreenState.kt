package app.subscription.presentation

import android.os.Parcelable
import app.navigation5.NavigationBarUiModel

/** The roulette host's details: [Subscribed] or [Unsubscribed], both in the roulette's colours. */
internal sealed class ScreenState : ActionResult, Parcelable {
    abstract val backgroundColor: Int
    abstract val navigationBarUiModel: NavigationBarUiModel
    abstract val title: String?
    abstract val textColor: Int
}
