/*
 * Routes a click to one of many handlers through one View.OnClickListener: the constructor's kind
 * picks a branch, and target is cast to the type that branch expects. Some branches change a
 * widget directly (track choice, date picker mode, text clearing, password visibility), some
 * forward to the target's static helpers, and the rest pass an event to a view model or action
 * processor, or navigate. The listener holds no state beyond target and kind, so the two must
 * match, since a target of the wrong type fails with ClassCastException only when the view is
 * clicked.
 */
package listeners

import android.text.method.PasswordTransformationMethod
import android.view.View

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.y_2

import edna.chatcenter.ui.visual.activities.ImagesActivity
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordView
import edna.chatcenter.ui.visual.views.search.SearchBarView

import ui.ProcessStepFragment
import ui.ErrorScreenFragment
import ui.BnplFragment
import ui.HelpersFragment
import app.ui.SuccessPaymentFragment
import ui.BnplDetailsFragment
import ui.FraudMonReviewFragment
import ui.OrderState

import payment.SdkEvents
import app.payment3.ProcessStep
import payment.ProcessStepViewModel
import app.payment3.HelpersViewModel
import app.payment3.FraudMonReviewPresenter
import payment.BnplViewModel
import app.payment3.BnplCardStep
import app.payment3.CountdownTimerHandler
import app.payment3.ErrorScreenViewModel
import app.payment3.BaseCheckoutViewModel
import payment.SuccessPaymentViewModel

import listeners.j_2
import listeners.p_2

import app.delivery.calendar.g_2

import tabs.d0_2

import anniversary.ui.AnniversaryDescriptionToggleHolder
import anniversary.ui.AnniversaryMissionsBlockHolder
import anniversary.details.KindConstants
import processor.ActionProcessor

import additionaloptions.AddAdditionalOptions
import app.cart6.CartAction
import cartholders.CartItemHolder
import enterphone.EnterPhoneEffect
import app.favorites.CloseEffect
import teltetia.MainCardPickAction
import navigation.navigateTo
import outofstock.OutOfStockButtonClick
import searchassistant.SearchAssistantButtonClick
import statistics.StatisticsButtonClick
import tracking.track
import trackingevents.TrackedEvent

import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import ru.av.vkusomania.R

