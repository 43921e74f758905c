package prilelia

import android.view.ViewGroup
import adapter.ActionViewHolder
import androidx.constraintlayout.widget.ConstraintSet
import app.events2.EventHandler
import app.product3.LimitSelector
import app.util.Preconditions
import listener.ActionSeekBarChangeListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPrileLiaLimitSelectorBinding
import ru.av.vkusomania.R

class PrileLiaLimitHolder(parent: ViewGroup, actionProcessor: EventHandler) :
  ActionViewHolder(R.layout.item_redeem_catalog_limit_selector, parent, actionProcessor) {

  private val bindingDelegate = ViewBindingProperty(ViewBindingFactory(1))
  private val binding: ItemPrileLiaLimitSelectorBinding by bindingDelegate
  /**
   * Created once per holder and reattached after each bind.
   */
  private val seekBarListener = ActionSeekBarChangeListener(actionProcessor, 1)

  override fun bind(list: MutableList<out Any>, o: Any) {
    val item = o as LimitSelector
    with(binding) {
      // Detached while max and progress are updated, so these programmatic changes don't reach the
      // handler.
      seekBar.setOnSeekBarChangeListener(null)
      // The shown sum includes entry bonuses, e.g. 300 + 50 displays 350.
      val appliedSum = item.appliedLimitSum + item.appliedEntriesBonuses
      textViewAppliedLimitSum.text = Preconditions.formatPrice(appliedSum)
      val step = item.currentLimitStep
      val minStep = step == 0.0
      buttonDecrement.isEnabled = !minStep && item.decrementEnabled
      val maxStep = item.maxLimitStep
      val maxedOut = step == maxStep
      buttonIncrement.isEnabled = !maxedOut && item.incrementEnabled
      seekBar.isEnabled = item.incrementEnabled || item.decrementEnabled
      // toInt truncates, e.g. a step of 2.7 gives progress 2.
      val finalMaxStep = maxStep.toInt()
      // A zero maxStep leaves the previous max in place.
      if (seekBar.max != finalMaxStep && maxStep != 0.0)
        seekBar.max = finalMaxStep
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
        f(root)
        val valueId = R.id.textViewAppliedLimitSumValue
        k(valueId).e.x = position
        b(root)
      }
    }
  }
}
