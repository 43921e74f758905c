/*
 * Turns a loyalty level's privileges into list rows: map walks them in their given order and hands
 * each to mapPrivilege, which copies the source fields into a PrivilegeUiModel, styles the tag
 * through the shared tagMapper and formats the validity only when one is set.
 */
package privilegemapper

import android.content.Context
import app.deeplink.toDomain
import app.privilege.Privilege
import app.privilege.PrivilegeBase
import mapper.style.StyledTextMapper
import privilege2.PrivilegeUiModel
import privileges.LevelPrivileges
import product.validity.ProductValidityMapper

/**
 * A level's privileges as the privileges list shows them, each card in the level's colour; [validityMapper] words a
 * privilege's validity period.
 */
class PrivilegesUiMapper(val context: Context, private val validityMapper: ProductValidityMapper) {

    /**
     * One styler is created per mapper and reused for every privilege's tag.
     */
    private val tagMapper = StyledTextMapper()

    /**
     * An empty privileges list gives an empty list.
     */
    fun map(level: LevelPrivileges, levelColor: Int): List<PrivilegeBase> =
        level.privileges.map { mapPrivilege(it, levelColor) }

    /**
     * A null validity stays null and never reaches the validity mapper.
     */
    fun mapPrivilege(source: privileges.Privilege, levelColor: Int): Privilege = Privilege(
        PrivilegeUiModel(
            id = source.id,
            subscribed = source.subscribed,
            header = source.header,
            tag = tagMapper.toStyledText(source.tag),
            image = source.imageUrl,
            optimizedImage = source.optimizedImage,
            icon = toDomain(source.icon),
            textAboveHeader = source.textAboveHeader,
            textBelowHeader = source.textBelowHeader,
            validity = source.validity?.let(validityMapper::formatValidityPeriod),
            backgroundColor = levelColor,
        )
    )
}
