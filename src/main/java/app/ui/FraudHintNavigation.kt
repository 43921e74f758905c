package app.ui

import android.content.Intent

/** Where the fraud review's hint goes: the bank's page for the payer. */
sealed class FraudHintNavigation {
    class OpenLink(val intent: Intent) : FraudHintNavigation()
}
