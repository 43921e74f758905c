/*
 * Parcelable holder of a url and a set of redirect urls. writeToParcel writes the url, then the
 * set size, then each redirect url, and createFromParcel reads them back in that same order, so
 * both sides must change together.
 */
package oauth

import android.os.Parcel
import android.os.Parcelable

public class RedirectConfig(
    public val url: String,
    public val redirectUrls: Set<String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        // The size goes first so the reader knows how many strings follow; for the set {a, b} the
        // parcel holds url, 2, a, b.
        out.writeInt(redirectUrls.size)
        redirectUrls.forEach { redirectUrl ->
            out.writeString(redirectUrl)
        }
    }

    public companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<RedirectConfig> = object : Parcelable.Creator<RedirectConfig> {
            override fun createFromParcel(parcel: Parcel): RedirectConfig = run {
                // The url is written as a non-null String, so the assertion holds for parcels
                // written by this class.
                val baseWebUrl = parcel.readString()!!
                RedirectConfig(
                    url = baseWebUrl,
                    redirectUrls = parcel.readInt().let { size ->
                        LinkedHashSet<String>(size).apply {
                            // The count precedes the urls. LinkedHashSet keeps insertion order and
                            // collapses duplicates, so the set can end up
                            // smaller than size.
                            repeat(times = size) {
                                add(parcel.readString()!!)
                            }
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<RedirectConfig?> = arrayOfNulls(size)
        }
    }
}
