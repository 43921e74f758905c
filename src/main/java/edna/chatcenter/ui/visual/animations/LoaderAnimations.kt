/*
 * Keeps one rotation animation per ImageView so loader icons can be started and stopped one at a
 * time or all at once. Entries are created lazily through get; startLoader spins a view, and the
 * stop methods cancel the spin and optionally hide or remove the view without creating new
 * entries.
 */
package edna.chatcenter.ui.visual.animations

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import edna.chatcenter.core.extensions.isRunningUiTest
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.ui.visual.utils.invisible
import edna.chatcenter.ui.visual.utils.visible

class LoaderAnimations : HashMap<ImageView, LoaderAnimations.LoaderAnimation>() {
    // creates an animation for the view on first access
    override fun get(key: ImageView): LoaderAnimation {
        if (!this.containsKey(key))
            this.put(key, LoaderAnimation())
        // The put above guarantees the key is present, so the non-null assertion holds.
        return super.get(key)!!
    }

    /**
     * Does nothing when isRunningUiTest() is true, so no animation entry is created or started
     * then.
     */
    fun startLoader(key: ImageView) = if (!isRunningUiTest())
        get(key).startProgressBar(key)
    else Unit

    fun stopAllLoaders(hideLoader: Boolean = true, removeFromTree: Boolean = false) {
        for (value in values) {
            value.stopLoader(hideLoader, removeFromTree)
        }
    }

    fun stopLoader(key: ImageView, hideLoader: Boolean = true, removeFromTree: Boolean = false) {
        if (!this.containsKey(key)) return
        // Uses super.get so an unknown view gets no new entry; stopping a view that was never
        // started is a no-op.
        super.get(key)!!.stopLoader(hideLoader, removeFromTree)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<ImageView, LoaderAnimation>>
        get() = super.entries
    override val keys: MutableSet<ImageView>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<LoaderAnimation>
        get() = super.values

    inner class LoaderAnimation {
        private var loader: ImageView? = null
        private val rotateAnim = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)

        fun startProgressBar(loader: ImageView) {
            this.loader = loader
            loader.visible()
            // One full 360-degree turn about the view's center every 3000 ms, repeated until
            // cancelled.
            rotateAnim.duration = 3000
            rotateAnim.repeatCount = Animation.INFINITE
            loader.animation = rotateAnim
            rotateAnim.start()
        }

        fun stopLoader(hideLoader: Boolean = true, removeFromTree: Boolean = false) {
            rotateAnim.cancel()
            // removeFromTree takes precedence over hideLoader; with both false the view stays
            // visible but stops spinning, and loader is null if startProgressBar never ran.
            if (removeFromTree)
                loader?.gone()
            else if (hideLoader)
                loader?.invisible()
        }
    }
}
