/*
 * Acts as a boolean permission-result callback whose behaviour depends on kind. For kind 0, it
 * turns the result into a GRANTED or DENIED status on the location delegate's store. For other
 * kinds, it only checks the target's type. Both paths report the result to analytics. It also
 * exposes a function reference to the target's onPermissionResult, and equals and hashCode are
 * built on that reference.
 */
package seltafen.permission

import androidx.activity.result.ActivityResultCallback

import analytics.AnalyticsManager

import rewards.model.RewardWrapper

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

import locationpermission.LocationStore
import locationpermission.PermissionStatus

import permissionreceiver.PermissionReceiver

import ru.av.feature.seltafen.view.LocationUiDelegateImpl

// kind 0 forwards to a LocationUiDelegateImpl, any other kind to a PermissionReceiver
class PermissionCallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    ActivityResultCallback<Boolean>, FunctionAdapter {

    override fun onActivityResult(result: Boolean) {
        // Results from the activity result API are routed into the same handler that can be called
        // directly.
        onPermissionResult(result)
    }

    fun onPermissionResult(granted: Boolean) {
        when (kind) {
            0 -> {
                val delegate = target as LocationUiDelegateImpl
                val status = if (granted) PermissionStatus.GRANTED else PermissionStatus.DENIED
                (delegate.locationStore as LocationStore).updatePermissionStatus(status)
                AnalyticsManager.track(RewardWrapper(granted, 21))
            }
            else -> {
                target as PermissionReceiver
                AnalyticsManager.track(RewardWrapper(granted, 22))
            }
        }
    }

    /**
     * Each reference names a one-argument method taking a Boolean and returning nothing. The kind
     * picks which target class it names.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> FunctionReferenceImpl(
                1,
                target as LocationUiDelegateImpl,
                LocationUiDelegateImpl::class.java,
                "onPermissionResult",
                "onPermissionResult(Z)V",
                0
            )
            else -> FunctionReferenceImpl(
                1,
                target as PermissionReceiver,
                PermissionReceiver::class.java,
                "onPermissionResult",
                "onPermissionResult(Z)V",
                0
            )
        }

    /**
     * Two adapters with the same target and kind compare equal, since equality goes by the
     * reference and not by the adapter instance.
     */
    override fun equals(other: Any?): Boolean =
        other is ActivityResultCallback<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()
}
