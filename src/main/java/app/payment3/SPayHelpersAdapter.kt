/*
 * View holder that binds helper banner items. It picks an icon and a title from the item type,
 * copies the item text and attaches a debounced click listener to the root.
 */
package app.payment3

import kotlin.jvm.internal.Ref
import spay.sdk.R
import spay.sdk.api.SPayHelpers

internal class SPayHelpersAdapter(
  val helpersItemClickActionListener: HelpersItemClickListener,
) : ViewBindingHolder(
  SpayRvItemHelperBindingInflater,
) {
  override fun bindView(binding: i4.a_2, item: Any?) {
    with((binding as HelpersViewHolder)) {
      val item = (item as HelperBannerItem)
      val context = root.context

      i00.a_2.o(
        spaySrihAcivHelperIcon,
        when (item.type) {
          // SBP and CREDIT_CARD get their own drawables; any other tag, DEBIT_CARD included, falls
          // back to the card preview icon.
          SPayHelpers.SBP.tag -> R.drawable.spay_ic_sbp
          SPayHelpers.CREDIT_CARD.tag -> R.drawable.spay_ic_credit_card
          else -> R.drawable.spay_ic_card_preview
        },
      )
      // Unlike the icon, DEBIT_CARD has its own title here; unknown tags get
      // R.string.spay_empty_string.
      title.text = when (item.type) {
        SPayHelpers.SBP.tag -> context.getString(R.string.spay_helper_sbp_banner_title)
        SPayHelpers.CREDIT_CARD.tag -> context.getString(R.string.spay_helper_credit_card_banner_title)
        SPayHelpers.DEBIT_CARD.tag -> context.getString(R.string.spay_helper_debit_card_banner_title)
        else -> context.getString(R.string.spay_empty_string)
      }
      text.text = item.text

      // A new LongRef on every bind gives each bound row its own debounce window.
      spaySrihClRoot.setOnClickListener(DebouncedClickListener3(Ref.LongRef(), this@SPayHelpersAdapter, item))
    }
  }

  override fun isValid(item: Any?): Boolean = item is HelperBannerItem

  /**
   * Relies on isValid having accepted the item first, since the cast throws for anything that is
   * not a HelperBannerItem.
   */
  override fun getLayoutId(item: Any?): Int = (item as HelperBannerItem).hashCode()
}
