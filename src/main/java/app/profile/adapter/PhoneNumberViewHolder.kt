package app.profile.adapter

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.deeplink.DeepLink
import app.deeplink.UrlBuilder
import app.events2.EventHandler
import app.profile.event.ProfileDataEvent
import app.profile.model.ProfilePhoneNumberUiModel
import config.AppConfigProvider
import ru.av.vkusomania.databinding.ItemProfilePhoneNumberBinding
import ru.av.vkusomania.R

/**
 * Binds the phone number row. Clicking the whole row goes through ItemClickListener type 0.
 */
internal class PhoneNumberViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    private val appConfigProvider: AppConfigProvider,
) : BaseProfileViewHolder(
    R.layout.item_profile_phone_number,
    parent,
    actionProcessor,
) {

    private val binding by viewBinding(ItemProfilePhoneNumberBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProfilePhoneNumberUiModel
        bindClick(item)
        with(binding) {
            // ItemClickListener's type 0, moved into onRowClick.
            root.setOnClickListener { onRowClick() }

            inputView.setText(item.phoneNumber)
            // The format arguments are filled with a deep link that opens the help link, passed
            // under the "link" parameter.
            inputView.setDescription(root.context.getString(R.string.profile_data_phone_number_description).format(
                UrlBuilder(DeepLink.PRIVILEGE)
                    .apply { params = mapOf("link" to appConfigProvider.helpUrl) }
                    .buildUrl()
            ))
            inputView.descriptionTextClickListener = { }
        }
    }

    /** ItemClickListener's type 0, moved here: a tap on the row opens the change of the number. */
    fun onRowClick() {
        actionProcessor.handle(ProfileDataEvent.OpenPhoneNumberChange(false))
    }
}
