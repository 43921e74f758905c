/*
 * Factory whose get() builds one dependency chosen by type. Each constructor receives
 * repository.get() cast to the type it needs.
 */
package app.payment3

import android.content.Context
import bi.a_2
import app.effects.EffectActionHandler
import li0.PermissionReceiver
import uf.d_2

class SdkDependencyProvider(
  val dependencyModule: Any,
  val repository: a_2<*>,
  val type: Int,
) : d_2<Any?> {
  override fun get(): Any? {
    // Example: type 3 yields EncryptedPrefs from a Context, and any type outside 0..5 yields a
    // PermissionReceiver. A repository value of the wrong class throws ClassCastException.
    return when (type) {
      0 -> {
        CookieInterceptor((repository.get() as BnplMarker))
      }

      1 -> {
        DynatraceTracker(repository.get() as DynatraceUtil)
      }

      2 -> {
        DynatraceUtil(repository.get() as PaymentStateSink)
      }

      3 -> {
        EncryptedPrefs(repository.get() as Context)
      }

      4 -> {
        SdkStore(
          repository.get() as SPaySdkReducer,
        )
      }

      5 -> {
        SPayDataState(repository.get() as PaymentStateSink)
      }

      else -> {
        PermissionReceiver(repository.get() as EffectActionHandler)
      }
    }
  }
}
