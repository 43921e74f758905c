/*
 * Carries out the More tab's effects on its fragment: opening a link in the browser, and sending
 * the user to the app's page in the store. Effects of any other type are ignored.
 */
package app.more.state

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import app.module.Effect
import helpers.NavigationHelper
import ru.av.feature.more.screens.more.view.MoreFragment

/** Shows the More tab's effects: a link in the browser, the app's page in the store. */
class MoreEffectRenderer(private val fragment: MoreFragment) : Observer<Effect> {

    override fun onChanged(value: Effect) {
        when (value) {
            is OpenWebBrowser -> NavigationHelper.openUrl(fragment.requireActivity(), value.linkUrl)
            LaunchAppMarket -> {
                val packageName = fragment.requireContext().packageName
                val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                // If no app handles the store scheme, startActivity throws
                // ActivityNotFoundException, and the same page opens as a web link instead.
                try {
                    fragment.startActivity(market)
                } catch (e: ActivityNotFoundException) {
                    NavigationHelper.openUrl(fragment.requireContext(), "https://play.google.com/store/apps/details?id=$packageName")
                }
            }
        }
    }
}
