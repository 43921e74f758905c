/*
 * Shows the family block of the settings screen. It switches between the has-family and no-family
 * groups, writes a pluralised member count, shows a warning at the member limit and decides
 * whether the invite button appears. Both buttons go through ActionClickListener to the shared
 * handler: kind 1 opens family settings and kind 0 sends an invitation.
 */
package holders

import android.view.View
import android.view.ViewGroup
import app.bonuses.FamilySettings
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemSettingsFamilySettingsBinding
import ru.av.vkusomania.R
import views.ViewUtils

class FamilySettingsViewHolder(
    parent: ViewGroup,
    val processor: EventHandler
) : SettingsViewHolder(parent, R.layout.item_settings_family_settings) {

  private val binding: ItemSettingsFamilySettingsBinding by viewBinding(ItemSettingsFamilySettingsBinding::bind)

  init {
    // This is set once at creation because the action does not depend on the bound item.
    binding.buttonFamilySettings.setOnClickListener(ActionClickListener(this, 1))
  }

  override fun bind(settingsItems: List<Any?>?, settingsItem: Any) {
    settingsItem as FamilySettings

    val binding = binding
    binding.root.apply {
      ViewUtils.applyCornerRadius(this, R.dimen.corner_radius_20, 24)
    }
    binding.viewWarningContainer.apply {
      ViewUtils.applyCornerRadius(this, R.dimen.corner_radius_20, 30)
    }

    with(binding) {
      val hasFamily = settingsItem.hasFamily
      hasFamilyGroup.visibility = if (hasFamily) View.VISIBLE else View.GONE
      // The two groups are mutually exclusive, so exactly one of them is visible.
      noFamilyGroup.visibility = if (hasFamily) View.GONE else View.VISIBLE

      with(root.resources) {
        val familyMembersCount = settingsItem.memberCounts
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // for example, 3 picks the form for 3 and prints 3.
        val membersCountText = getQuantityString(
            R.plurals.settings_screen_family_members_count_text,
            familyMembersCount,
            familyMembersCount
        )
        familyMembersText.text = membersCountText
      }

      val familyMembersMaxCount = settingsItem.isMaxFamilyMembers
      viewWarningContainer.visibility = if (familyMembersMaxCount) View.VISIBLE else View.GONE

      // The button is hidden only when a family exists and is full. For example, no family with
      // the max flag set still shows it.
      buttonInviteToFamily.visibility = if (hasFamily && familyMembersMaxCount) View.GONE else View.VISIBLE
      buttonInviteToFamily.setOnClickListener(ActionClickListener(this@FamilySettingsViewHolder, 0))
    }
  }
}
