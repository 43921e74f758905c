package app.promo.details

import android.os.Parcelable
import android.text.SpannedString
import androidx.annotation.ColorInt
import feedui.ButtonUiModel
import kotlinx.parcelize.Parcelize
import app.loyalty.LoyaltyType

@Parcelize
data class ObroRixFragmentUiModel(
    val obroRixItems: List<ScreenProvider>,
    val button: ButtonUiModel?,
    val loyaltyType: LoyaltyType,
    val id: String,
    val selectedPartsIds: Set<String>,
    val buttonState: AdditionalOptionUiModel = AdditionalOptionUiModel.DEFAULT,
    val name: String,
    val policyInfo: SpannedString? = null,
    @ColorInt val policyInfoTextColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val policyContainerBackgroundColor: Int? = null,
    val isSubscribed: Boolean,
    val toolbarTitle: String? = null,
) : Parcelable
