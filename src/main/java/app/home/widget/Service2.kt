/*
 * HomeFeedItem whose link is required while header, image and color are optional;
 * isAddressRequired is paired with an optional CharSequence addressErrorDescription.
 */
package app.home.widget

import app.common3.OptimizedImage

data class Service2(
    override val id: Int,
    override val order: Int,
    val header: String?,
    val image: OptimizedImage?,
    val backgroundColor: String?,
    val link: String,
    val isAddressRequired: Boolean,
    val addressErrorDescription: CharSequence?
) : HomeFeedItem()
