package app.player.ui

import android.net.Uri
import android.view.View
import androidx.media3.common.IllegalSeekPositionException
import androidx.media3.ui.PlayerView
import f2.o_2
import f2.v0_2
import fb.e1_2
import java.util.Random
import playback.PlaybackState
import app.delivery.calendar.g_2
import app.delivery.calendar.x_2
import t1.y_2
import tabs.b1_2
import tabs.c0_2
import tabs.d0_2
import tabs.f0_2
import tabs.r_2
import tabs.x0_2

class PlayerViewController : MediaPresenterBase() {

    var player: r_2? = null
    var playerView: PlayerView? = null
    val listener = PlayerEventListener(this)

    override fun clear() {
        (player as d0_2?)?.J(listener)
        player = null
        playerView = null
    }

    /**
     * Returns null with no player or in ERROR. Position 30000 of duration 120000 gives 25; a zero
     * duration gives NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    override fun getStatus(): Int? {
        if (player == null || state == PlaybackState.ERROR) return null
        val currentPlayer = player as d0_2
        val duration = (currentPlayer.a()).toDouble()
        val currentPosition = (currentPlayer.v()).toDouble()
        val percent = currentPosition / duration * 100
        return percent.toInt()
    }

    override fun stopAnimation() {
        val currentPlayer = player as d0_2? ?: return
        currentPlayer.V()
        val t1 = currentPlayer.B()
        val t2 = currentPlayer.z.e(t1, false)
        // Stop always passes 1 to S, whatever e returned.
        currentPlayer.S(t2, 1, false)
    }

    override fun startAnimation() {
        val currentPlayer = player as d0_2? ?: return
        currentPlayer.V()
        val t1 = currentPlayer.B()
        val t2 = currentPlayer.z.e(t1, true)
        // Start passes 2 unless e returned 1, in which case it passes 1.
        currentPlayer.S(
            t2, if (t2 != 1) 2 else 1, true
        )
    }

    override fun loadImage(url: String) {}

    override fun loadContent(contentId: String, url: String) {
        if (state == PlaybackState.ERROR) {
            (player as d0_2?)?.I()
        }
        val currentPlayer = player as d0_2? ?: return
        val size = currentPlayer.x().p()
        if (size != 0) {
            // Pairs every window index with its tag; the first tag whose a equals contentId wins,
            // and no match leaves the position unchanged.
            val indexedList = (0 until size).map { it to currentPlayer.x().n(it, (currentPlayer as g_2).a).c }
            indexedList.find { it.second?.a == contentId }?.let {
                currentPlayer.i(it.first, 10)
            }
        }
    }

    override fun updateContent(content: LinkedHashMap<String, String>) {
        // Clearing state stops getStatus and isLoaded from returning null because of an earlier
        // ERROR.
        state = null
        playerView?.visibility = View.VISIBLE
        // LinkedHashMap keeps insertion order, so the requests and window order follow the map's
        // entries; the key becomes a and the parsed value b.
        val requests = content.entries.map {
            x_2().apply {
                b = Uri.parse(it.value)
                a = it.key
            }.a()
        }
        val currentPlayer = player as d0_2?
        if (currentPlayer == null) {
            return
        }
        currentPlayer.V()
        val preparedSources = requests.indices.map { i ->
            val mediaSourceFactory = currentPlayer.q
            mediaSourceFactory.b(requests[i])
        }

        currentPlayer.V()
        currentPlayer.z(currentPlayer.f0)
        currentPlayer.v()
        currentPlayer.F++
        // Drop the current sources and compact the shuffle order to the remaining indices
        if (!currentPlayer.o.isEmpty()) {
            val removeSize = currentPlayer.o.size
            // Removing from the end avoids shifting the remaining elements on each removal.
            for (i in removeSize - 1 downTo 0) {
                currentPlayer.o.removeAt(i)
            }
            val remoteShuffleOrder = currentPlayer.K
            // Assumes each removed index 0 until removeSize appears exactly once in b. Example:
            // removeSize 2 and b [3,0,2,1] keep 3 and 2, shifted down to [1,0].
            val shuffleIndices = IntArray(remoteShuffleOrder.b.size - removeSize)
            var shuffledOldIndex = 0
            for (oldIndex in remoteShuffleOrder.b.indices) {
                val newIndex = remoteShuffleOrder.b[oldIndex]
                if (newIndex in 0 until removeSize) {
                    shuffledOldIndex++
                    continue
                }
                shuffleIndices[oldIndex - shuffledOldIndex] =
                    if (newIndex >= 0) newIndex - removeSize else newIndex
            }
            // The new order's Random is seeded from the previous order's a, so it does not start a
            // fresh unseeded sequence.
            val nextLong = remoteShuffleOrder.a.nextLong()
            currentPlayer.K = v0_2(shuffleIndices, Random(nextLong))
        }

        val mediaSourceHolders = preparedSources.indices.map { i ->
            val mediaSource = preparedSources[i] as f2.a_2
            val mediaSourceHolder: z1.v0_2 = z1.v0_2(mediaSource, currentPlayer.p)
            val uid = mediaSourceHolder.b
            val timeline: o_2 = mediaSourceHolder.a.o
            // o is empty after the removal above, so inserting at i keeps the sources in content
            // order.
            currentPlayer.o.add(i, c0_2(timeline, uid))
            mediaSourceHolder
        }
        currentPlayer.K = currentPlayer.K.a(
            mediaSourceHolders.size
        )

        val timeline1 = b1_2(currentPlayer.o, currentPlayer.K)

        val timelineEmpty = timeline1.q()
        val windowCount = timeline1.d
        if (!timelineEmpty && -1 >= windowCount) {
            throw IllegalSeekPositionException()
        }
        val startWindowIndex = timeline1.a(currentPlayer.E)

        val newPlaybackInfo: x0_2 = currentPlayer.F(
            currentPlayer.f0,
            timeline1,
            currentPlayer.G(
                timeline1,
                startWindowIndex,
                -9223372036854775807L
            )
        )
        var playbackState = newPlaybackInfo.e

        val startIndex = startWindowIndex
        if (startWindowIndex != -1 && playbackState != 1) {
            // A set start index turns any state other than 1 into 2 when it lies inside a
            // non-empty timeline, otherwise into 4.
            playbackState = if (!timeline1.q() && startWindowIndex < windowCount) 2 else 4
        }
        val maskedPlaybackState = playbackState

        val maskingPlaybackState = newPlaybackInfo.f(maskedPlaybackState)
        val resetPositionUs = y_2.H(-9223372036854775807L)
        val t1 = currentPlayer.K
        val e = f0_2(mediaSourceHolders, t1, startIndex, resetPositionUs)
        currentPlayer.k.h.a(17, e)
                .a()

        currentPlayer.T(
            maskingPlaybackState,
            0,
            1,
            !currentPlayer.f0.b.a.equals(maskingPlaybackState.b.a) && !currentPlayer.f0.a.q(),
            4,
            currentPlayer.w(maskingPlaybackState),
            -1,
            false
        )
        (player as d0_2?)?.I()
    }

    override fun isLoaded(contentId: String): Boolean? {
        val currentPlayer = player as d0_2? ?: return null
        if (state == PlaybackState.ERROR) return null

        // An empty timeline gives a null id, which never equals contentId, so the result is then
        // true.
        val currentTimeline = if (currentPlayer.x().q()) null else currentPlayer.x()
            .n(currentPlayer.t(), (currentPlayer as g_2).a).c
        val currentId = currentTimeline?.a

        // True when other content is current, or when the current one has a positive duration and
        // the position has reached it.
        return (currentId != contentId) || (currentPlayer.a() > 0 && currentPlayer.v() >= currentPlayer.a())
    }

    override fun release() {
        val currentPlayer = player as d0_2? ?: return
        currentPlayer.V()
        currentPlayer.z.e(1, currentPlayer.A())
        currentPlayer.Q(null)
        currentPlayer.a0 = s1.c_2(e1_2.e, currentPlayer.f0.r)
    }

}
