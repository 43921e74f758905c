/*
 * Screen action that carries the ButtonIntent of a pressed footer button; equals, hashCode and
 * toString depend only on that intent, so two clicks with equal intents compare equal.
 */
package app.subscription.presentation

import app.unsubscribed.footer.ButtonIntent

internal class FooterButtonClicked(val buttonIntent: ButtonIntent) : ScreenAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterButtonClicked) return false

        if (buttonIntent != other.buttonIntent) return false

        return true
    }

    override fun hashCode(): Int {
        return buttonIntent.hashCode()
    }

    override fun toString(): String {
        return "FooterButtonClicked(buttonIntent=$buttonIntent)"
    }
}
