/*
 * Maps an integer kind to one of several behaviours behind a single (Any?) -> Any? function: an
 * ActionBase mapped to a navigation object, a typed view binding built from a fragment's view or a
 * list item's view, a call into vf.c_2 or vf.d_2, or a transformed SmsRequestState. Only invoke
 * routes by kind ranges. bindFragment, bindViewHolder, setState, applyType and applyInsets each
 * switch on the same kind again, so an instance only works in the method that invoke sends its
 * kind to. Each binding builder checks its required child ids in a fixed order and throws a
 * NullPointerException naming the first id whose lookup gives null. The companion holds shared
 * instances for the non-binding kinds, and applyInsets passes one of them on, which ties each
 * insets kind to a type kind.
 */
package app.binding3

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.addresses.AddressSearchBinding
import app.addresses.AddressSelectionBinding
import app.addresses.AdditionalOptionsListUiModel
import app.addresses.DiscountView
import app.addresses.FarmerInfoUiModel
import app.addresses.LinkedProductsUiModel
import app.addressmap.AddressMapBinding
import app.auth.AuthBinding
import app.auth.ConditionsBinding
import app.bindings.AdditionalOptionBinding
import app.bindings.CommentToOrderBinding
import app.bindings.OrderFeaturesBinding
import app.bindings.ProductItemBinding
import app.bindings.RadioGroupBinding
import app.debug.DebugAnalyticsBinding
import app.debug.EventItemBinding
import app.smscode.presentation.SmsCodeNavigation
import app.store3.EmptyReviewsUiModel
import address.selection.AddressSelectionNavigation
import smscode.SmsRequestState
import com.bumptech.glide.c_2
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.yandex.mapkit.mapview.MapView
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widget.searchview.SearchView
import ru.av.widgets.inputview.InputView
import ru.av.widgets.progressbar.AVProgressbar
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.swipelayout.SwipeLayout
import ru.av.widgets.tag.TagView
import ru.av.widgets.view.NavigationBarView

/**
 * kind is the only state, is fixed at construction, and picks every branch below. Two instances
 * with the same kind behave the same. Kinds with no branch of their own fall to whichever else
 * branch the routing reaches.
 */
