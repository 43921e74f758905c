/*
 * Describes a navigation step that opens WebViewFragment with given arguments and can itself be
 * parcelled. getFragment builds a new fragment each call and attaches the arguments under a fixed
 * key, while writeToParcel and CREATOR round-trip only the arguments object.
 */
package jaldalio

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.webview.WebViewScreenArguments
import device.info.putArguments
import kotlin.reflect.KClass
import ru.av.feature.webview.screens.webview.view.WebViewFragment

public class WebViewScreen(
    public val arguments: WebViewScreenArguments,
) : FragmentChainStep(0), Parcelable {
    override fun getScreenClass(): KClass<out Fragment> = WebViewFragment::class

    override fun getFragment(): Fragment {
            // The arguments are paired with a fixed string key before being attached to the
            // fragment.
            val arguments = "ru.av.feature.webview.screens.webview.view.ARGUMENTS" to arguments
            return WebViewFragment().apply {
                putArguments(arguments)
            }
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<WebViewScreen> = object : Parcelable.Creator<WebViewScreen> {
            override fun createFromParcel(source: Parcel): WebViewScreen =
                WebViewScreen(source.readParcelable(WebViewScreenArguments::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<WebViewScreen?> = arrayOfNulls(size)
        }
    }
}
