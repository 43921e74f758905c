/*
 * Turns a binder for the advertising identifier service into a c_2. It returns the local interface
 * if it already has that type, and otherwise an AdditionalOptionUiModel that wraps the binder,
 * which is the case whenever queryLocalInterface returns null.
 */
package identifiers

import android.os.IBinder

object YandexAdvIdBinderMapper : (IBinder) -> com.yandex.metrica.identifiers.impl.c_2 {
    override fun invoke(binder: IBinder): com.yandex.metrica.identifiers.impl.c_2 {
        val localInterface =
            binder.queryLocalInterface("com.yandex.android.advid.service.YandexAdvIdInterface")
        return when {
            localInterface is com.yandex.metrica.identifiers.impl.c_2 -> localInterface

            else -> AdditionalOptionUiModel(binder)
        }
    }
}
