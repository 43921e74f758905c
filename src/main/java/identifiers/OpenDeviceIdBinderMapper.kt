/*
 * Turns a binder for the open device identifier service into a FarmerInfoUiModel. It returns the
 * in-process implementation when one exists, and otherwise a wrapper around the binder, since
 * queryLocalInterface yields null for a binder from another process.
 */
package identifiers

import android.os.IBinder

object OpenDeviceIdBinderMapper : (IBinder) -> FarmerInfoUiModel {
    override fun invoke(binder: IBinder): FarmerInfoUiModel {
        val localInterface =
            binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        return when {
            localInterface is FarmerInfoUiModel -> localInterface

            else -> AdditionalOptionsListUiModel(binder)
        }
    }
}
