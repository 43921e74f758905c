package app.profile.adapter

import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import app.diff.DiffItem
import app.events2.EventHandler
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileBirthDateUiModel
import app.profile.model.ProfileEmailUiModel
import app.profile.model.ProfileEmptyUiModel
import app.profile.model.ProfileGenderUiModel
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel

/**
 * The profile data list's adapter: the profile mode (8) of the merged `app.ui.adapter2.ViewTypeAdapter`, moved here so
 * that the list builds before the merged class's other screens do; the merged class hands that mode on to this one.
 * [holderFactory] is the profile holders' factory (`app.bravovan.items.ViewHolderFactory(appConfigProvider)`).
 */
class ProfileDataAdapter(holderFactory: ViewHolderFactory, actionProcessor: EventHandler) :
    FactoryListAdapter(actionProcessor, holderFactory) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    companion object {
        fun viewTypeOf(item: Any?): Int =
            when (item as DiffItem) {
                is ProfileNameUiModel -> ProfileItemType.NAME_SURNAME
                is ProfileBirthDateUiModel -> ProfileItemType.BIRTH_DATE
                is ProfileGenderUiModel -> ProfileItemType.GENDER
                is ProfileAdultUiModel -> ProfileItemType.ADULT
                is ProfileEmailUiModel -> ProfileItemType.EMAIL
                is ProfilePhoneNumberUiModel -> ProfileItemType.PHONE_NUMBER
                is ProfileEmptyUiModel -> ProfileItemType.REMOVE_USER
                else -> error("Provided view type ${item::class.simpleName} is not supported")
            }.ordinal
    }
}
