/*
 * Implements several callback interfaces in one object, so one instance can serve as insets
 * listener, task failure listener, continuation or transformer. The kind set at construction picks
 * the branch in onApplyWindowInsets and apply; the other callbacks act the same for every kind.
 */
package app.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import edna.chatcenter.ui.visual.fragments.ChatFragment
import java.io.ByteArrayOutputStream
import java.io.IOException
import logging.Log2

/**
 * Shared callback implementation; [kind] selects the behaviour of the callbacks that branch on it.
 */
class CallbackHolder : c9.e_2<Any?, Any?>, OnFailureListener,
                       SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>,
                       ta.k_2, OnApplyWindowInsetsListener,
                       t1.l_2<Any> {

  /**
   * Only kind is stored; holder and value are not kept.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(
    holder: a2.b_2,
    value: Int,
    kind: Int
  ) {
    this.kind = kind
  }

  @JvmField
  val kind: Int

  constructor(kind: Int) {
    this.kind = kind
  }

  override fun b(tab: ta.f_2, position: Int) {
    // tabs keep their default look
  }

  override fun onApplyWindowInsets(
    v: View,
    insets: WindowInsetsCompat
  ): WindowInsetsCompat = when (kind) {
    // Kind 5 passes both arguments to ChatFragment.D and returns what it gives back.
    5  -> ChatFragment.D(v, insets)
    // Kind 7 pads left, top and right by the system bars and sets a fixed 24-pixel bottom, then
    // returns CONSUMED so child views get no insets.
    7  -> {
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(systemBars.left, systemBars.top, systemBars.right, 24)
      WindowInsetsCompat.CONSUMED
    }

    // Kind 8 sets only the bottom padding, to the status-bar height, and passes the insets on
    // unchanged.
    8  -> {
      val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
      v.setPadding(0, 0, 0, statusBars.top)
      insets
    }

    else -> {
      // Any other kind acts like kind 7 but with a 32-pixel bottom.
      val windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(
        windowInsets.left, windowInsets.top, windowInsets.right, 32
                  )
      WindowInsetsCompat.CONSUMED
    }
  }

  override fun invoke(listener: Any) {
    // the listener callbacks dispatched here have nothing to do
  }

  override fun onFailure(error: Exception) {
    Log2.error("Failed startSmsUserConsent()", error)
  }

  override fun apply(source: Any?): Any? {
    var dest: Any?
    when (kind) {
      // Kind 1 writes source into an in-memory stream through nd.p_2.a.B; on IOException the bytes
      // written so far are still returned.
      1    -> {
        val stream = ByteArrayOutputStream()
        try {
          nd.p_2.a.B(source, stream)
        } catch (ignored: IOException) {
          // write errors are ignored; whatever was written is returned
        }
        dest = stream.toByteArray()
      }

      else -> dest = (source as be.x_2).i()
    }
    return dest
  }

  /**
   * Returns an already completed task holding null, whatever the result.
   */
  override fun then(result: Any?): Task<Any?>? = Tasks.forResult(null)

  /**
   * Gives -1 without reading the task.
   */
  override fun then(task: Task<Any?>?): Any? = -1
}
