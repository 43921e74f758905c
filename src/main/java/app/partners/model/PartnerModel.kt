/*
 * A parcelable partner entry with a required name, optional image URL and optional link.
 */
package app.partners.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PartnerModel(
    val imageUrl: String?,
    val name: String,
    val link: String?,
) : Parcelable
