package app.benefits.settings

import android.content.Context
import app.benefits.category.BenefitsCategoryType
import family2.BonusType
import family2.FamilyMember
import model.listitem.BonusControl
import model.listitem.FamilyMemberItem
import model.listitem.Header
import model.listitem.TakeMySelf
import ru.av.vkusomania.R

/**
 * Makes a benefits page's rows from the members in the family: the page's header, then a row per member with the
 * page's ability (a switch each; the cake goes to one member only, a radio, unless the owner takes it itself).
 */
class BenefitsStateMapper(private val context: Context) {

    fun map(members: List<FamilyMember>, type: BenefitsCategoryType): BenefitsCategoryState {
        val bonusType = when (type) {
            BenefitsCategoryType.Bonuses -> BonusType.OFF
            BenefitsCategoryType.CakeGarnish -> BonusType.CAKE
            BenefitsCategoryType.Subscriptions -> BonusType.COFFEE
        }
        val rows = members.map { member ->
            FamilyMemberItem(
                member.photoUrl,
                member.firstName?.takeIf { it.isNotBlank() } ?: context.getString(R.string.family_settings_screen_default_member_name),
                member.phoneNumber,
                member.bonuses.first { it.type == bonusType },
                if (bonusType == BonusType.CAKE) BonusControl.RADIO else BonusControl.SWITCH,
                false,
            )
        }
        val header = Header(
            when (type) {
                BenefitsCategoryType.Bonuses -> R.string.benefits_settings_bonuses_header
                BenefitsCategoryType.CakeGarnish -> R.string.benefits_settings_cake_header
                BenefitsCategoryType.Subscriptions -> R.string.benefits_settings_subscriptions_header
            }
        )
        val takeMySelf = if (bonusType == BonusType.CAKE) listOf(TakeMySelf(rows.none { it.isChecked }, false)) else emptyList()
        return BenefitsCategoryState(takeMySelf + header + rows)
    }
}
