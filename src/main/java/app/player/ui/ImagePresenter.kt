package app.player.ui

import android.graphics.drawable.Animatable
import androidx.appcompat.widget.AppCompatImageView
import app.image.ImageRequestBuilder
import app.image.ImageRequestManager
import android.graphics.scale.ImageScaleType
import app.story2.LoadState
import com.google.crypto.tink.internal.t_2

internal class ImagePresenter : MediaPresenterBase() {
    override fun release() {
    }

    var imageView: AppCompatImageView? = null

    val listener = LoadStateListener(this)

    /**
     * Only drops the view reference; state and registered effects are left as they are.
     */
    override fun clear() {
        imageView = null
    }

    override fun getStatus(): Int? {
        // Reports 0 only while READY; every other state, including null, gives null.
        return if (state == LoadState.READY) 0 else null
    }


    override fun stopAnimation() {
        (imageView?.drawable as? Animatable)?.stop()
    }

    override fun startAnimation() {
        (imageView?.drawable as? Animatable)?.start()
    }

    override fun loadImage(url: String) {
        imageView?.let { imageView ->
            val request = com.bumptech.glide.b_2.e(imageView)
                .l()
                .J(url)
            // Fetches the image into a standalone target without showing it
            val target = v6.f_2<r6.c_2>()
            request.G(target, target, request, t_2.u)
        }


    }

    override fun loadContent(contentId: String, url: String) {
        // Start is registered before any view check, so without a view the state stays LOADING and
        // no Stop follows.
        effects.register(PlaybackEffect.Start)
        state = LoadState.LOADING
        imageView?.let { imageView ->
            ((com.bumptech.glide.b_2.e(imageView) as ImageRequestManager)
                .l()
                .K(url) as ImageRequestBuilder<r6.c_2>)
                .run {
                    // The subject is fixed to FIT_CENTER, so only that branch is taken.
                    when (ImageScaleType.FIT_CENTER) {
                        ImageScaleType.CENTER_CROP -> q(
                            p6.n_2.a,
                            p6.t_2(),
                            true
                        ) as ImageRequestBuilder<r6.c_2>
                        ImageScaleType.FIT_CENTER -> z(p6.n_2.c, p6.h_2()) as ImageRequestBuilder<r6.c_2>

                        ImageScaleType.FOCUS_CENTER -> q(
                            p6.n_2.b,
                            p6.i_2(),
                            true
                        ) as ImageRequestBuilder<r6.c_2>
                        ImageScaleType.FULL_WIDTH_CENTER_CROP -> z(p6.n_2.b, p6.j_2()) as ImageRequestBuilder<r6.c_2>


                        else -> this
                    }
                }
                .H(listener)
                .F(imageView)
        }

    }

    override fun updateContent(content: LinkedHashMap<*, *>) {


    }

    override fun isLoaded(contentId: String): Boolean? {
        // Never returns true: READY gives false, any other state gives null. TimerCompletionMapper
        // ends the timer on null once the duration has passed.
        return if (state == LoadState.READY) false else null
    }
}
