package app.profile.adapter

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.deeplink.DeepLink
import app.deeplink.DeepLinkBuilder
import app.events2.EventHandler
import app.profile.model.ProfilePhoneNumberUiModel
import config.AppConfigProvider
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProfilePhoneNumberBinding
import ru.av.vkusomania.R

/**
 * Binds the phone number row. Clicking the whole row goes through ItemClickListener type 0.
 */
internal class PhoneNumberViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    private val appConfigProvider: AppConfigProvider,
) : BaseProfileViewHolder<ProfilePhoneNumberUiModel>(
    layoutResId = R.layout.item_profile_phone_number,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    private val binding by viewBinding(ItemProfilePhoneNumberBinding::bind)

    override fun bind(items: List<Any>, item: ProfilePhoneNumberUiModel) {
        bindClick(item)
        with(binding) {
            // Type 0 casts its target to PhoneNumberViewHolder, so this holder must be passed as
            // the target.
            root.setOnClickListener(ItemClickListener(this@PhoneNumberViewHolder, 0))

            inputView.setText(item.phoneNumber)
            // The format arguments are filled with a deep link that opens the notification
            // settings link, passed under the "link" parameter.
            inputView.description = root.context.getString(R.string.profile_data_phone_number_description).format(
                DeepLinkBuilder(DeepLink.OPEN_LINK)
                    .withParameters(mapOf("link" to appConfigProvider.getNotificationSettingsLink()))
                    .build()
            )
            inputView.descriptionTextClickListener = { }
        }
    }
}
