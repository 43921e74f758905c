/*
 * Maps one argument to one result according to the integer kind fixed at construction, so a single
 * function type can serve as many separate callbacks. invoke casts the argument and routes it by
 * kind. Fragment kinds build a screen binding from the fragment's root view, and view-holder kinds
 * build an item binding from the holder's itemView. The other kinds wrap a MessageFragmentAction,
 * replace a PromoDetailsState, or pass fixed arguments to the vf.c_2 and vf.d_2 helpers. Builders
 * that look up child ids check each id in turn and throw NullPointerException naming the first
 * absent one, and they cast the root to the layout type the binding expects. Instances hold no
 * mutable state, and the insetter kinds pass on the shared padding-type instances from the
 * companion.
 */
package app.presentation.viewbinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.bravelin.ScreenEvent
import events.MessageFragmentActionWrapper
import messages.MessageFragmentActionEvent
import products.ProductsBinding
import products.TotalSizeItemBinding
import profile.BirthDateItemBinding
import profile.EmailItemBinding
import profile.InputViewBinding
import profile.NameItemBinding
import profile.ProfileBinding
import profile.SingleViewBinding
import profile.TextViewBinding
import ui.binding.PromoAlertBinding
import ui.binding.PromoDetailsBinding
import app.promo.details.PromoDetailsFragmentUiModel
import promomodel.PromoDetailsMode
import app.carousel2.DataState
import promostate.EmptyEvent
import app.carousel2.ErrorState
import app.carousel2.LoadingState
import promostate.PromoDetailsState
import updates.MessageFragmentAction
import viewbinding.ChatBinding
import viewbinding.FrameImageBinding
import viewbinding.FrameRadioBinding
import viewbinding.LinearTextBinding
import viewbinding.MessageItemBinding
import viewbinding.TypingMessageBinding

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import kotlin.jvm.internal.Lambda

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.inputview.InputView
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.radio.AVRadioGroup
import ru.av.widgets.view.NavigationBarView

