/*
 * Binds the screen of paying in parts to its views as fields. The screen's binding holds its two
 * included rows, the chosen card and the wallet card, as bindings of their own, so their views are
 * reached through it, as in selectedCardInclude.silscTvCardTitle. Each binding keeps its root
 * private and hands it out only through getRoot.
 */
package app.payment3

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import spay.sdk.view.CardLogoCompositeView

/** The views of `spay_layout_parts_order_bnpl` that the screen of paying in parts binds. */
class PartsOrderBnplBinding(
    private val rootView: NestedScrollView,
    val cancelButton: MaterialButton,
    val cardSelectionButton: CardView,
    val commission: AppCompatTextView,
    val payPartsButton: MaterialButton,
    val spayPaymentsList: RecyclerView,
    val compoundWalletInclude: CompoundWalletLayout,
    val selectedCardInclude: SelectedCardLayout,
    val agreementText: AppCompatTextView,
    val header: AppCompatTextView,
    val slobTotal: AppCompatTextView,
    val agreementCheckBox: AppCompatCheckBox,
) : ViewBinding {
    /**
     * The whole screen's scrolling root, which callers see only as a View.
     */
    override fun getRoot(): View = rootView
}

/** The chosen card's row (`spay_slo_include_selected_card`). */
class SelectedCardLayout(
    val silscIvMoreCards: AppCompatImageView,
    val silscTvCardDescription: AppCompatTextView,
    val silscTvCardTitle: AppCompatTextView,
    private val rootView: ConstraintLayout,
    val silscCardLogoCv: CardLogoCompositeView,
) : ViewBinding {
    /**
     * Typed as ConstraintLayout rather than View, so callers get the row's root layout without a
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/** The card with the payer's wallet (`spay_slo_include_compound_wallet`). */
class CompoundWalletLayout(
    val silcwCompoundWalletIvMoreCards: AppCompatImageView,
    val silcwTvWalletAmount: AppCompatTextView,
    val silcwTvWalletCardInfo: AppCompatTextView,
    private val rootView: ConstraintLayout,
    val silcwWalletLogoCv: CardLogoCompositeView,
) : ViewBinding {
    /**
     * Also typed as ConstraintLayout; hiding this root hides the wallet's logo, texts and arrow
     * along with it.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
