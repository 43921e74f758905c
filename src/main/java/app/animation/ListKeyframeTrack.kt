/*
 * Picks which keyframe in an ordered list covers a given animation progress and remembers it
 * between calls. advance moves the current keyframe when progress leaves its range, and
 * isCurrentUnchanged lets a caller skip work when neither keyframe nor progress moved since its
 * last call. The other constructor stores a location and an animation in the same untyped fields,
 * while the list methods cast keyframes to List<Keyframe>.
 */
package app.animation

import com.yandex.mapkit.Animation
import location.Coordinates

internal class ListKeyframeTrack : KeyframeTrack {
    private val keyframes: Any
    private var previousKeyframe: Any? = null
    private var currentKeyframe: Any?
    private var progress = 0f

    constructor(location: Coordinates, progress: Float, animation: Animation?) {
        keyframes = location
        this.progress = progress
        currentKeyframe = animation
        previousKeyframe = null
    }

    @SuppressWarnings("unchecked")
    constructor(keyframes: List<Keyframe>) {
        this.keyframes = keyframes
        // Starts on the keyframe covering progress 0; an empty list throws
        // IndexOutOfBoundsException here.
        currentKeyframe = findKeyframe(0f)
        previousKeyframe = null
        progress = -1f
    }

    /**
     * Example with A[0,0.3), B[0.3,0.7), C[0.7,1]: 0.8 returns C at once, 0.5 matches B at index
     * 1, and 0.1 matches nothing in the scan and falls back to A. Index 0 is never tested, so any
     * progress below every range, negative included, lands on the first keyframe.
     */
    private fun findKeyframe(progress: Float): Keyframe {
        val keyframes = keyframes as List<Keyframe>
        val lastKeyframe = keyframes[keyframes.size - 1]
        if (progress >= lastKeyframe.startProgress) {
            return lastKeyframe
        }
        for (keyframeIndex in keyframes.size - 2 downTo 1) {
            val keyframe = keyframes[keyframeIndex]
            // The current keyframe is skipped because advance only calls this after progress has
            // already left its range.
            if (currentKeyframe === keyframe) {
                continue
            }
            if (progress >= keyframe.startProgress && progress < keyframe.endProgress) {
                return keyframe
            }
        }
        return keyframes[0]
    }

    override fun isCurrentUnchanged(progress: Float): Boolean {
        // previousKeyframe starts null, so the first call after construction always returns false
        // and records the state.
        if (previousKeyframe === currentKeyframe && this.progress == progress) {
            return true
        }
        previousKeyframe = currentKeyframe
        this.progress = progress
        return false
    }

    override fun getCurrentKeyframe(): Keyframe {
        return currentKeyframe as Keyframe
    }

    /**
     * Returns true while progress stays in the current [start, end) range unless that keyframe is
     * final, and always returns true after a switch. Example: current B[0.3,0.7) and progress 0.75
     * makes C current.
     */
    override fun advance(progress: Float): Boolean {
        val currentKeyframe = currentKeyframe as Keyframe
        return if (progress >= currentKeyframe.startProgress && progress < currentKeyframe.endProgress) {
            !(this.currentKeyframe as Keyframe).isFinal
        } else {
            this.currentKeyframe = findKeyframe(progress)
            true
        }
    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun getStartProgress(): Float {
        val list = keyframes as List<Keyframe>
        return list[0].startProgress
    }

    override fun getEndProgress(): Float {
        val list = keyframes as List<Keyframe>
        return list[list.size - 1].endProgress
    }
}
