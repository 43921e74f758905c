/*
 * Loads loyalty privileges from the profile API and maps the network data into the app's models.
 * Each call returns a Single that maps the response only once it arrives, so nothing is fetched
 * until it is subscribed to. The level list goes through the stored card mapper, while the details
 * are mapped field by field.
 */
package app.privilege

import api.ProfileApi
import app.content.network.PrivilegeDetailsNetworkData
import app.loyalty3.PrivilegeDetails
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import app.product.card.ProductCardMapper
import images.OptimizedImageMapper
import io.reactivex.rxjava3.core.Single
import privileges.LevelPrivileges

/** The loyalty levels' privileges (`profile/privilege`): each level's, in their order. */
class PrivilegeRepository(private val profileApi: ProfileApi) {

    /**
     * Built once per repository and reused for every privilege of every level.
     */
    private val privilegeMapper = ProductCardMapper(OptimizedImageMapper(), ColorSchemeMapper, ColorPairMapper, PairMapper)

    /**
     * A level's tier falls back to memberTier when catalogTier is null, and a null privilege list
     * becomes empty; sortedBy is stable, so privileges with equal order keep the server's order.
     */
    fun getLevelPrivileges(): Single<List<LevelPrivileges>> =
        profileApi.getPrivilegeList(false).map { levels ->
            levels.map { level ->
                LevelPrivileges(
                    level.catalogTier ?: level.memberTier,
                    level.currentPrivilege.orEmpty().map(privilegeMapper::map).sortedBy { it.order },
                )
            }
        }

    /** A privilege's details (`v4/profile/privilege/{id}`), as the promo screen shows them. */
    fun getPrivilegeDetails(id: String): Single<PrivilegeDetails> = profileApi.getPrivilege(id).map { details ->
        val content = (details as PrivilegeDetailsNetworkData).privilegeContent
        // Optional fields stay null when the response lacks them.
        PrivilegeDetails(
            id = details.id,
            header = content.header,
            description = content.descriptionData?.text,
            backgroundImageUrl = content.image,
            tag = content.tag?.let(ColorPairMapper::toColorPair),
            isSubscribed = details.subscribed,
            optimizedImage = content.optimizedImage?.let(OptimizedImageMapper()::toOptimizedImage),
            icon = ColorSchemeMapper.toColorScheme(content.icon),
            textBelowHeader = content.textBelowHeader,
            textAboveHeader = content.textAboveHeader,
            validity = content.validity?.let(PairMapper::toPair),
        )
    }
}
