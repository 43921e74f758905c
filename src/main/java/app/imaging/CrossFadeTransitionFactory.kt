/*
 * Plays one of three roles, all driven by mode and crossFade: an image transition that fades from
 * a view's current drawable to a new one, a mapper that copies a Cart or wraps RouletteDetails,
 * and a factory that picks a media codec adapter. Both values are mutable and read on every call.
 * Changing either one changes all three behaviors at once.
 */
package app.imaging

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import app.cart3.Cart
import app.game.RouletteDetails
import codecfactory.FeatureLogger
import com.bumptech.glide.manager.s_2
import functions.Mapper
import java.io.IOException
import mediacodec.Adapter
import mediacodec.AdapterFactory
import mediacodec.AdapterInput
import mediautil.ContextProvider
import mediautil.Logger2
import mimetypes.TrackTypeUtil
import pelmero.RouletteHostMapperParams
import targets.ImageViewTarget
import transitions.ResourceTransition
import transitions.TransitionTarget

class CrossFadeTransitionFactory(
    var crossFade: Boolean,
    var mode: Int,
) : Mapper, AdapterFactory, ResourceTransition {

    constructor(mode: Int, crossFade: Boolean) : this(crossFade, mode)

    /**
     * Defaults to no cross-fade and mode 500. As a transition that means a 500 ms fade. In apply
     * and createAdapter it takes the branches for modes other than 0 and 1.
     */
    constructor() : this(false, 500)

    constructor(variant: Int) : this(false, 0) {
        if (variant == 1) {
            mode = 0
        }
    }

    override fun onResourceReady(resource: Any, target: TransitionTarget): Boolean {
        val drawable = resource as Drawable
        target as ImageViewTarget
        // An empty view fades in from transparent, so the TransitionDrawable always has two
        // layers.
        val previous = (target.view as ImageView).drawable ?: ColorDrawable(Color.TRANSPARENT)

        val transition = TransitionDrawable(
            arrayOf(
                previous,
                drawable
            )
        ).apply {
            isCrossFadeEnabled = crossFade
            // mode is also the fade duration in milliseconds, so 0 shows the new drawable at once.
            startTransition(mode)
        }

        (target.view as ImageView).setImageDrawable(transition)

        return true
    }

    /**
     * Modes 0 and 1 expect a Cart and any other mode expects a RouletteDetails. A mismatched input
     * fails the cast with ClassCastException.
     */
    override fun apply(data: Any?): Any? =
        when (mode) {
            1, 0 ->
                withFlags(data as Cart)

            else ->
                RouletteHostMapperParams(
                    host = data as RouletteDetails,
                    noBackground = crossFade
                )
        }

    fun withFlags(data: Cart): Cart =
        when (mode) {
            // Mode 1 writes crossFade into guarded. Mode 0, the only other case apply sends here,
            // writes it into strict.
            1 -> data.copy(guarded = crossFade)
            else -> data.copy(strict = crossFade)
        }

    @Throws(IOException::class)
    override fun createAdapter(input: AdapterInput): Adapter {
        val sdkInt = ContextProvider.sdkInt

        // The asynchronous adapter needs API 23 with mode 1, or API 31 with mode 0. For example,
        // API 30 with mode 0 falls through to FeatureLogger.
        return if (
            sdkInt >= 23
            && (mode == 1 || mode == 0 && sdkInt >= 31)
        ) {
            val trackType = TrackTypeUtil.trackTypeOf(input.format.mimeType)

            Logger2.e(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type ${ContextProvider.trackName(
                    trackType
                )}"
            )

            s_2(
                trackType,
                crossFade
            ).createAdapter(input)
        } else
            FeatureLogger()
                .createAdapter(input)
    }

    companion object {

        /**
         * Mode 0 with no cross-fade, so as a transition it swaps drawables instantly.
         */
        @JvmField
        val NO_FADE =

            CrossFadeTransitionFactory(
                false,
                0
            )
    }
}