// kind selects which lambda body this instance runs
class ViewBindingFactory(@JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

  /**
   * Shared instances, one per listed kind, covering the wrapper, event, state and inset kinds.
   * None of the binding kinds has an instance here. Each instance is stateless, so reusing it
   * behaves like constructing a new one with the same number.
   */
  companion object {
    @JvmField val MESSAGE_ACTION_WRAPPER = ViewBindingFactory(2)
    @JvmField val FIRST_INSETS_TYPE = ViewBindingFactory(11)
    @JvmField val FIRST_INSETTER = ViewBindingFactory(12)
    @JvmField val SECOND_INSETS_TYPE = ViewBindingFactory(13)
    @JvmField val SECOND_INSETTER = ViewBindingFactory(14)
    @JvmField val THIRD_INSETS_TYPE = ViewBindingFactory(15)
    @JvmField val THIRD_INSETTER = ViewBindingFactory(16)
    @JvmField val MESSAGE_ACTION_EVENT = ViewBindingFactory(17)
    @JvmField val LOADING_STATE = ViewBindingFactory(24)
    @JvmField val ERROR_STATE = ViewBindingFactory(25)
    @JvmField val DEFAULT_MODE_STATE = ViewBindingFactory(26)
    @JvmField val EMPTY_EVENT = ViewBindingFactory(27)
  }

  /**
   * Casts p1 to the type its kind expects, so a wrong argument fails at the cast before reaching
   * any builder. The result type depends on kind: a binding, a wrapper or event object, a
   * PromoDetailsState, or Unit for the padding and insetter kinds. Kinds not matched here reach
   * createViewHolderBinding. These include 1, 4 to 10 and 19 to 23, and also numbers above 28 and
   * negatives.
   */
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      // Four kinds build a fragment binding, and createFragmentBinding picks the concrete one.
      // Kind 28 lands in its else branch, which builds the promo details binding.
      0, 3, 18, 28 -> createFragmentBinding(p1 as Fragment)
      2 -> MessageFragmentActionWrapper(p1 as MessageFragmentAction)
      // These kinds act only on the argument through vf.c_2.b, and the caller receives Unit.
      11, 13, 15 -> {
        applyPaddingType(p1 as vf.c_2)
        Unit
      }
      // As with the padding kinds, these return Unit. Their effect is the vf.d_2.a call, which
      // receives one of the companion's padding-type instances.
      12, 14, 16 -> {
        applyInsetter(p1 as vf.d_2)
        Unit
      }
      17 -> MessageFragmentActionEvent(p1 as MessageFragmentAction)
      // All three state kinds go through updateState, which reads state.model, so the argument
      // must be a non-null PromoDetailsState.
      24, 25, 26 -> updateState(p1 as PromoDetailsState)
      // The cast only checks the event's type and its contents are never read. Every input of that
      // type yields the same EmptyEvent.INSTANCE.
      27 -> {
        p1 as ScreenEvent
        EmptyEvent.INSTANCE
      }
      else -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
    }
  }

  /**
   * Produces the next promo-details state from the current one, and every branch reads
   * state.model. Kind 24 yields a LoadingState and kind 25 yields an ErrorState, whatever the
   * input's concrete type. Any other kind (26 when reached through invoke) changes only a
   * DataState and returns every other state as the same instance.
   */
  fun updateState(state: PromoDetailsState): PromoDetailsState {
    return when (kind) {
      // The model carries over, so the screen keeps its current content while loading. The second
      // argument is passed exactly as written.
      24 -> LoadingState(state.model, 2)
      // The error state keeps the model and gets null as its second argument.
      25 -> ErrorState(state.model, null)
      else -> if (state is DataState) {
        // A DataState comes back as a new object built by DataState.withModel from the old state
        // and a copy of its model with the mode set to PromoDetailsMode.DEFAULT. The other
        // arguments to copyWithMode are passed exactly as written.
        DataState.withModel(
          state,
          PromoDetailsFragmentUiModel.copyWithMode(state.model, null, null, null, PromoDetailsMode.DEFAULT, 8159)
        )
      } else {
        // A state that is not a DataState, such as a LoadingState, is returned unchanged. Applying
        // kind 26 before data has arrived therefore does nothing.
        state
      }
    }
  }

  /**
   * Passes a fixed flag set and trailing integer to vf.c_2.b on the given argument. Kind 11 sets
   * only the first boolean. Kinds 13 and 15 set only the second and pass identical arguments, so
   * they differ only in which shared instance is used.
   */
  fun applyPaddingType(typeDsl: vf.c_2) {
    when (kind) {
      11 -> vf.c_2.b(typeDsl, true, false, false, false, false, 125)
      13 -> vf.c_2.b(typeDsl, false, true, false, false, false, 119)
      else -> vf.c_2.b(typeDsl, false, true, false, false, false, 119)
    }
  }

  /**
   * Each insetter kind hands vf.d_2.a its own flag set plus the padding-type instance it is paired
   * with. Kind 12 passes FIRST_INSETS_TYPE (kind 11), 14 passes SECOND_INSETS_TYPE (kind 13), and
   * 16 passes THIRD_INSETS_TYPE (kind 15). Renumbering either side of a pair changes which flags
   * reach vf.c_2.b.
   */
  fun applyInsetter(insetterDsl: vf.d_2) {
    when (kind) {
      // Traced example: an instance of kind 12 passes the kind-11 object, which when invoked calls
      // vf.c_2.b with only its first boolean set.
      12 -> vf.d_2.a(insetterDsl, false, false, true, FIRST_INSETS_TYPE, 251)
      14 -> vf.d_2.a(insetterDsl, false, true, false, SECOND_INSETS_TYPE, 253)
      else -> vf.d_2.a(insetterDsl, true, true, false, THIRD_INSETS_TYPE, 252)
    }
  }

  // Fragments

  fun createFragmentBinding(fragment: Fragment): i4.a_2 {
    // From invoke only kinds 0, 3, 18 and 28 arrive here. Called directly with any other kind,
    // this still falls through to the promo details builder.
    return when (kind) {
      0 -> createProductsBinding(fragment)
      3 -> createProfileBinding(fragment)
      18 -> createChatBinding(fragment)
      else -> createPromoDetailsBinding(fragment)
    }
  }

  /**
   * Builds the promo details binding from the fragment's root view. The root must be a
   * ConstraintLayout, otherwise a ClassCastException is thrown before any lookup. Ten ids are then
   * checked in a fixed order, and the first absent one aborts construction with its resource name
   * in the message.
   */
  private fun createPromoDetailsBinding(fragment: Fragment): PromoDetailsBinding {
    // requireView throws IllegalStateException when the fragment has no view. Every fragment
    // builder must therefore run after the view is created and before it is destroyed.
    val rootView = fragment.requireView()
    val linearLayoutCompat = rootView as ConstraintLayout
    var id = R.id.frameLayoutToolbarContainer
    // Each lookup result is cast to the nullable widget type the binding stores. A non-null result
    // of another class throws ClassCastException, while a null result reaches the check below.
    val frameLayoutToolbarContainer = c_2.m(id, rootView) as FrameLayout?
    if (frameLayoutToolbarContainer == null) {
      // getResourceName gives the id's full package:type/entry name, so the exception message
      // identifies the id from the layout rather than a bare number.
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.layoutSnackBarContainer
    val layoutSnackBarContainer = c_2.m(id, rootView) as CoordinatorLayout?
    if (layoutSnackBarContainer == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.navigationBarViewObroRix
    val navigationBarViewObroRix = c_2.m(id, rootView) as NavigationBarView?
    if (navigationBarViewObroRix == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.progressButtonSubscribe
    val progressButtonSubscribe = c_2.m(id, rootView) as ProgressButton?
    if (progressButtonSubscribe == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.obroRixBraveLinView
    val obroRixBraveLinView = c_2.m(id, rootView) as BraveLinView?
    if (obroRixBraveLinView == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.obroRixFrameLayoutButtonContainer
    val obroRixFrameLayoutButtonContainer = c_2.m(id, rootView) as FrameLayout?
    if (obroRixFrameLayoutButtonContainer == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.obroRixProgressBar
    val obroRixProgressBar = c_2.m(id, rootView) as CircularProgressIndicator?
    if (obroRixProgressBar == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.obroRixRecyclerViewPromoContent
    val obroRixRecyclerViewPromoContent = c_2.m(id, rootView) as AvRecyclerView?
    if (obroRixRecyclerViewPromoContent == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.textViewSubscribePolicy
    val textViewSubscribePolicy = c_2.m(id, rootView) as MaterialTextView?
    if (textViewSubscribePolicy == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.viewToolbarBackground
    // This result is kept without a cast, so any non-null view under this id is accepted.
    val viewToolbarBackground = c_2.m(id, rootView)
    if (viewToolbarBackground == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The root layout object is passed as both of the first two constructor arguments. Apart from
    // the same values reaching the binding, the argument order follows the lookup order.
    return PromoDetailsBinding(
      linearLayoutCompat,
      linearLayoutCompat,
      frameLayoutToolbarContainer,
      layoutSnackBarContainer,
      navigationBarViewObroRix,
      progressButtonSubscribe,
      obroRixBraveLinView,
      obroRixFrameLayoutButtonContainer,
      obroRixProgressBar,
      obroRixRecyclerViewPromoContent,
      textViewSubscribePolicy,
      viewToolbarBackground
    )
  }

  /**
   * Builds the products binding. Three widget ids and three title ids must all be present, checked
   * in that order. The root is cast to FrameLayout only when the binding is constructed, so a
   * missing id is reported before a wrong root type.
   */
  private fun createProductsBinding(fragment: Fragment): ProductsBinding {
    val rootView = fragment.requireView()
    var id = R.id.braveLinView
    val braveLinView = c_2.m(id, rootView) as BraveLinView?
    if (braveLinView == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.recyclerViewProducts
    val recyclerViewProducts = c_2.m(id, rootView) as AvRecyclerView?
    if (recyclerViewProducts == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.skeletonLayout
    val skeletonLayout = c_2.m(id, rootView) as SkeletonLayout?
    if (skeletonLayout == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.viewTitle1
    val title1 = c_2.m(id, rootView)
    if (title1 == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.viewTitle2
    val title2 = c_2.m(id, rootView)
    if (title2 == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.viewTitle3
    if (c_2.m(id, rootView) == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // A root that is not a FrameLayout throws ClassCastException here, after all six id checks
    // have passed.
    return ProductsBinding(
      rootView as FrameLayout,
      braveLinView,
      recyclerViewProducts,
      skeletonLayout
    )
  }

  /**
   * Builds the chat binding from eight ids checked in order. The root is cast to ConstraintLayout
   * only after the appbar and send-button checks. A missing one of those two is therefore reported
   * ahead of a wrong root type, while later ids are checked after the cast.
   */
  private fun createChatBinding(fragment: Fragment): ChatBinding {
    val rootView = fragment.requireView()
    var id = R.id.appbar
    val appBarLayout = c_2.m(id, rootView) as AppBarLayout?
    if (appBarLayout == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.buttonSend
    val appCompatImageView = c_2.m(id, rootView) as AppCompatImageView?
    if (appCompatImageView == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The root is passed to the lookups below through rootView, and the cast value is what the
    // binding receives as its root.
    val constraintLayout = rootView as ConstraintLayout
    id = R.id.editInput
    val inputView = c_2.m(id, rootView) as InputView?
    if (inputView == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.layoutInput
    val linearLayout = c_2.m(id, rootView) as LinearLayout?
    if (linearLayout == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.recyclerViewMessages
    val recyclerViewMessages = c_2.m(id, rootView) as AvRecyclerView?
    if (recyclerViewMessages == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.textLoading
    val appCompatTextView = c_2.m(id, rootView) as AppCompatTextView?
    if (appCompatTextView == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.toolbar
    val materialToolbar = c_2.m(id, rootView) as MaterialToolbar?
    if (materialToolbar == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.viewInputClicker
    val viewInputClicker = c_2.m(id, rootView)
    if (viewInputClicker == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // Arguments follow lookup order, except that the cast root comes first.
    return ChatBinding(
      constraintLayout,
      appBarLayout,
      appCompatImageView,
      inputView,
      linearLayout,
      recyclerViewMessages,
      appCompatTextView,
      materialToolbar,
      viewInputClicker
    )
  }

  /**
   * Builds the profile binding. The root must be a ConstraintLayout and fills two constructor
   * arguments. After that, only the navigation bar and the profile data list ids are required.
   */
  private fun createProfileBinding(fragment: Fragment): ProfileBinding {
    val rootView = fragment.requireView()
    val rootLayout = rootView as ConstraintLayout
    var id = R.id.navigationBarViewProfile
    val navigationBarViewProfile = c_2.m(id, rootView) as NavigationBarView?
    if (navigationBarViewProfile == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.recyclerViewProfileData
    val recyclerViewProfileData = c_2.m(id, rootView) as AvRecyclerView?
    if (recyclerViewProfileData == null) {
      val name = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return ProfileBinding(
      rootLayout,
      rootLayout,
      navigationBarViewProfile,
      recyclerViewProfileData
    )
  }

  // ViewHolders

  fun createViewHolderBinding(holder: RecyclerView.ViewHolder): i4.a_2 {
    // Kinds 4 and 7 both produce a SingleViewBinding. Any unlisted kind falls to the promo alert
    // builder, including fragment, state or event kinds when this is called directly.
    return when (kind) {
      1 -> createTotalSizeItemBinding(holder)
      4 -> createSingleViewBinding(holder)
      5 -> createBirthDateItemBinding(holder)
      6 -> createEmailItemBinding(holder)
      7 -> createSingleViewBinding(holder)
      8 -> createNameItemBinding(holder)
      9 -> createInputViewBinding(holder)
      10 -> createTextViewBinding(holder)
      19 -> createFrameImageBinding(holder)
      20 -> createMessageItemBinding(holder)
      21 -> createFrameRadioBinding(holder)
      22 -> createTypingMessageBinding(holder)
      23 -> createLinearTextBinding(holder)
      else -> createPromoAlertBinding(holder)
    }
  }

  /**
   * Requires the alert icon and alert text ids. The item root is cast to LinearLayout only after
   * both are found.
   */
  private fun createPromoAlertBinding(holder: RecyclerView.ViewHolder): PromoAlertBinding {
    val itemView = holder.itemView
    var id = R.id.imageViewObroRixAlertIcon
    val imageViewObroRixAlertIcon = c_2.m(id, itemView) as AppCompatImageView?
    if (imageViewObroRixAlertIcon == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.textViewObroRixAlert
    val textViewObroRixAlert = c_2.m(id, itemView) as AppCompatTextView?
    if (textViewObroRixAlert == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return PromoAlertBinding(
      itemView as LinearLayout,
      imageViewObroRixAlertIcon,
      textViewObroRixAlert
    )
  }

  /**
   * The root is cast to LinearLayoutCompat before the only lookup, so a wrong root type fails even
   * when textTotalSize is present.
   */
  private fun createTotalSizeItemBinding(holder: RecyclerView.ViewHolder): TotalSizeItemBinding {
    val itemView = holder.itemView
    val linearLayoutCompat = itemView as LinearLayoutCompat
    val id = R.id.textTotalSize
    val appCompatTextView = c_2.m(id, itemView) as AppCompatTextView?
    if (appCompatTextView == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return TotalSizeItemBinding(linearLayoutCompat, appCompatTextView)
  }

  /**
   * Lookup and validation are left to SingleViewBinding.bind with the whole item view, so its own
   * checks apply here instead of the pattern used by the other builders.
   */
  private fun createSingleViewBinding(holder: RecyclerView.ViewHolder): SingleViewBinding {
    return SingleViewBinding.bind(holder.itemView)
  }

  /**
   * Only inputViewName is required, and the root must be a LinearLayout when the binding is built.
   */
  private fun createNameItemBinding(holder: RecyclerView.ViewHolder): NameItemBinding {
    val itemView = holder.itemView
    val id = R.id.inputViewName
    val inputViewName = c_2.m(id, itemView) as InputView?
    if (inputViewName == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return NameItemBinding(itemView as LinearLayout, inputViewName)
  }

  /**
   * Both the birth date input and its confirmed counterpart must be present, in that order. The
   * root is cast to LinearLayout last.
   */
  private fun createBirthDateItemBinding(holder: RecyclerView.ViewHolder): BirthDateItemBinding {
    val itemView = holder.itemView
    var id = R.id.inputViewBirthDate
    val inputViewBirthDate = c_2.m(id, itemView) as InputView?
    if (inputViewBirthDate == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.inputViewBirthDateConfirmed
    val inputViewBirthDateConfirmed = c_2.m(id, itemView) as InputView?
    if (inputViewBirthDateConfirmed == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return BirthDateItemBinding(
      itemView as LinearLayout,
      inputViewBirthDate,
      inputViewBirthDateConfirmed
    )
  }

  /**
   * Requires the email input and the sent-notification text, then casts the root to LinearLayout.
   */
  private fun createEmailItemBinding(holder: RecyclerView.ViewHolder): EmailItemBinding {
    val itemView = holder.itemView
    var id = R.id.inputViewEmail
    val inputViewEmail = c_2.m(id, itemView) as InputView?
    if (inputViewEmail == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.textViewEmailSentNotification
    val textViewEmailSentNotification = c_2.m(id, itemView) as MaterialTextView?
    if (textViewEmailSentNotification == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return EmailItemBinding(
      itemView as LinearLayout,
      inputViewEmail,
      textViewEmailSentNotification
    )
  }

  /**
   * The item view is itself the InputView, so no child lookup happens and the same object fills
   * both constructor arguments. An item view of another class throws ClassCastException at the
   * cast.
   */
  private fun createInputViewBinding(holder: RecyclerView.ViewHolder): InputViewBinding {
    val itemView = holder.itemView
    if (itemView == null) {
      throw NullPointerException("rootView")
    }
    val inputView = itemView as InputView
    return InputViewBinding(inputView, inputView)
  }

  /**
   * Same shape as the input view builder: the item view must itself be a TextView, and it fills
   * both constructor arguments.
   */
  private fun createTextViewBinding(holder: RecyclerView.ViewHolder): TextViewBinding {
    val itemView = holder.itemView
    if (itemView == null) {
      throw NullPointerException("rootView")
    }
    val textView = itemView as TextView
    return TextViewBinding(textView, textView)
  }

  /**
   * Requires textStep as an AppCompatTextView, and the root must be a LinearLayout.
   */
  private fun createLinearTextBinding(holder: RecyclerView.ViewHolder): LinearTextBinding {
    val itemView = holder.itemView
    val id = R.id.textStep
    val appCompatTextView = c_2.m(id, itemView) as AppCompatTextView?
    if (appCompatTextView == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return LinearTextBinding(itemView as LinearLayout, appCompatTextView)
  }

  /**
   * Requires radioGroup as an AVRadioGroup, and the root must be a FrameLayout.
   */
  private fun createFrameRadioBinding(holder: RecyclerView.ViewHolder): FrameRadioBinding {
    val itemView = holder.itemView
    val id = R.id.radioGroup
    val avRadioGroup = c_2.m(id, itemView) as AVRadioGroup?
    if (avRadioGroup == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return FrameRadioBinding(itemView as FrameLayout, avRadioGroup)
  }

  /**
   * Requires imageDatePicker as an ImageView, and the root must be a FrameLayout.
   */
  private fun createFrameImageBinding(holder: RecyclerView.ViewHolder): FrameImageBinding {
    val itemView = holder.itemView
    val id = R.id.imageDatePicker
    val imageView = c_2.m(id, itemView) as ImageView?
    if (imageView == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    return FrameImageBinding(itemView as FrameLayout, imageView)
  }

  /**
   * Requires imageEdit, layoutMessage and textView, in that order, each of the cast type. The root
   * must be a ConstraintLayout.
   */
  private fun createMessageItemBinding(holder: RecyclerView.ViewHolder): MessageItemBinding {
    val itemView = holder.itemView
    var id = R.id.imageEdit
    val imageEdit = c_2.m(id, itemView) as ImageView?
    if (imageEdit == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.layoutMessage
    val layoutMessage = c_2.m(id, itemView) as LinearLayout?
    if (layoutMessage == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.textView
    val textView = c_2.m(id, itemView) as AppCompatTextView?
    if (textView == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The root cast happens only after all three lookups succeed, so a missing id is reported
    // before a wrong root type.
    return MessageItemBinding(itemView as ConstraintLayout, imageEdit, textView)
  }

  /**
   * Requires five ids in order: exit button, avatar, message layout, text and typing animation. A
   * layout lacking any of them fails before the root is cast.
   */
  private fun createTypingMessageBinding(holder: RecyclerView.ViewHolder): TypingMessageBinding {
    val itemView = holder.itemView
    var id = R.id.buttonActionExit
    val materialButton = c_2.m(id, itemView) as MaterialButton?
    if (materialButton == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.imageAvatar
    val appCompatImageView = c_2.m(id, itemView) as AppCompatImageView?
    if (appCompatImageView == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The same layoutMessage and textView ids as the message item builder are required here, both
    // with the same widget types.
    id = R.id.layoutMessage
    val layoutMessage = c_2.m(id, itemView) as LinearLayout?
    if (layoutMessage == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.textView
    val textView = c_2.m(id, itemView) as AppCompatTextView?
    if (textView == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    id = R.id.viewTypingAnimation
    val lottieAnimationView = c_2.m(id, itemView) as LottieAnimationView?
    if (lottieAnimationView == null) {
      val name = itemView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The root is cast to ConstraintLayout here. Like every builder in this class, a failed check
    // leaves no partial binding behind, because the exception is thrown before construction.
    return TypingMessageBinding(
      itemView as ConstraintLayout,
      materialButton,
      appCompatImageView,
      textView,
      lottieAnimationView
    )
  }
}
