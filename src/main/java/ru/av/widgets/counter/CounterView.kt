/*
 * Implements a quantity stepper with plus and minus buttons, a count, an optional weight line and
 * an optional alert text. Construction inflates the layout, rounds the button container and sizes
 * it from a styled height attribute, which also picks icon and text sizes. Assigning state copies
 * texts and button availability into the views and tints the plus and minus icons by whether each
 * button ended up enabled. Assigning interactionListener attaches one CounterClickListener per
 * button, each built with this view, the listener and its own index.
 */
package ru.av.widgets.counter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.utils.getColorCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import app.counter.ui.CounterClickListener
import app.counter.ui.CounterStateListener
import counter.CounterViewSize
import app.counter.ui.CounterViewUiModel
import ru.av.vkusomania.databinding.ViewCounterBinding
import ru.av.vkusomania.R
import utils.applyCornerRadius
import utils.dp
import utils.setViewHeight
import utils.setViewWidth

class CounterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0, 0) {

  /**
   * Setting null keeps whichever click listeners were attached before.
   */
  var interactionListener: CounterStateListener? = null
    set(value) {
      field = value
      value?.let {
        binding.buttonIncrement.setOnClickListener(CounterClickListener(this, it, 0))
        binding.buttonDecrement.setOnClickListener(CounterClickListener(this, it, 1))
      }
    }

  /**
   * Setting null keeps the last rendered values on screen.
   */
  var state: CounterViewUiModel? = null
    set(state) {
      field = state

      state?.apply {
        // When the model has no alert part the info text keeps its earlier text, visibility and
        // color.
        alertTextUiModel?.apply {
          binding.counterInfoTextView.apply {
            text = alertText.orEmpty()
            isVisible = isAlertTextVisible
            setTextColor(getColorCompat(textColorRes, context))
          }
        }

        binding.textViewCount.text = formattedCount
        // A null weight hides the line; its text is still formatted with an empty value.
        binding.textViewWeight.apply {
          isVisible = formattedWeightValue != null
          text = context.getString(
              R.string.counter_view_weight_text, formattedWeightValue.orEmpty())
        }
        binding.buttonIncrement.apply {
          isEnabled = state.incrementAvailable
        }

        binding.buttonDecrement.apply {
          isEnabled = state.decrementAvailable
        }

        // The tint reads isEnabled after it was assigned above, so these lines must stay below the
        // enable assignments.
        binding.imageViewPlus.setColorFilter(
            if (binding.buttonIncrement.isEnabled) enabledImageTint else disabledImageTint)
        binding.imageViewMinus.setColorFilter(
            if (binding.buttonDecrement.isEnabled) enabledImageTint else disabledImageTint)
      }
    }

  /**
   * Resolved on first use, which is after construction, so context is available.
   */
  private val disabledImageTint by lazy {
    ContextCompat.getColor(context, R.color.material_disabled_button_text)
  }

  private val enabledImageTint by lazy {
    ContextCompat.getColor(context, R.color.text_color_on_accent)
  }

  private val binding: ViewCounterBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.view_counter, this)

    val buttonDecrement = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonDecrement) as MaterialButton?
        ?: throw missingViewException(R.id.buttonDecrement)
    val buttonIncrement = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonIncrement) as MaterialButton?
        ?: throw missingViewException(R.id.buttonIncrement)
    val counterInfoTextView = ViewBindings.findChildViewById<android.view.View>(this, R.id.counterInfoTextView) as AppCompatTextView?
        ?: throw missingViewException(R.id.counterInfoTextView)
    val imageViewMinus = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewMinus) as ImageView?
        ?: throw missingViewException(R.id.imageViewMinus)
    val imageViewPlus = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewPlus) as ImageView?
        ?: throw missingViewException(R.id.imageViewPlus)
    val linearLayoutButtonContainer = ViewBindings.findChildViewById<android.view.View>(this, R.id.linearLayoutButtonContainer) as ConstraintLayout?
        ?: throw missingViewException(R.id.linearLayoutButtonContainer)
    val textViewCount = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewCount) as AppCompatTextView?
        ?: throw missingViewException(R.id.textViewCount)
    val textViewWeight = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewWeight) as AppCompatTextView?
        ?: throw missingViewException(R.id.textViewWeight)

    binding = ViewCounterBinding.bind(this)

    orientation = VERTICAL
    binding.linearLayoutButtonContainer.applyCornerRadius(R.dimen.corner_radius_20, 30)

    // Attribute index 2 supplies the container height in dp, falling back to 32 when absent.
    context.obtainStyledAttributes(attrs, R.styleable.CounterView, 0, 0).apply {
      if (hasValue(0)) {
        getInteger(0, DEFAULT_COUNT_VALUE)
      }

      if (hasValue(3)) {
        getBoolean(3, true)
      }

      if (hasValue(1)) {
        getBoolean(1, true)
      }

      setUpCounterViewSize(
          if (hasValue(2)) {
            getInteger(2, SCALE_COUNTER_VIEW_HEIGHT_IN_DP_SMALL)
          } else {
            SCALE_COUNTER_VIEW_HEIGHT_IN_DP_SMALL
          }
      )

      recycle()
    }

    gravity = Gravity.CENTER_VERTICAL
  }

  private fun missingViewException(id: Int) =
      NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  /**
   * The container gets exactly the requested dp height even when it matches no size preset.
   */
  private fun setUpCounterViewSize(viewHeightInDp: Int) {
    val container = binding.linearLayoutButtonContainer
    setViewHeight(viewHeightInDp.dp(container.context).toInt(), container)
    setUpChildViewsSizeByCounterHeight(viewHeightInDp)
  }

  /**
   * Only 32, 40 and 48 select their own presets; for example 36 gives a 36 dp container with SMALL
   * icons and text sizes.
   */
  private fun setUpChildViewsSizeByCounterHeight(
      counterViewHeightInDp: Int
  ) {
    setUpChildViewsSize(when (counterViewHeightInDp) {
      SCALE_COUNTER_VIEW_HEIGHT_IN_DP_SMALL -> CounterViewSize.SMALL
      SCALE_COUNTER_VIEW_HEIGHT_IN_DP_MEDIUM -> CounterViewSize.MEDIUM
      SCALE_COUNTER_VIEW_HEIGHT_IN_DP_BIG -> CounterViewSize.BIG
      else -> CounterViewSize.SMALL
    })
  }

  private fun setUpChildViewsSize(
      childViewsSize: CounterViewSize
  ) {
    // Icon sizes are converted from dp to pixels and truncated to Int; text sizes are assigned
    // through textSize, which Android treats as sp.
    val iconSize = childViewsSize.iconSize.dp(context).toInt()

    binding.imageViewMinus.run {
      setViewHeight(iconSize, this)
      setViewWidth(iconSize, this)
    }
    binding.imageViewPlus.run {
      setViewHeight(iconSize, this)
      setViewWidth(iconSize, this)
    }
    binding.textViewCount.textSize = childViewsSize.countTextSize
    binding.textViewWeight.textSize = childViewsSize.weightTextSize
  }

  /**
   * The three height constants double as the keys for choosing a CounterViewSize, so changing one
   * changes which attribute value maps to that preset.
   */
  companion object {
    private const val SCALE_COUNTER_VIEW_HEIGHT_IN_DP_SMALL = 32
    private const val SCALE_COUNTER_VIEW_HEIGHT_IN_DP_MEDIUM = 40
    private const val SCALE_COUNTER_VIEW_HEIGHT_IN_DP_BIG = 48
    private const val DEFAULT_COUNT_VALUE = 0
  }
}
