package app.profile.adapter

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.deeplink.DeepLink
import app.deeplink.UrlBuilder
import app.events2.EventHandler
import app.profile.model.ProfileBirthDateUiModel
import app.ui.events.BirthDateChanged
import app.ui.events.LoadingFlagChanged
import app.ui.events.ProfileLoadingAction
import config.AppConfigProvider
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileBirthDateBinding
import ru.av.vkusomania.R

class BirthDateViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    val appConfigProvider: AppConfigProvider
) : ActionViewHolder(R.layout.item_profile_birth_date, parent, actionProcessor) {

    private val binding: ItemProfileBirthDateBinding by viewBinding(ItemProfileBirthDateBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProfileBirthDateUiModel

        binding.clickArea.setOnClickListener { onClickAreaClick() }

        with(binding.birthDateInput) {
            // Exactly one field shows: this input while no date is set, the description once
            // formattedDate exists.
            isVisible = item.formattedDate == null
            // Cleared on every bind so a reused holder never shows a previous row's text.
            setText(null)
            // The picked date goes to the view model as a copy of this row.
            dateValueListener = { date -> actionProcessor.handle(BirthDateChanged(item.copy(date = date))) }
            // A tap on the field first asks for the warning that the date is set once.
            inputActionHandler = { actionProcessor.handle(ProfileLoadingAction.SHOW) }
            // The picker opens only when the model marks the action as handled.
            if (item.actionHandled) strategy.clear()
        }

        with(binding.descriptionInput) {
            isVisible = item.formattedDate != null
            setText(item.formattedDate)
            val urlBuilder = UrlBuilder(DeepLink.PRIVILEGE)
            // The built URL carries the configured link as its link parameter.
            urlBuilder.params = mapOf("link" to appConfigProvider.helpUrl)
            // The string resource must hold one format placeholder, which receives the built URL.
            setDescription(
                context.getString(R.string.profile_date_birth_date_description).format(
                    urlBuilder.buildUrl()
                )
            )
            descriptionTextClickListener = { }
        }
    }

    /** ClickActionListener's case 28, moved here: a tap beside the field ends the editing of the other rows. */
    fun onClickAreaClick() {
        actionProcessor.handle(LoadingFlagChanged(false))
    }
}
