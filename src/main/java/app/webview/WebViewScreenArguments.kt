/*
 * Carries the arguments for opening a WebView screen and writes them to and reads them from a
 * Parcel by hand. writeToParcel and createFromParcel must keep the same order: the navigation flag
 * as an int, the url, the title, then the optional redirect set. Defaults for the flag, title and
 * set apply only when building the object in code; the reader always passes all four values.
 */
package app.webview

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments for WebView
 */
data class WebViewScreenArguments(
    /**
     * Whether the screen uses navigation logic.
     */
    val hasNavigationLogic: Boolean = true,
    /**
     * The url of loading content
     */
    val url: String,
    /**
     * Optional title.
     */
    val title: String? = null,
    /**
     * Optional set of redirect urls.
     */
    val redirectUrls: Set<String>? = null,
) : Parcelable
{
    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        // Parcel writes a Boolean as an int here: 1 for true, 0 for false.
        out.writeInt(if (hasNavigationLogic) 1 else 0)
        out.writeString(url)
        out.writeString(title)
        // For setOf("a", "b") this writes 1, 2, "a", "b"; for null only 0, and no size follows.
        if (redirectUrls == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(redirectUrls.count())
            redirectUrls.forEach {
                out.writeString(it)
            }
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android's
    // Parcelable reading looks up.
    companion object CREATOR : Parcelable.Creator<WebViewScreenArguments>
    {
        override fun createFromParcel(parcel: Parcel): WebViewScreenArguments
        {
            val hasNavigationLogic = parcel.readInt() != 0
            // url is written from a non-null String, so the read asserts non-null and throws if
            // the parcel data is out of step.
            val url = parcel.readString()!!
            val title = parcel.readString()
            // A leading 0 marks an absent set, otherwise the size and the entries follow
            val redirectUrls = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // LinkedHashSet keeps entries in the order they were written and is sized for the
                // count read.
                val urls = LinkedHashSet<String>(size)
                repeat(size) {
                    urls.add(parcel.readString()!!)
                }
                urls
            }
            return WebViewScreenArguments(hasNavigationLogic, url, title, redirectUrls)
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcel expects for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<WebViewScreenArguments?> = arrayOfNulls(size)
    }
}
