/*
 * A feed widget that inflates its layout into itself, binds the child views by hand in init, and
 * redraws whenever a MainFeedAvAnniversaryUiModel is assigned to uiModel. Assignment runs
 * setupUiModel, which sets the height for the LinkKind state, loads both images, fills texts,
 * colors, labels and the two counter headers, then sets the background padding and finally picks
 * which children are visible for that state. The binding is built once in the constructor, so
 * every later step can read its views without null checks. Assigning null leaves the last rendered
 * content on screen.
 */
package ru.av.widgets.feed.view.avanniversary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import databinding.AvAnniversaryWidgetBinding
import viewext.dpToPx
import feedui.AvAnniversaryProgressUiModel
import feedui.LinkKind
import feedui.MainFeedAvAnniversaryUiModel
import images.loadImage
import android.graphics.scale.ImageScaleType
import kotlin.math.roundToInt
import numbers.orZero
import ru.av.vkusomania.R
import ru.av.widgets.feed.view.FeedWidgetHeaderWithCounterView
import ru.av.widgets.productlabels.ProductLabelsView
import product.label.ProductLabelUiModel

/**
 * JvmOverloads produces the one- and two-argument constructors that layout inflation needs; the
 * default style attribute is always passed as 0.
 */
class AvAnniversaryWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * The setter stores the value first and renders only non-null models, so setting null clears
     * the field without touching any view.
     */
    var uiModel: MainFeedAvAnniversaryUiModel? = null
        set(value) {
            field = value
            value?.let { setupUiModel(it) }
        }

    private val binding: AvAnniversaryWidgetBinding

    init {
        // Passing this as the root attaches the inflated children directly to this
        // ConstraintLayout, which is why each lookup below searches this for them.
        LayoutInflater.from(context).inflate(R.layout.view_feed_widget_av_anniversary, this)
        // The four guidelines other than guidelineTop are only checked for presence; guidelineTop
        // and the remaining views are kept and handed to the binding.
        binding = run {
            // Every child of the merged layout is required; missingId names the first one that is absent
            var missingId = R.id.guidelineBottom
            if ((ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineBottom) as Guideline?) != null) {
                missingId = R.id.guidelineCenter
                if ((ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineCenter) as Guideline?) != null) {
                    missingId = R.id.guidelineEnd
                    if ((ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineEnd) as Guideline?) != null) {
                        missingId = R.id.guidelineStart
                        if ((ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineStart) as Guideline?) != null) {
                            missingId = R.id.guidelineTop
                            val guidelineTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineTop) as Guideline?
                            if (guidelineTop != null) {
                                missingId = R.id.headerWithCounterPrizes
                                val headerWithCounterPrizes =
                                    ViewBindings.findChildViewById<android.view.View>(this, R.id.headerWithCounterPrizes) as FeedWidgetHeaderWithCounterView?
                                if (headerWithCounterPrizes != null) {
                                    missingId = R.id.headerWithCounterShops
                                    val headerWithCounterShops =
                                        ViewBindings.findChildViewById<android.view.View>(this, R.id.headerWithCounterShops) as FeedWidgetHeaderWithCounterView?
                                    if (headerWithCounterShops != null) {
                                        missingId = R.id.imageViewBackground
                                        val imageViewBackground =
                                            ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewBackground) as AppCompatImageView?
                                        if (imageViewBackground != null) {
                                            missingId = R.id.imageViewLevel
                                            val imageViewLevel =
                                                ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewLevel) as AppCompatImageView?
                                            if (imageViewLevel != null) {
                                                missingId = R.id.productLabelsView
                                                val productLabelsView =
                                                    ViewBindings.findChildViewById<android.view.View>(this, R.id.productLabelsView) as ProductLabelsView?
                                                if (productLabelsView != null) {
                                                    missingId = R.id.textViewEventEndedInfo
                                                    val textViewEventEndedInfo =
                                                        ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewEventEndedInfo) as AppCompatTextView?
                                                    if (textViewEventEndedInfo != null) {
                                                        missingId = R.id.textViewHeader
                                                        val textViewHeader =
                                                            ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewHeader) as AppCompatTextView?
                                                        if (textViewHeader != null) {
                                                            missingId = R.id.textViewMoreInfo
                                                            val textViewMoreInfo =
                                                                ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewMoreInfo) as AppCompatTextView?
                                                            if (textViewMoreInfo != null) {
                                                                // Returning from run with the finished binding means
                                                                // the throw below is reached only when one of the
                                                                // lookups above returned null.
                                                                return@run AvAnniversaryWidgetBinding(
                                                                    this,
                                                                    guidelineTop,
                                                                    headerWithCounterPrizes,
                                                                    headerWithCounterShops,
                                                                    imageViewBackground,
                                                                    imageViewLevel,
                                                                    productLabelsView,
                                                                    textViewEventEndedInfo,
                                                                    textViewHeader,
                                                                    textViewMoreInfo
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric id into its full resource name so the exception
            // names the view that was absent.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Steps run in this order on purpose: setTextsColor colors textViewMoreInfo first and the
     * details block then overrides that color. Visibility is set last, after every view holds the
     * new model's data. Counters whose progress is null keep their old values but are hidden by
     * setupStateVisibility.
     */
    private fun setupUiModel(uiModel: MainFeedAvAnniversaryUiModel) {
        setConstraintSize(uiModel.state)
        setupImages(uiModel)
        binding.textViewHeader.text = uiModel.header
        // With no textColor, the texts keep whatever color they had from an earlier model or from
        // the layout.
        uiModel.textColor?.let { setTextsColor(it) }
        setupLabels(uiModel)
        uiModel.purchasesProgress?.let {
            binding.headerWithCounterShops.bindCounterHeader(it)
        }
        uiModel.missionProgress?.let {
            binding.headerWithCounterPrizes.bindCounterHeader(it)
        }
        uiModel.details?.let { detailsButtonUiModel ->
            binding.textViewMoreInfo.text = detailsButtonUiModel.text
            // The details' backgroundColor becomes the text color of textViewMoreInfo; Color.WHITE
            // is used when it is null.
            binding.textViewMoreInfo.setTextColor(
                detailsButtonUiModel.backgroundColor ?: Color.WHITE
            )
        }
        // This text is set in every state but is visible only in FINISHED.
        binding.textViewEventEndedInfo.text = uiModel.textBelowHeader
        setBackgroundPadding(uiModel.state)
        setupStateVisibility(uiModel)
    }

    /**
     * One color is applied to the three text views and to the header text of both counter views.
     */
    private fun setTextsColor(@ColorInt color: Int) {
        binding.textViewHeader.setTextColor(color)
        binding.textViewMoreInfo.setTextColor(color)
        binding.textViewEventEndedInfo.setTextColor(color)
        binding.headerWithCounterShops.headerTextColor = color
        binding.headerWithCounterPrizes.headerTextColor = color
    }

    /**
     * UNSUBSCRIBED uses the before-subscribe height and every other state uses the after-subscribe
     * height. getDimension returns pixels as a float, which roundToInt rounds to the nearest whole
     * pixel, so 180.6 becomes 181.
     */
    private fun setConstraintSize(state: LinkKind) {
        val height = resources.getDimension(
            if (state == LinkKind.UNSUBSCRIBED)
                R.dimen.height_widget_av_anniversary_before_subscribe
            else
                R.dimen.height_widget_av_anniversary_after_subscribe
        ).roundToInt()
        // layoutParams must already exist, so the widget needs layout params before a model is
        // assigned. The height is written into that same params object.
        val params = layoutParams
        params.height = height
    }

    /**
     * UNSUBSCRIBED shows the background edge to edge. Every other state insets it by 4 dp on the
     * left, right and bottom and by 8 dp on the top. toInt drops any fraction of each converted
     * pixel value.
     */
    private fun setBackgroundPadding(state: LinkKind) {
        val paddingToPx = 4
        if (state == LinkKind.UNSUBSCRIBED) binding.imageViewBackground.setPadding(
            0,
            0,
            0,
            0
        ) else binding.imageViewBackground.setPadding(
            paddingToPx.dpToPx(context).toInt(),
            8.dpToPx(context).toInt(),
            paddingToPx.dpToPx(context).toInt(),
            paddingToPx.dpToPx(context).toInt()
        )
    }

    /**
     * The background is loaded with CENTER_CROP, while the level image uses the scale type that
     * loadImage applies by default.
     */
    private fun setupImages(uiModel: MainFeedAvAnniversaryUiModel) {
        binding.imageViewBackground.loadImage(
            url = uiModel.urlImageBackground,
            scaleType = ImageScaleType.CENTER_CROP
        )
        binding.imageViewLevel.loadImage(
            url = uiModel.urlImageLevel,
        )
    }

    /**
     * Only ProductLabelUiModel entries are kept; all other label types are dropped, and an empty
     * list is passed when none match.
     */
    private fun setupLabels(uiModel: MainFeedAvAnniversaryUiModel) {
        binding.productLabelsView.setLabels(uiModel.labels.filterIsInstance<ProductLabelUiModel>())
    }

    /**
     * The header text and images are never hidden here; only the two counters, the ended-event
     * text and the more-info text change visibility with the state.
     */
    private fun setupStateVisibility(uiModel: MainFeedAvAnniversaryUiModel) {
        when (uiModel.state) {
            // Before subscribing, only the more-info text is shown among the state-dependent
            // views.
            LinkKind.UNSUBSCRIBED -> {
                binding.headerWithCounterShops.visibility = View.GONE
                binding.headerWithCounterPrizes.visibility = View.GONE
                binding.textViewEventEndedInfo.visibility = View.GONE
                binding.textViewMoreInfo.visibility = View.VISIBLE
            }
            // Each counter is shown only when its progress is present. For example,
            // purchasesProgress set and missionProgress null shows the shops counter and hides the
            // prizes counter.
            LinkKind.SUBSCRIBED, LinkKind.COMPLETED -> {
                binding.headerWithCounterShops.visibility =
                    if (uiModel.purchasesProgress != null) View.VISIBLE else View.GONE
                binding.headerWithCounterPrizes.visibility =
                    if (uiModel.missionProgress != null) View.VISIBLE else View.GONE
                binding.textViewEventEndedInfo.visibility = View.GONE
                binding.textViewMoreInfo.visibility = View.GONE
            }
            // A finished event hides both counters and the more-info text and shows only the
            // ended-event text.
            LinkKind.FINISHED -> {
                binding.headerWithCounterShops.visibility = View.GONE
                binding.headerWithCounterPrizes.visibility = View.GONE
                binding.textViewEventEndedInfo.visibility = View.VISIBLE
                binding.textViewMoreInfo.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The extension sits in the companion so setupUiModel can call it on either counter view.
         * A null text becomes an empty header and both amounts pass through orZero.
         * textBelowHeader is always cleared, so a counter header never shows a subtitle here.
         */
        fun FeedWidgetHeaderWithCounterView.bindCounterHeader(model: AvAnniversaryProgressUiModel) {
            this.header = model.text.orEmpty()
            this.textBelowHeader = null
            this.currentPosition = model.currentAmount.orZero()
            this.maxCount = model.maxAmount.orZero()
        }
    }

}
