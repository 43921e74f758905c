/*
 * Single observer whose behaviour is picked by kind: 0 fans a MulticastSingleLiveEvent value out
 * to all its wrappers, and any other value drives a MessageFragment's positive button and content.
 */
package ru.av.core.presentation.lifecycle

import androidx.lifecycle.Observer

import ru.av.widgets.alert.MessageFragment

import updates.MarkdownInfoItemUiModel
import updates.ProgressEffect
import updates.UpdateContent

class DispatchingObserver(
  private val target: Any,
  private val kind: Int
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val liveEvent = target as MulticastSingleLiveEvent<Any?>
        // Clearing pending atomically means a value is delivered once; a re-emission without a new
        // setValue finds false and is dropped.
        if (liveEvent.pending.compareAndSet(true, false)) {
          liveEvent.observers.forEach { it.onChanged(value) }
        }
      }
      else -> {
        val messageFragment = target as MessageFragment
        val effect = value as MarkdownInfoItemUiModel
        when (effect) {
          ProgressEffect.STOP -> messageFragment.binding.buttonPositive.stopProgress()
          ProgressEffect.START -> messageFragment.binding.buttonPositive.startProgress()
          is UpdateContent -> messageFragment.bindState(effect.arguments)
        }
      }
    }
  }
}
