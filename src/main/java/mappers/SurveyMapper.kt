package mappers

import android.graphics.Color
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import app.button.ButtonState
import app.game.RouletteDetails
import app.game.SubscribedState
import app.game.UnsubscribedState
import app.navigation5.NavigationBarUiModel
import app.subscription.presentation.ActionResult
import app.subscription.presentation.ErrorState
import app.subscription.presentation.Subscribed
import app.subscription.presentation.Unsubscribed
import app.unsubscribed.footer.ButtonIntent
import app.unsubscribed.footer.UnsubscribedFooterUiModel
import feedui.ButtonUiModel

/**
 * The roulette host screen from a roulette's details: its colours and title; for a roulette not yet joined also its
 * header picture and footer (the join button, or sign-in where joining is not open to the user, and the rules' text).
 */
internal class SurveyMapper {

    fun toDetails(details: RouletteDetails): ActionResult {
        val textColor = Color.parseColor(details.textColor)
        // A missing background falls back to white, as on the game screen.
        val backgroundColor = details.backgroundColor?.let(Color::parseColor) ?: Color.WHITE
        val navigationBar = NavigationBarUiModel(backgroundColor = backgroundColor)
        return when (details) {
            is SubscribedState -> Subscribed(backgroundColor, navigationBar, details.title, textColor)
            is UnsubscribedState -> Unsubscribed(
                backgroundColor, details.title, navigationBar, textColor, details.headerImageUrl,
                details.info.footer?.let { footer ->
                    UnsubscribedFooterUiModel(
                        footer.backgroundColor?.let(Color::parseColor),
                        ButtonUiModel(footer.button.backgroundColor, footer.button.textColor, footer.button.text.orEmpty(), null),
                        if (details.isCanSubscribe()) ButtonIntent.SUBSCRIBE else ButtonIntent.AUTHORIZE,
                        ButtonState.ENABLED,
                        footer.policy?.let { SpannedString(HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)) },
                        textColor,
                    )
                },
            )
            else -> ErrorState
        }
    }
}
