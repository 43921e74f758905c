package navigation.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.fragment.withArgs
import app.main.cards.TelteTiaArguments
import app.navigation2.FragmentChainStep
import app.parcel.ParcelCreator
import ru.av.feature.auth.screens.teltetia.view.TelteTiaFragment
import kotlin.reflect.KClass

class TelteTiaScreen(val args: TelteTiaArguments) : FragmentChainStep(0) {
    companion object { @JvmField val CREATOR = ParcelCreator(19) }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written as Serializable, so TelteTiaArguments must implement Serializable.
        out.writeSerializable(args)
    }
    override fun getScreenClass(): KClass<*> = TelteTiaFragment::class
    override fun getFragment(): Fragment {
        val fragment = TelteTiaFragment()
        // Whatever reads the cards must use this exact key string to find args.
        fragment.withArgs("ru.av.feature.auth.screens.teltetia.view.CARDS" to args)
        return fragment
    }
}
