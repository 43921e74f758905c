package app.flow3

import android.content.Context

/**
 * Holds only the Context that requestSmsCode passes to SmsRetriever.getClient.
 */
class StartSmsRetrieverUseCase(
    val context: Context,
)
