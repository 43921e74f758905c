/*
 * Fetches app version data through AppInitApi and converts the network response into a Copywrite
 * model with the companion's toCopywrite mapper.
 */
package app.services

import api.AppInitApi
import io.reactivex.rxjava3.core.Single
import receipt.model.Copywrite
import receipt.model.CopywriteSocial
import receipts.CopywriteNetworkData

class CopywriteRepository(private val copywriteApi: AppInitApi) {

    /** The app's version, copyright and social links (`version`). */
    fun getCopywrite(): Single<Copywrite> = copywriteApi.getAppVersion().map(::toCopywrite)

    companion object {
        fun toCopywrite(copywriteData: CopywriteNetworkData): Copywrite {
            val version = copywriteData.version
            val copyright = copywriteData.copyright
            // Each social entry keeps only its link and icon URLs, in the same order; an empty
            // list maps to an empty list.
            val social  = copywriteData.socials.map {
                CopywriteSocial(it.linkUrl, it.iconUrl)
            }
            return Copywrite(version, copyright, social)
        }
    }
}
