/*
 * Shows one loyalty card's status, number and owner, read from a parcelable screen argument when
 * the view is created.
 */
package ru.av.feature.loyalty.screens.cardinfo

import android.os.Bundle
import android.view.View
import app.model2.CardInfoScreenArg
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentCardInfoBinding

class CardInfoFragment : BaseFragment(R.layout.fragment_card_info) {

    /**
     * Read once from the arguments under CARD_INFO_UI_MODEL and cached; requireArguments throws
     * when no arguments are set, and !! throws NullPointerException when the key is absent.
     */
    private val uiModel by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<CardInfoScreenArg>(CARD_INFO_UI_MODEL)!!
    }

    private val binding by viewBinding(FragmentCardInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uiModel = uiModel
        val isActive = uiModel.isActive
        val binding = binding
        // The enabled flag and the text both follow isActive: an inactive card gives a disabled
        // view showing card_info_card_status_not_active.
        binding.textViewCardStatus.apply {
            setEnabled(isActive)
            setText(
                if (isActive) R.string.card_info_card_status_active
                else R.string.card_info_card_status_not_active,
            )
        }
        binding.textViewCardId.setText(uiModel.cardId)
        binding.textViewCardOwner.setText(uiModel.cardOwner)
    }

    companion object {
        private const val CARD_INFO_UI_MODEL = "ru.av.feature.loyalty.screens.cardinfo.CARD_INFO_UI_MODEL"
    }
}
