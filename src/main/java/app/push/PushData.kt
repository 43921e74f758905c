package app.push

import android.net.Uri

/** A push message as the notification shows it; [deepLink] holds the message's data keys. */
data class PushData(
    val title: String,
    val text: String,
    val image: Uri?,
    val clickUrl: String?,
    val deepLink: Map<String, String>?,
    val pushid: String?,
    val publicationId: String?,
)
