/*
 * View holder for the bonus-limit selector. bind syncs the seek bar, the plus and minus buttons
 * and the applied-sum label with a LimitSelector, then moves the value label along the bar.
 * Progress changes reach actionProcessor as LimitAmountChanged, whether the user drags the bar or
 * QuantityStepListener sets it from the buttons.
 */
package prilelia

import android.view.ViewGroup
import adapter.ActionViewHolder
import androidx.constraintlayout.widget.ConstraintSet
import app.events2.EventHandler
import app.product3.LimitSelector
import android.widget.SeekBar
import app.redeem2.LimitAmountChanged
import formatting.toAmountString
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemRedeemCatalogLimitSelectorBinding
import ru.av.vkusomania.R

class RedeemCatalogLimitHolder(parent: ViewGroup, actionProcessor: EventHandler) :
  ActionViewHolder(R.layout.item_redeem_catalog_limit_selector, parent, actionProcessor) {

  private val bindingDelegate = ViewBindingProperty { holder: RedeemCatalogLimitHolder -> ItemRedeemCatalogLimitSelectorBinding.bind(holder.itemView) }
  private val binding: ItemRedeemCatalogLimitSelectorBinding by bindingDelegate
  private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
    // A moved seek bar (or its buttons) chooses that many limit steps.
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
      actionProcessor.handle(LimitAmountChanged(progress.toDouble()))
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
  }

  override fun bind(list: List<Any?>?, o: Any) {
    val item = o as LimitSelector
    with(binding) {
      // Detached during bind so that setting max and progress below sends no LimitAmountChanged;
      // it is reattached at the end.
      seekBar.setOnSeekBarChangeListener(null)
      val appliedSum = item.appliedLimitSum + item.appliedEntriesBonuses
      textViewAppliedLimitSum.text = appliedSum.toAmountString()
      val step = item.currentLimitStep
      val minStep = step == 0.0
      buttonDecrement.isEnabled = !minStep && item.decrementEnabled
      val maxStep = item.maxLimitStep
      // Steps are compared exactly as doubles: decrement is disabled at step 0.0 and increment at
      // maxLimitStep.
      val maxedOut = step == maxStep
      buttonIncrement.isEnabled = !maxedOut && item.incrementEnabled
      seekBar.isEnabled = item.incrementEnabled || item.decrementEnabled
      val finalMaxStep = maxStep.toInt()
      // A maxLimitStep of 0 leaves the previous max in place.
      if (seekBar.max != finalMaxStep && maxStep != 0.0)
        seekBar.max = finalMaxStep
      // Truncated, so step 2.7 puts the progress at 2.
      val finalStep = step.toInt()
      if (seekBar.progress != finalStep)
        seekBar.progress = finalStep
      else if(maxStep == 0.0)
        seekBar.progress = seekBar.max
      buttonIncrement.setOnClickListener(QuantityStepListener(binding, QuantityStepListener.Action.INCREMENT))
      buttonDecrement.setOnClickListener(QuantityStepListener(binding, QuantityStepListener.Action.DECREMENT))
      seekBar.setOnSeekBarChangeListener(seekBarListener)
      // Moves the applied-sum value label along with the seek bar progress
      val position = maxOf(0f, seekBar.progress.toFloat() / seekBar.max)
      val root = binding.root
      with(ConstraintSet()) {
        // Copies the root's constraints, changes only the label's bias and applies them back.
        clone(root)
        val valueId = R.id.textViewAppliedLimitSumValue
        getConstraint(valueId).layout.horizontalBias = position
        applyTo(root)
      }
    }
  }
}