class BindingFactory(
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Routing: 0, 6 and 22 map an ActionBase to a navigation object. The eight listed fragment
     * kinds and eight view-holder kinds build bindings. 7, 18 and 20 go to applyType and 8, 19 and
     * 21 to applyInsets, both returning Unit. Any other value, including 25 to 29 and negative
     * numbers, is treated as an SmsRequestState. Every branch casts arg without a check, so a null
     * or wrongly typed arg throws instead of returning null.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // This when has no else, so it compiles only because ActionFirst and ActionDefault cover
        // every ActionBase. Both give the same EmptyReviewsUiModel object, so for kind 0 the
        // action matters only for the cast.
        0 -> when (arg as ActionBase) {
            ActionFirst,
            ActionDefault -> EmptyReviewsUiModel
        }

        // Kind 24 has no branch of its own in bindFragment and reaches its else, which builds a
        // ConditionsBinding. The other seven kinds each match a named branch there.
        1, 9, 10, 11, 13, 16, 23, 24 -> bindFragment(arg as Fragment)
        // Kind 17 likewise has no branch of its own in bindViewHolder and reaches its else, which
        // builds an EventItemBinding.
        2, 3, 4, 5, 12, 14, 15, 17 -> bindViewHolder(arg as RecyclerView.ViewHolder)

        // Both actions give AddressSelectionNavigation.instance, so kind 6 returns the same object
        // whichever action is passed.
        6 -> when (arg as ActionBase) {
            ActionFirst,
            ActionDefault -> AddressSelectionNavigation.instance
        }

        // Kind 7 is split from 18 and 20 only here. All three call the same applyType, which tells
        // them apart by switching on kind again.
        7 -> applyType(arg as vf.c_2)
        // Kinds 8, 19 and 21 all reach applyInsets, which chooses its call and the factory it
        // passes by kind.
        8 -> applyInsets(arg as vf.d_2)
        18, 20 -> applyType(arg as vf.c_2)
        19, 21 -> applyInsets(arg as vf.d_2)
        // Kind 22 is the only action kind that can return null: ActionFirst gives
        // SmsCodeNavigation.instance and ActionDefault gives null, so callers of this instance
        // must accept a null result.
        22 -> when (arg as ActionBase) {
            ActionFirst -> SmsCodeNavigation.instance
            ActionDefault -> null
        }

        else -> setState(arg as SmsRequestState)
    }

    // Each branch records the id of the next required child view, so a missing one is reported by name.
    fun bindFragment(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view. Call this only
        // while the fragment's view exists, after it is created and before it is destroyed.
        val view: View = fragment.requireView()
        // Each branch either returns a finished binding or throws. No branch returns a binding
        // with only some of its children filled in.
        return when (kind) {
            1 -> {
                // Kind 1 checks six ids in this order: app bar, save button, save-button frame,
                // navigation bar, list, title. The frame is only required to be found and is not
                // passed to OrderFeaturesBinding.
                var missingId = R.id.appBarGarreVik
                val appBarGarreVik = c_2.m(R.id.appBarGarreVik, view) as AppBarLayout?
                if (appBarGarreVik != null) {
                    missingId = R.id.buttonSaveAdditionOptions
                    val buttonSaveAdditionOptions =
                        c_2.m(R.id.buttonSaveAdditionOptions, view) as ProgressButton?
                    if (buttonSaveAdditionOptions != null) {
                        // The root is cast only after the first two children are found. If either
                        // of them gives null, the error names that child. Otherwise a root that is
                        // not a ConstraintLayout throws ClassCastException here.
                        val root = view as ConstraintLayout
                        missingId = R.id.frameLayoutSaveButtonAdditionalOptions
                        // The frame is only checked for presence. Its value is not kept.
                        if (c_2.m(R.id.frameLayoutSaveButtonAdditionalOptions, view) != null) {
                            missingId = R.id.navigationBarGarreVik
                            val navigationBarGarreVik =
                                c_2.m(R.id.navigationBarGarreVik, view) as NavigationBarView?
                            if (navigationBarGarreVik != null) {
                                missingId = R.id.recyclerViewAdditionalOptions
                                val recyclerViewAdditionalOptions =
                                    c_2.m(R.id.recyclerViewAdditionalOptions, view) as RecyclerView?
                                if (recyclerViewAdditionalOptions != null) {
                                    missingId = R.id.textViewScreenTitle
                                    val textViewScreenTitle =
                                        c_2.m(R.id.textViewScreenTitle, view) as AppCompatTextView?
                                    if (textViewScreenTitle != null) {
                                        // Returning from the innermost block skips the throw
                                        // below. A null at any outer level falls through to it
                                        // with missingId holding that level's id.
                                        return OrderFeaturesBinding(
                                            root,
                                            appBarGarreVik,
                                            buttonSaveAdditionOptions,
                                            navigationBarGarreVik,
                                            recyclerViewAdditionalOptions,
                                            textViewScreenTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the int id into its full package:type/entry name. For
                // example, if every lookup succeeds except textViewScreenTitle, missingId was set
                // just before that lookup, so the message ends in id/textViewScreenTitle.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            9 -> {
                // Unlike kind 1, kind 9 casts the root first, so a root of the wrong type fails
                // before any child is checked.
                val root = view as ConstraintLayout
                var missingId = R.id.frameLayoutToolbarAddressMapContainer
                // The toolbar container, the location pin and viewMapCenter are required but only
                // checked for presence. AddressMapBinding receives the root and the other five
                // children.
                if (c_2.m(R.id.frameLayoutToolbarAddressMapContainer, view) != null) {
                    missingId = R.id.imageViewLocationPin
                    if (c_2.m(R.id.imageViewLocationPin, view) != null) {
                        missingId = R.id.imageViewMyLocation
                        val imageViewMyLocation =
                            c_2.m(R.id.imageViewMyLocation, view) as AppCompatImageButton?
                        if (imageViewMyLocation != null) {
                            missingId = R.id.inputViewAddressSelected
                            val inputViewAddressSelected =
                                c_2.m(R.id.inputViewAddressSelected, view) as InputView?
                            if (inputViewAddressSelected != null) {
                                missingId = R.id.mapViewAddressMap
                                val mapViewAddressMap = c_2.m(R.id.mapViewAddressMap, view) as MapView?
                                if (mapViewAddressMap != null) {
                                    missingId = R.id.navigationBarAddressMap
                                    val navigationBarAddressMap =
                                        c_2.m(R.id.navigationBarAddressMap, view) as NavigationBarView?
                                    if (navigationBarAddressMap != null) {
                                        missingId = R.id.progressButtonAcceptSelectedAddress
                                        val progressButtonAcceptSelectedAddress =
                                            c_2.m(R.id.progressButtonAcceptSelectedAddress, view) as ProgressButton?
                                        if (progressButtonAcceptSelectedAddress != null) {
                                            missingId = R.id.viewMapCenter
                                            // viewMapCenter is the last check. Only when it is
                                            // found does kind 9 return.
                                            if (c_2.m(R.id.viewMapCenter, view) != null) {
                                                return AddressMapBinding(
                                                    root,
                                                    imageViewMyLocation,
                                                    inputViewAddressSelected,
                                                    mapViewAddressMap,
                                                    navigationBarAddressMap,
                                                    progressButtonAcceptSelectedAddress
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            10 -> {
                // missingId starts at cardViewTitle because the first three checks do not set it
                // beforehand. A null buttonBack or cardContent is recorded in the else branches
                // below, and a null cardViewTitle leaves this first value in place. Example:
                // buttonBack and cardContent found, cardViewTitle not, so the message names
                // cardViewTitle.
                var missingId = R.id.cardViewTitle
                val buttonBack = c_2.m(R.id.buttonBack, view) as AppCompatImageView?
                if (buttonBack != null) {
                    // cardContent and cardViewTitle are checked for presence only. Neither is
                    // passed to AddressSelectionBinding.
                    if (c_2.m(R.id.cardContent, view) != null) {
                        if (c_2.m(R.id.cardViewTitle, view) != null) {
                            missingId = R.id.inputViewAppartment
                            val inputViewApartment = c_2.m(R.id.inputViewAppartment, view) as InputView?
                            if (inputViewApartment != null) {
                                missingId = R.id.inputViewFloor
                                val inputViewFloor = c_2.m(R.id.inputViewFloor, view) as InputView?
                                if (inputViewFloor != null) {
                                    missingId = R.id.inputViewIntercom
                                    val inputViewIntercom = c_2.m(R.id.inputViewIntercom, view) as InputView?
                                    if (inputViewIntercom != null) {
                                        missingId = R.id.inputViewPorch
                                        val inputViewPorch = c_2.m(R.id.inputViewPorch, view) as InputView?
                                        if (inputViewPorch != null) {
                                            missingId = R.id.progressButton
                                            val progressButton =
                                                c_2.m(R.id.progressButton, view) as ProgressButton?
                                            if (progressButton != null) {
                                                missingId = R.id.skeletonLayoutContent
                                                val skeletonLayout =
                                                    c_2.m(R.id.skeletonLayoutContent, view) as SkeletonLayout?
                                                if (skeletonLayout != null) {
                                                    missingId = R.id.switchPrivateHouse
                                                    val switchPrivateHouse =
                                                        c_2.m(R.id.switchPrivateHouse, view) as SwitchMaterial?
                                                    if (switchPrivateHouse != null) {
                                                        missingId = R.id.textViewAddressTitle
                                                        val textViewAddressTitle =
                                                            c_2.m(R.id.textViewAddressTitle, view) as AppCompatTextView?
                                                        if (textViewAddressTitle != null) {
                                                            // The root is cast to ConstraintLayout only here,
                                                            // after all the required children are found, so a
                                                            // wrong root type is the last failure kind 10 can
                                                            // report.
                                                            return AddressSelectionBinding(
                                                                view as ConstraintLayout,
                                                                buttonBack,
                                                                inputViewApartment,
                                                                inputViewFloor,
                                                                inputViewIntercom,
                                                                inputViewPorch,
                                                                progressButton,
                                                                skeletonLayout,
                                                                switchPrivateHouse,
                                                                textViewAddressTitle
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
                    } else {
                        // Reached only when buttonBack is found but cardContent is not.
                        missingId = R.id.cardContent
                    }
                } else {
                    // Reached when buttonBack gives null. No other child is looked up in that
                    // case.
                    missingId = R.id.buttonBack
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            11 -> {
                // Kind 11 follows kind 10's scheme, with cardViewListContainer in place of
                // cardContent. linearLayoutListContainer is another presence-only check.
                // DiscountView gets the root and four children.
                var missingId = R.id.cardViewTitle
                val buttonBack = c_2.m(R.id.buttonBack, view) as AppCompatImageView?
                if (buttonBack != null) {
                    if (c_2.m(R.id.cardViewListContainer, view) != null) {
                        if (c_2.m(R.id.cardViewTitle, view) != null) {
                            missingId = R.id.emptySavedAddressInfoView
                            val emptySavedAddressInfoView =
                                c_2.m(R.id.emptySavedAddressInfoView, view) as AppCompatTextView?
                            if (emptySavedAddressInfoView != null) {
                                missingId = R.id.linearLayoutListContainer
                                if (c_2.m(R.id.linearLayoutListContainer, view) != null) {
                                    missingId = R.id.recyclerViewContent
                                    val recyclerViewContent =
                                        c_2.m(R.id.recyclerViewContent, view) as AvRecyclerView?
                                    if (recyclerViewContent != null) {
                                        missingId = R.id.textViewAddAddress
                                        val textViewAddAddress =
                                            c_2.m(R.id.textViewAddAddress, view) as AppCompatTextView?
                                        if (textViewAddAddress != null) {
                                            return DiscountView(
                                                view as ConstraintLayout,
                                                buttonBack,
                                                emptySavedAddressInfoView,
                                                recyclerViewContent,
                                                textViewAddAddress
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached only when buttonBack is found but cardViewListContainer is not.
                        missingId = R.id.cardViewListContainer
                    }
                } else {
                    // A null buttonBack ends kind 11 at once with that id in the message.
                    missingId = R.id.buttonBack
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            13 -> {
                // Kind 13 checks list, description, then search view. The root is cast to
                // LinearLayout only after the description is found.
                var missingId = R.id.addressRecyclerView
                val addressRecyclerView = c_2.m(R.id.addressRecyclerView, view) as AvRecyclerView?
                if (addressRecyclerView != null) {
                    missingId = R.id.descriptionTextView
                    val descriptionTextView = c_2.m(R.id.descriptionTextView, view) as AppCompatTextView?
                    if (descriptionTextView != null) {
                        val root = view as LinearLayout
                        val searchView = c_2.m(R.id.searchView, view) as SearchView?
                        if (searchView != null) {
                            return AddressSearchBinding(root, addressRecyclerView, descriptionTextView, searchView)
                        }
                        // Unlike the earlier steps, this id is recorded after its lookup fails.
                        // The result is the same because the throw follows at once. Example: both
                        // earlier views found and searchView null, so the message names
                        // searchView.
                        missingId = R.id.searchView
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            16 -> {
                // Kind 16 requires six children. textVarioqubIdLabel is only checked for presence,
                // and the root is cast to LinearLayout only when DebugAnalyticsBinding is built.
                var missingId = R.id.buttonCopyVarioqubId
                val buttonCopyVarioqubId = c_2.m(R.id.buttonCopyVarioqubId, view) as AppCompatButton?
                if (buttonCopyVarioqubId != null) {
                    missingId = R.id.progressBarDrataVia
                    val progressBarDrataVia =
                        c_2.m(R.id.progressBarDrataVia, view) as AVProgressbar?
                    if (progressBarDrataVia != null) {
                        missingId = R.id.recyclerAnalyticsEvents
                        val recyclerAnalyticsEvents =
                            c_2.m(R.id.recyclerAnalyticsEvents, view) as AvRecyclerView?
                        if (recyclerAnalyticsEvents != null) {
                            missingId = R.id.textVarioqubIdLabel
                            if (c_2.m(R.id.textVarioqubIdLabel, view) != null) {
                                missingId = R.id.textVarioqubIdValue
                                val textVarioqubIdValue =
                                    c_2.m(R.id.textVarioqubIdValue, view) as AppCompatTextView?
                                if (textVarioqubIdValue != null) {
                                    missingId = R.id.textViewTimer
                                    val textViewTimer = c_2.m(R.id.textViewTimer, view) as AppCompatTextView?
                                    if (textViewTimer != null) {
                                        return DebugAnalyticsBinding(
                                            view as LinearLayout,
                                            buttonCopyVarioqubId,
                                            progressBarDrataVia,
                                            recyclerAnalyticsEvents,
                                            textVarioqubIdValue,
                                            textViewTimer
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            23 -> {
                // Kind 23 needs two children. As in kind 13, navigationBarView's id is recorded
                // only after its lookup gives null.
                var missingId = R.id.fragmentContainerViewAuth
                val fragmentContainerViewAuth =
                    c_2.m(R.id.fragmentContainerViewAuth, view) as FragmentContainerView?
                if (fragmentContainerViewAuth != null) {
                    val root = view as LinearLayout
                    val navigationBarView = c_2.m(R.id.navigationBarView, view) as NavigationBarView?
                    if (navigationBarView != null) {
                        return AuthBinding(root, fragmentContainerViewAuth, navigationBarView)
                    }
                    missingId = R.id.navigationBarView
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Reached by kind 24 from invoke, and by any other unmatched kind if bindFragment
                // is called directly. The title is a presence check only. ConditionsBinding gets
                // the ScrollView root and the text view.
                var missingId = R.id.textViewConditionsText
                val textViewConditionsText =
                    c_2.m(R.id.textViewConditionsText, view) as AppCompatTextView?
                if (textViewConditionsText != null) {
                    missingId = R.id.textViewConditionsTitle
                    if (c_2.m(R.id.textViewConditionsTitle, view) != null) {
                        return ConditionsBinding(view as ScrollView, textViewConditionsText)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        // itemView is the root inflated for this holder, so each child lookup below runs against
        // that row's own views.
        val view: View = viewHolder.itemView
        return when (kind) {
            2 -> {
                // Kind 2 casts the root before any lookup, so a non-ConstraintLayout row fails
                // before a child is checked. It then needs the nested list and the switch.
                val root = view as ConstraintLayout
                var missingId = R.id.recyclerViewAdditionalOptions
                val recyclerViewAdditionalOptions =
                    c_2.m(R.id.recyclerViewAdditionalOptions, view) as RecyclerView?
                if (recyclerViewAdditionalOptions != null) {
                    missingId = R.id.switchAdditionalOptions
                    val switchAdditionalOptions =
                        c_2.m(R.id.switchAdditionalOptions, view) as SwitchMaterial?
                    if (switchAdditionalOptions != null) {
                        return AdditionalOptionBinding(root, recyclerViewAdditionalOptions, switchAdditionalOptions)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            3 -> {
                // Kind 3 has a single required child, so it keeps no missingId and puts that id
                // straight into the message.
                val inputViewCommentToOrder = c_2.m(R.id.inputViewCommentToOrder, view) as InputView?
                if (inputViewCommentToOrder == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.inputViewCommentToOrder)
                    )
                }
                // This expression is the value of the when branch, so kind 3 returns it whenever
                // the throw above did not run.
                CommentToOrderBinding(view as ConstraintLayout, inputViewCommentToOrder)
            }

            4 -> {
                // Kind 4 casts the root first, then needs four children in order: flexbox, image,
                // tag, title. All four are passed to ProductItemBinding.
                val root = view as ConstraintLayout
                var missingId = R.id.flexBoxLayoutOptions
                val flexBoxLayoutOptions = c_2.m(R.id.flexBoxLayoutOptions, view) as FlexboxLayout?
                if (flexBoxLayoutOptions != null) {
                    missingId = R.id.imageViewProduct
                    val imageViewProduct = c_2.m(R.id.imageViewProduct, view) as AppCompatImageView?
                    if (imageViewProduct != null) {
                        missingId = R.id.tagView
                        val tagView = c_2.m(R.id.tagView, view) as TagView?
                        if (tagView != null) {
                            missingId = R.id.textViewTitleProduct
                            val textViewTitleProduct =
                                c_2.m(R.id.textViewTitleProduct, view) as AppCompatTextView?
                            if (textViewTitleProduct != null) {
                                return ProductItemBinding(
                                    root,
                                    flexBoxLayoutOptions,
                                    imageViewProduct,
                                    tagView,
                                    textViewTitleProduct
                                )
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            5 -> {
                // Kind 5 needs the radio group and a title view. The title is only checked for
                // presence, and the binding keeps just the root and the group.
                var missingId = R.id.radioGroupReplacementActions
                val radioGroupReplacementActions =
                    c_2.m(R.id.radioGroupReplacementActions, view) as RadioGroup?
                if (radioGroupReplacementActions != null) {
                    missingId = R.id.textViewTitleReplacementActions
                    if (c_2.m(R.id.textViewTitleReplacementActions, view) != null) {
                        return RadioGroupBinding(view as ConstraintLayout, radioGroupReplacementActions)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            12 -> {
                // Kind 12 checks seven ids in order. layoutText and substrateView are checked for
                // presence only. The root is cast to SwipeLayout only after substrateView is
                // found, and that one SwipeLayout is passed as both the first and the fifth
                // constructor argument.
                var missingId = R.id.buttonEdit
                val buttonEdit = c_2.m(R.id.buttonEdit, view) as AppCompatImageView?
                if (buttonEdit != null) {
                    missingId = R.id.coverView
                    val coverView = c_2.m(R.id.coverView, view) as ConstraintLayout?
                    if (coverView != null) {
                        missingId = R.id.layoutText
                        if (c_2.m(R.id.layoutText, view) != null) {
                            missingId = R.id.radioButton
                            val radioButton = c_2.m(R.id.radioButton, view) as AppCompatRadioButton?
                            if (radioButton != null) {
                                missingId = R.id.substrateView
                                if (c_2.m(R.id.substrateView, view) != null) {
                                    val swipeLayout = view as SwipeLayout
                                    missingId = R.id.textViewDescription
                                    val textViewDescription =
                                        c_2.m(R.id.textViewDescription, view) as AppCompatTextView?
                                    if (textViewDescription != null) {
                                        missingId = R.id.textViewTitle
                                        val textViewTitle =
                                            c_2.m(R.id.textViewTitle, view) as AppCompatTextView?
                                        if (textViewTitle != null) {
                                            return AdditionalOptionsListUiModel(
                                                swipeLayout,
                                                buttonEdit,
                                                coverView,
                                                radioButton,
                                                swipeLayout,
                                                textViewDescription,
                                                textViewTitle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            14 -> {
                // Kind 14 has one required child, a plain TextView, with a snake_case id. The root
                // must be a FrameLayout.
                val savedAddressesHint = c_2.m(R.id.saved_addresses_hint, view) as TextView?
                if (savedAddressesHint == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.saved_addresses_hint)
                    )
                }
                FarmerInfoUiModel(view as FrameLayout, savedAddressesHint)
            }

            15 -> {
                // Kind 15 needs three text views and locationIcon. The icon is only checked for
                // presence. The root is cast to RelativeLayout when LinkedProductsUiModel is
                // built.
                var missingId = R.id.addressDistance
                val addressDistance = c_2.m(R.id.addressDistance, view) as AppCompatTextView?
                if (addressDistance != null) {
                    missingId = R.id.addressLocation
                    val addressLocation = c_2.m(R.id.addressLocation, view) as AppCompatTextView?
                    if (addressLocation != null) {
                        missingId = R.id.addressTitle
                        val addressTitle = c_2.m(R.id.addressTitle, view) as AppCompatTextView?
                        if (addressTitle != null) {
                            missingId = R.id.locationIcon
                            if (c_2.m(R.id.locationIcon, view) != null) {
                                return LinkedProductsUiModel(
                                    view as RelativeLayout,
                                    addressDistance,
                                    addressLocation,
                                    addressTitle
                                )
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Reached by kind 17 from invoke, and by any other unmatched kind if this is
                // called directly. It needs four children in order and casts the root to
                // LinearLayout last.
                var missingId = R.id.buttonExpand
                val buttonExpand = c_2.m(R.id.buttonExpand, view) as AppCompatImageButton?
                if (buttonExpand != null) {
                    missingId = R.id.textViewEventName
                    val textViewEventName = c_2.m(R.id.textViewEventName, view) as AppCompatTextView?
                    if (textViewEventName != null) {
                        missingId = R.id.textViewEventParams
                        val textViewEventParams =
                            c_2.m(R.id.textViewEventParams, view) as AppCompatTextView?
                        if (textViewEventParams != null) {
                            missingId = R.id.textViewTimeStamp
                            val textViewTimeStamp =
                                c_2.m(R.id.textViewTimeStamp, view) as AppCompatTextView?
                            if (textViewTimeStamp != null) {
                                return EventItemBinding(
                                    view as LinearLayout,
                                    buttonExpand,
                                    textViewEventName,
                                    textViewEventParams,
                                    textViewTimeStamp
                                )
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * invoke calls this for every kind it does not list elsewhere, so unknown kinds end up here.
     * The caller gets back the returned state, built by copy, validated or reset from the
     * argument.
     */
    fun setState(state: SmsRequestState): SmsRequestState = when (kind) {
        // Kind 25 clears error, sets code to an empty string, and then returns what validated()
        // gives for that cleared state. Validation therefore sees the cleared fields, not the ones
        // passed in.
        25 -> state.copy(error = null, code = "").validated()
        // Kinds 26 and 27 differ only in the isLoading value they set. Every other field comes
        // from copy.
        26 -> state.copy(isLoading = true)
        27 -> state.copy(isLoading = false)
        // Kind 28 returns whatever reset() produces, without any copy step.
        28 -> state.reset()
        else -> state.copy(isLoading = true)
    }

    /**
     * Returns Unit, which invoke passes back as its Any? result. Kind 7 calls vf.c_2.a. Kind 18
     * and the else branch, which kind 20 reaches, call vf.c_2.b with different boolean patterns
     * and trailing integers.
     */
    fun applyType(config: vf.c_2) {
        when (kind) {
            7 -> vf.c_2.a(config, false, true, 119)
            18 -> vf.c_2.b(config, false, false, true, true, false, 15)
            else -> vf.c_2.b(config, false, true, false, false, false, 119)
        }
    }

    // The type blocks passed here are the shared instances for kinds 7, 18 and 20.
    fun applyInsets(builder: vf.d_2) {
        // The pairing is fixed: kind 8 passes addressBinder (kind 7), kind 19 passes insetsGuard
        // (kind 18), and kind 21 and any other kind reaching the else pass defaultInsets (kind
        // 20). Invoking the passed factory therefore runs applyType for the paired kind.
        when (kind) {
            8 -> vf.d_2.a(builder, false, true, false, addressBinder, 253)
            // Kind 19 uses its own boolean pattern and trailing integer. Kinds 8 and 21 share
            // theirs and differ only in the factory they pass.
            19 -> vf.d_2.a(builder, false, false, true, insetsGuard, 251)
            else -> vf.d_2.a(builder, false, true, false, defaultInsets, 253)
        }
    }

    /**
     * One shared instance for each non-binding kind. The binding kinds (1 to 5, 9 to 17, 23 and
     * 24) have none here and must be created as BindingFactory(kind). The vals are created when
     * the companion is first used, and applyInsets reads three of them only when it runs.
     */
    companion object {
        /**
         * actionGuard is kind 0 and gives EmptyReviewsUiModel for either action.
         */
        val actionGuard: BindingFactory = BindingFactory(0)
        /**
         * checkoutBinder is kind 6 and gives AddressSelectionNavigation.instance for either
         * action.
         */
        val checkoutBinder: BindingFactory = BindingFactory(6)
        /**
         * addressBinder is kind 7. Invoking it runs vf.c_2.a, and kind 8 passes it to vf.d_2.a.
         */
        val addressBinder: BindingFactory = BindingFactory(7)
        /**
         * cartBinder is kind 8. Invoking it runs applyInsets with addressBinder.
         */
        val cartBinder: BindingFactory = BindingFactory(8)
        /**
         * insetsGuard is kind 18. Invoking it runs vf.c_2.b through applyType, and kind 19 passes
         * it to vf.d_2.a.
         */
        val insetsGuard: BindingFactory = BindingFactory(18)
        /**
         * typeGuard is kind 19. Invoking it runs applyInsets with insetsGuard.
         */
        val typeGuard: BindingFactory = BindingFactory(19)
        /**
         * defaultInsets is kind 20. Invoking it reaches applyType's else branch, and kind 21
         * passes it to vf.d_2.a.
         */
        val defaultInsets: BindingFactory = BindingFactory(20)
        /**
         * defaultTypes is kind 21. Invoking it reaches applyInsets' else branch with
         * defaultInsets.
         */
        val defaultTypes: BindingFactory = BindingFactory(21)
        /**
         * stateReducer is kind 22. It gives SmsCodeNavigation.instance for ActionFirst and null
         * for ActionDefault.
         */
        val stateReducer: BindingFactory = BindingFactory(22)
        /**
         * sheetStateSetter is kind 25. It clears error and code and returns the validated result.
         */
        val sheetStateSetter: BindingFactory = BindingFactory(25)
        /**
         * sheetHider is kind 26. It returns the state with isLoading set to true.
         */
        val sheetHider: BindingFactory = BindingFactory(26)
        /**
         * sheetShower is kind 27. It returns the state with isLoading set to false.
         */
        val sheetShower: BindingFactory = BindingFactory(27)
        /**
         * stateResetter is kind 28. It returns the state's reset() result.
         */
        val stateResetter: BindingFactory = BindingFactory(28)
        /**
         * stateIdler is kind 29. It has no branch of its own in setState, so it sets isLoading to
         * true, like sheetHider.
         */
        val stateIdler: BindingFactory = BindingFactory(29)
    }
}
