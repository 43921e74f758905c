/*
 * Collects player updates into a MediaPlayerUpdateCollector bound to the fragment; conflation
 * means a slow collector sees only the newest update.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import kotlinx.coroutines.flow.conflate

internal suspend fun collectMediaPlayerUpdates(
    player: FileDescriptionMediaPlayer,
    fragment: ChatFragment,
) = player.updateChannel.conflate().collect(MediaPlayerUpdateCollector(fragment, player))
