package app.profile.adapter

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.config.AppConfigProviderImpl
import app.config2.ConfigDependencies
import app.deeplink.DeepLink
import app.deeplink.UrlBuilder
import app.events2.EventHandler
import app.inputactions.InputActionDispatcher
import app.lambdas2.DispatchLambda
import app.listeners.DescriptionClickListeners
import app.presentation.viewbinding.ViewBindingFactory
import app.profile.model.ProfileBirthDateUiModel
import app.screens.actions.ClickActionListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileBirthDateBinding
import ru.av.vkusomania.R

class BirthDateViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    val appConfigProvider: ConfigDependencies
) : ActionViewHolder(R.layout.item_profile_birth_date, parent, actionProcessor) {

    private val binding: ItemProfileBirthDateBinding by ViewBindingProperty(ViewBindingFactory(5))

    override fun bind(items: List<*>, item: Any) {
        item as ProfileBirthDateUiModel

        binding.clickArea.setOnClickListener(ClickActionListener(this, 28))

        with(binding.birthDateInput) {
            // Exactly one field shows: this input while no date is set, the description once
            // formattedDate exists.
            isVisible = item.formattedDate == null
            // Cleared on every bind so a reused holder never shows a previous row's text.
            setText(null)
            setDateValueListener(DispatchLambda(27, this@BirthDateViewHolder, item))
            setInputActionHandler(InputActionDispatcher(this@BirthDateViewHolder, 22))
            // The picker opens only when the model marks the action as handled.
            if (item.actionHandled) strategy.open()
        }

        with(binding.descriptionInput) {
            isVisible = item.formattedDate != null
            setText(item.formattedDate)
            val urlBuilder = UrlBuilder(DeepLink.SHORT)
            // The built URL carries the configured link as its link parameter.
            urlBuilder.parameters = mapOf("link" to AppConfigProviderImpl.config.link)
            // The string resource must hold one format placeholder, which receives the built URL.
            setDescription(
                context.getString(R.string.profile_date_birth_date_description).format(
                    urlBuilder.build()
                )
            )
            setDescriptionTextClickListener(DescriptionClickListeners.birthDateDescription)
        }
    }
}
