package oauth

import android.os.Parcel
import android.os.Parcelable
import app.model2.ArgumentsCreator

public class RedirectConfig(
    public val url: String,
    public val redirectUrls: Set<String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order is url, then the count, then each redirect URL, and reading must use the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        // The count goes first so the reader knows how many strings follow.
        out.writeInt(redirectUrls.size)
        redirectUrls.forEach { redirectUrl ->
            out.writeString(redirectUrl)
        }
    }

    public companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<RedirectConfig> =
            ArgumentsCreator(26) as Parcelable.Creator<RedirectConfig>
    }
}
