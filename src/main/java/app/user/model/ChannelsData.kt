/*
 * Pairs a code with its description; serialization works only because ChannelsDescription is
 * Serializable too.
 */
package app.user.model

import java.io.Serializable

data class ChannelsData(
    val code: String,
    val description: ChannelsDescription
) : Serializable
