package app.privilege

import api.ProfileApi
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import app.product.card.ProductCardMapper
import images.OptimizedImageMapper
import io.reactivex.rxjava3.core.Single
import privileges.LevelPrivileges

/** The loyalty levels' privileges (`profile/privilege`): each level's, in their order. */
class PrivilegeRepository(private val profileApi: ProfileApi) {

    private val privilegeMapper = ProductCardMapper(OptimizedImageMapper(), ColorSchemeMapper, ColorPairMapper, PairMapper)

    fun getLevelPrivileges(): Single<List<LevelPrivileges>> =
        profileApi.getPrivilegeList(false).map { levels ->
            levels.map { level ->
                LevelPrivileges(
                    level.catalogTier ?: level.memberTier,
                    level.currentPrivilege.orEmpty().map(privilegeMapper::map).sortedBy { it.order },
                )
            }
        }
}
