/*
 * Routes Animator start and end callbacks by the id chosen in the constructor. With id 0 (the
 * AnimatorSet2 constructor), the owner's runningAnimators gains each animation when it starts and
 * loses it when it ends, and the set drops it at that end too. With id 2 (the listener
 * constructor), the end event is passed on to the wrapped listener, and start does nothing beyond
 * the base adapter.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import collection.AnimatorSet2
import views.AnimationListener
import views.AnimationOwner

class AnimatorCallbackAdapter : AnimatorListenerAdapter {
    /**
     * Picks the branch in both callbacks: 0 tracks the set and the owner, and any other value
     * forwards to the listener.
     */
    val id: Int
    val owner: Any?
    val delegate: Any?

    constructor(owner: Any?, animators: AnimatorSet2) : super() {
        id = 0
        this.owner = owner
        delegate = animators
    }

    constructor(listener: AnimationListener, animationOwner: AnimationOwner) : super() {
        id = 2
        delegate = listener
        owner = animationOwner
    }

    /**
     * The owner and delegate are stored untyped and cast only here, so with id 0 an owner that is
     * not an AnimatorHost fails with ClassCastException at the first callback.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (id) {
            0 -> {
                (delegate as AnimatorSet2).remove(animation)
                (owner as AnimatorHost).runningAnimators.remove(animation)
            }
            else -> {
                super.onAnimationEnd(animation)
                (delegate as Animator.AnimatorListener).onAnimationEnd(animation)
                val animationOwner = owner as AnimationOwner
                val state = AnimationOwner.animationState
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (id) {
            0 -> (owner as AnimatorHost).runningAnimators.add(animation)
            else -> super.onAnimationStart(animation)
        }
    }
}
