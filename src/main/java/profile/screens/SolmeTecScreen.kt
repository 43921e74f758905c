package profile.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import ru.av.feature.solmetec.screens.solmetec.view.SolmeTecFragment
import kotlin.reflect.KClass

/**
 * Stateless step that writes one int, and each getFragment call returns a new fragment.
 */
class SolmeTecScreen : FragmentChainStep(0) {
    companion object { @JvmField val CREATOR: Parcelable.Creator<SolmeTecScreen> = ParcelableCreator.create { parcel ->
        parcel.readInt()
        SolmeTecScreen()
    } }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    override fun getScreenClass(): KClass<*> = SolmeTecFragment::class
    override fun getFragment(): Fragment = SolmeTecFragment()
}
