/*
 * Opens the system share sheet for share effects. When a ShareProductEffect arrives and an
 * activity is attached, onChanged builds a plain-text ACTION_SEND intent from the effect's title
 * and text and starts it through a chooser. The class never subscribes itself to effectPublisher
 * or to a lifecycle, so the caller must set activity and register it.
 */
package ru.av.feature.cart.delegate.effect

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import effects.EffectPublisher
import app.product.effects.ShareProductEffect

internal class ProductActionUiDelegate(
    productActionEffectPublisher: EffectPublisher<ShareProductEffect>
) : Observer<ShareProductEffect>,
    LifecycleEventObserver {

    val effectPublisher = productActionEffectPublisher

    /**
     * Set from outside. While it is null, onChanged drops the effect. ON_DESTROY resets it to null
     * so a destroyed activity is not kept.
     */
    var activity: Activity? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity = null
        }
    }

    override fun onChanged(value: ShareProductEffect) {
        if (value is ShareProductEffect) {
            activity?.apply {
                val shareContent = value.data

                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TITLE, shareContent.title)
                    putExtra(Intent.EXTRA_TEXT, shareContent.shareText)
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }

                // A null title leaves the chooser's heading to the system. startActivity runs on
                // the attached activity, which is the receiver of the enclosing apply.
                val chooser = Intent.createChooser(intent, null)
                startActivity(chooser)
            }
        }
    }
}
