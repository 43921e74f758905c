/*
 * Hands out the worker and UI executors, sender, manager and update policy through its overridden
 * getters, and on b() posts a task for the registered listener onto the UI executor. The
 * constructor that is called fixes mode to 0 or 1, and b() uses mode to choose between
 * ListenerTask and ListenerTaskAlt. a(listener) stores the listener under the object's lock, while
 * b() reads it without the lock. b() does nothing until a listener has been set, so a(listener)
 * has to run first for any task to be posted.
 */
package app.billing

import android.content.Context
import app.billingtasks.ListenerTaskAlt
import com.yandex.metrica.impl.ob.c_2
import com.yandex.metrica.impl.ob.d_2
import com.yandex.metrica.impl.ob.f_2
import com.yandex.metrica.impl.ob.h_2
import com.yandex.metrica.impl.ob.i_2
import com.yandex.metrica.impl.ob.j_2
import com.yandex.metrica.impl.ob.k_2
import com.yandex.metrica.impl.ob.l_2
import com.yandex.metrica.impl.ob.m_2
import com.yandex.metrica.impl.ob.n_2
import com.yandex.metrica.impl.ob.o_2
import java.util.concurrent.Executor

class BillingInfoUpdater : k_2, j_2 {

    // 0 or 1, set by the constructor used; selects the listener task type
    val mode: Int

    val context: Context
    val workerExecutor: Executor
    val uiExecutor: Executor
    val billingInfoSender: m_2
    val billingInfoManager: l_2
    val updatePolicy: o_2

    /**
     * Stays null until a(listener) is called. While it is null, b() posts nothing.
     */
    var listener: i_2? = null

    constructor(
        context: Context,
        workerExecutor: Executor,
        uiExecutor: Executor,
        billingInfoManager: c_2,
        updatePolicy: d_2,
        billingInfoSender: m_2
    ) {
        mode = 0
        this.context = context
        this.workerExecutor = workerExecutor
        this.uiExecutor = uiExecutor
        this.billingInfoManager = billingInfoManager
        this.updatePolicy = updatePolicy
        this.billingInfoSender = billingInfoSender
    }

    constructor(
        context: Context,
        workerExecutor: Executor,
        uiExecutor: Executor,
        billingInfoStorage: n_2,
        billingInfoSender: m_2,
        billingInfoManager: f_2,
        updatePolicy: h_2
    ) {
        // Fixing mode at 1 makes b() post ListenerTaskAlt instead of ListenerTask.
        mode = 1
        this.context = context
        this.workerExecutor = workerExecutor
        this.uiExecutor = uiExecutor
        this.billingInfoSender = billingInfoSender
        this.billingInfoManager = billingInfoManager
        this.updatePolicy = updatePolicy
    }

    override fun a(): Executor = workerExecutor

    override fun c(): Executor = uiExecutor

    override fun d(): m_2 = billingInfoSender

    override fun e(): l_2 = billingInfoManager

    override fun f(): o_2 = updatePolicy

    override fun b() {
        when (mode) {
          0 -> {
              // Copying the field into a local means it is read only once, so the null check and
              // the posted task use the same listener even if a(listener) replaces it at the same
              // moment.
              val candidate = listener
              if (candidate != null) {
                  uiExecutor.execute(ListenerTask(this, candidate))
              }
          }
          1 -> {
              val candidate = listener
              if (candidate != null) {
                  uiExecutor.execute(ListenerTaskAlt(this, candidate))
              }
          }
        }
    }

    /**
     * Both branches store the listener in the same way. The mode only affects which task b()
     * posts.
     */
    override fun a(listener: i_2) {
        synchronized(this) {
          when (mode) {
            0 -> {
                synchronized(this) {
                    this.listener = listener
                }
            }
            1 -> {
                synchronized(this) {
                    this.listener = listener
                }
            }
          }
        }
    }
}