// Shared click listener; [kind] selects which handler runs for [target].
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Runs on every click; nothing is computed ahead of time, so each click re-reads the current
     * state of target.
     */
    override fun onClick(view: View) {
        // Each branch does its own unchecked cast, and kind is never checked against the target's
        // type at construction.
        when (kind) {
            0 -> {
                // Every later step in this branch goes through the owner held in d, not through
                // the listener's own fields.
                val f = (target as j_2).d
                val exoPlayer = f.A0
                    ?: return
                // The branch stops silently when A0 is null or when d(29) returns false, and then
                // the dialog in k stays open.
                if (!(exoPlayer as g_2).d(29)) return
                val quality = (f.A0 as d0_2).D()
                // Starts from the current value returned by D() so that only the settings changed
                // below differ when the result is passed back through O.
                val builder = h2.h_2(quality)
                builder.a(1)
                builder.g(1)
                (f.A0 as d0_2).O(h2.i_2(builder))

                val s = f.resources.getString(R.string.exo_track_selection_auto)
                // Slot 1 of f.f.b receives the auto-selection label, so the list shows that text
                // after this choice.
                f.f.b[1] = s

                f.k.dismiss()
            }
            1 -> {
                val f = (target as p_2).d
                // The row position decides the action: row 0 applies g and row 1 applies i, each
                // together with z, and any other row only dismisses k; z!! throws if z is null.
                when (target.adapterPosition) {
                    0 -> {
                        val q = f.g
                        f.e(q, f.z!!)
                    }
                    1 -> {
                        val r = f.i
                        f.e(r, f.z!!)
                    }
                    else -> f.k.dismiss()
                }
            }
            2 -> {

                val f = (target as j_2).d
                val exoPlayer = f.A0
                // Same guard as kind 0, merged into one check: a null A0 or a false d(29) ends the
                // click before anything changes.
                if (exoPlayer == null || !(exoPlayer as g_2).d(29)) return
                val quality = (f.A0 as d0_2).D()
                val builder = h2.h_2(quality)
                builder.a(3)
                // Unlike kind 0, this branch sets a(3) and writes u directly, and it leaves the
                // label in f.f.b untouched.
                builder.u = -3
                (f.A0 as d0_2).O(h2.i_2(builder))

                f.k.dismiss()

            }
            3 -> {

                val picker = target as MaterialDatePicker<Any>
                // The confirm control's enabled state is refreshed from e() before the mode
                // changes.
                picker.z.isEnabled = (picker.y() as y_2).e()
                picker.x.toggle()
                // Flips the mode: 1 becomes 0, and any other value, for example 0 or 2, becomes 1.
                picker.m = if (picker.m != 1) 1 else 0
                picker.G(picker.x)
                picker.E()
            }
            4 -> {

                val delegate = target as ua.c_2
                // With no edit text there is nothing to clear, so q() is not called either.
                val editText = delegate.i ?: return
                editText.text?.clear()
                target.q()
            }
            5 -> {

                (target as ua.j_2).u()
            }
            6 -> {

                target as ua.t_2
                // The cursor end is read before the transformation changes so it can be restored
                // afterwards; a null f ends the click.
                val selectionEnd = target.f?.selectionEnd ?: return
                // A password transformation is removed to show the text, and any other state,
                // including none, gets the password transformation.
                if (target.f?.transformationMethod is PasswordTransformationMethod) {
                    target.f!!.transformationMethod = null
                } else {
                    target.f!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // selectionEnd is -1 when the field has no selection, so setSelection runs only
                // for a real position.
                if (selectionEnd >= 0) {
                    target.f!!.setSelection(selectionEnd)
                }

                target.q()
            }
            7 -> {

                // Kinds 7 to 9 hand both the target and the clicked view to a static method on the
                // target's own class.
                ImagesActivity.i(target as ImagesActivity, view)
            }
            8 -> {

                VoiceRecordView.b(target as VoiceRecordView, view)
            }
            9 -> {

                SearchBarView.m(target as SearchBarView, view)
            }
            10 -> {

                target as ProcessStepFragment
                val viewModel = target.viewModel as ProcessStepViewModel
                viewModel.onEvent(ProcessStep)
            }
            11 -> {
                target as ErrorScreenFragment
                // The error view model is used through its BaseCheckoutViewModel type, and
                // onButtonClicked is the call that runs.
                val viewModel: BaseCheckoutViewModel = target.viewModel as ErrorScreenViewModel
                val event = SdkEvents.ERROR_BUTTON_CLICKED
                if (event == SdkEvents.ERROR_BUTTON_CLICKED) {
                    viewModel.onButtonClicked()
                }
            }
            12 -> {

                target as BnplFragment
                val viewModel = target.viewModel as BnplViewModel
                viewModel.onEvent(SdkEvents.PRIMARY_BUTTON_CLICKED)
            }
            13 -> {

                target as HelpersFragment
                val viewModel = target.viewModel as HelpersViewModel
                viewModel.onEvent(SdkEvents.HELP_BUTTON_CLICKED)
            }
            14 -> {

                target as SuccessPaymentFragment
                val viewModel = target.viewModel as SuccessPaymentViewModel
                viewModel.onEvent(SdkEvents.PRIMARY_BUTTON_CLICKED)
            }
            15 -> {

                target as BnplDetailsFragment
                val viewModel = target.viewModel as BnplViewModel
                viewModel.onButtonClicked()
            }
            16 -> {

                target as FraudMonReviewFragment
                val viewModel = target.viewModel as FraudMonReviewPresenter
                viewModel.onEvent(BnplCardStep)
            }
            17 -> {

                target as OrderState
                val viewModel = target.viewModel as CountdownTimerHandler
                viewModel.onButtonClicked()
            }
            18 -> {
                // Kinds 18 and 19 send different KindConstants values to the processor held by
                // each holder, while kind 20 receives the processor itself as target.
                target as AnniversaryDescriptionToggleHolder
                target.actionProcessor.handle(KindConstants.TOGGLE_DESCRIPTION)
            }
            19 -> {
                target as AnniversaryMissionsBlockHolder
                target.actionProcessor.handle(KindConstants.OPEN_MISSIONS)
            }
            20 -> {

                target as ActionProcessor
                target.handle(KindConstants.OPEN_PRIZE)
            }
            21 -> {
                target as AdditionalOptionsFragment
                target.actionProcessor.handle(AddAdditionalOptions)
            }
            22 -> {
                target as EnterPhoneFragment
                // The tracking event is sent before navigating, so it is recorded even if
                // navigation does not complete.
                track(TrackedEvent(12, 0))
                target.navigateTo(EnterPhoneEffect)
            }
            23 -> {

                target as MainCardPickFragment
                target.actionProcessor.handle(MainCardPickAction.BUTTON_CLICKED)
            }
            24 -> {
                target as BonusStatisticsFragment
                target.viewModel.handle(StatisticsButtonClick)
            }
            25 -> {
                target as StampStatisticsFragment
                target.viewModel.handle(StatisticsButtonClick)
            }
            26 -> {
                target as CartItemHolder
                target.actionProcessor.handle(CartAction.ITEM_CLICKED)
            }
            27 -> {

                target as OutOfStockFragment
                target.actionProcessor.handle(OutOfStockButtonClick)
            }
            28 -> {
                target as FavoritesFragment
                val a1 = CloseEffect.BACK
                target.navigateTo(a1)
            }
            else -> {

                // Every kind outside 0 to 28, including negative values, reaches this branch and
                // is treated as a search assistant click.
                target as SearchAssistantFragment
                target.actionProcessor.handle(SearchAssistantButtonClick)
            }
        }
    }
}
