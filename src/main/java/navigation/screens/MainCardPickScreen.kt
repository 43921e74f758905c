package navigation.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import device.info.putArguments
import app.main.cards.TelteTiaArguments
import app.navigation2.FragmentChainStep
import ru.av.feature.auth.screens.teltetia.view.TelteTiaFragment
import kotlin.reflect.KClass
import android.os.Parcelable

class TelteTiaScreen(val args: TelteTiaArguments) : FragmentChainStep(0) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TelteTiaScreen> = object : Parcelable.Creator<TelteTiaScreen> {
            override fun createFromParcel(parcel: Parcel): TelteTiaScreen = run {
                TelteTiaScreen(parcel.readSerializable() as TelteTiaArguments)
            }

            override fun newArray(size: Int): Array<TelteTiaScreen?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written as Serializable, so TelteTiaArguments must implement Serializable.
        out.writeSerializable(args)
    }
    override fun getScreenClass(): KClass<*> = TelteTiaFragment::class
    override fun getFragment(): Fragment {
        val fragment = TelteTiaFragment()
        // Whatever reads the cards must use this exact key string to find args.
        fragment.putArguments("ru.av.feature.auth.screens.teltetia.view.CARDS" to args)
        return fragment
    }
}
