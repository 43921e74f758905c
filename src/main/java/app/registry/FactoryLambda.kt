/*
 * Works as a factory keyed by an integer: each invoke builds the value for its kind. The values
 * range from an HTTP client and config objects to paints, presenters and resource ids. The
 * tracking kinds send their analytics event through track and yield Unit, and kind 3 yields null.
 * Nothing is kept between calls, so callers must cast the Any? result to what their kind produces.
 */
package app.registry

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.view.View
import app.actions.ActionDispatcher
import analytics.AnalyticsManager
import events2.AnalyticsEventFactory
import app.config.AppConfig
import app.config2.ConfigServices
import app.config2.SberPayFlow
import app.config2.SberPayStage
import app.content.BackgroundType
import app.credentials.CredentialsHolder
import app.network.HttpClient
import app.player.ui.ImagePresenter
import app.player.ui.PlayerViewController
import app.player.ui.StaticImagePresenter
import app.profile.ProfileOption
import app.screen.MessageScreenArguments
import app.style.StyleBuilder
import bh.e_2
import lh.c_2
import location.LocationSource
import providerholder.ProviderHolder
import ru.av.vkusomania.R

// ONLY USE 0 to 27 TYPES
class FactoryLambda(private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> HttpClient()
            1 -> AppConfig()
            // track sends nothing for these kinds, so they only yield Unit.
            2,4,5,6,7,8 -> { track() }
            // Callers of this kind must accept null.
            3 -> null
            9 -> ActionDispatcher()
            10 -> {
                // Kinds 10 and 12 build the same value, and so do kinds 11 and 13.
                c_2(LocationSource(), 1)
            }
            11 -> {
                e_2.s(LocationSource())
            }
            12 -> {
                c_2(LocationSource(), 1)
            }
            13 -> {
                e_2.s(LocationSource())
            }
            14 -> {
                StyleBuilder().apply {
                    headerBackgroundColor = R.string.cart_was_cleared
                    headerTextColor = R.string.cart_return_back_action
                    subtitleVisible = true
                    titleTextColor = 5
                    subtitleTextColor = 5
                }.build()
            }
            15 -> ProviderHolder()
            16 -> {
                MessageScreenArguments(
                    title = R.string.my_addresses_set_address_as_default_warning_title,
                    subtitle = R.string.my_addresses_set_address_as_default_warning_message,
                    firstButtonText = R.string.yes,
                )
            }
            // Kind 17 tracks the birthday option, while kind 18 falls through to track's else
            // branch and tracks the phone option. Both yield Unit.
            17,18 -> {
                track()
            }
            19 -> {
                // Maps each BackgroundType to a newly built presenter.
                mapOf(
                    BackgroundType.VIDEO to PlayerViewController(),
                    BackgroundType.IMAGE to StaticImagePresenter(),
                    BackgroundType.GIF to ImagePresenter()
                )
            }
            20 -> PointF()
            21 -> {
                // In CLEAR mode, this paint erases destination pixels wherever it draws.
                Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
            }
            22 -> {
                CredentialsHolder()
            }
            23 -> {
                SberPayFlow(
                    SberPayStage(ConfigServices.DEFAULT_FIRST)
                )
            }
            24 -> {
                Paint().apply {
                    color = Color.BLACK
                    style = Paint.Style.FILL
                }
            }
            25 -> {
                Paint().apply {
                    isAntiAlias = true
                    // SRC_IN keeps the alpha of what is drawn and replaces its colour with black.
                    colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                }
            }
            26 -> {
                // Each call yields a new id that does not clash with build-time R.id values.
                View.generateViewId()
            }
            27 -> {
                // Kinds outside 0–27 also fall back to this same drawable id.
                R.drawable.ic_24_star_filled
            }
            else -> R.drawable.ic_24_star_filled
        }
    }

    /**
     * The event is chosen by kind. Because nothing is returned, the branches of invoke that call
     * this yield Unit.
     */
    private fun track() {
        when(kind) {
            2,4,5,6,7,8 -> {
            }
            // Only kind 17 reaches this branch; every kind other than 2 and 4–8 goes to the phone
            // event.
            17 -> AnalyticsManager.track(AnalyticsEventFactory(ProfileOption.PROFILE_BIRTHDAY))
            else -> AnalyticsManager.track(AnalyticsEventFactory(ProfileOption.PROFILE_PHONE))
        }
    }

}
