/*
 * Navigation step that opens the web view screen for a redirect config. getFragment copies the
 * config's url and redirect urls into screen arguments and attaches them to a new fragment under a
 * fixed key string. The step parcels only its config and is restored through a shared creator.
 */
package webview

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import loyalty.screens.factories.ScreenParcelCreator
import app.webview.WebViewScreenArguments
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import oauth.RedirectConfig
import ru.av.feature.webview.screens.webview.view.WebViewFragment

class WebViewKey(
    val arg: RedirectConfig
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = WebViewFragment::class

    override fun getFragment(): Fragment {
        val arguments = WebViewScreenArguments(
            url = arg.url,
            redirectUrls = arg.redirectUrls
        )
        val fragment = WebViewFragment()
        FragmentArgsUtil.putArguments(
            fragment,
            *arrayOf("ru.av.feature.webview.screens.webview.view.ARGUMENTS" to arguments)
        )
        return fragment
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the config is written, so restoring the key depends on reading back this one
        // parcelable.
        out.writeParcelable(arg, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ScreenParcelCreator(17)
    }
}
