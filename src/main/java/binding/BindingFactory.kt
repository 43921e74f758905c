/*
 * Dispatches on an integer code to one of several small jobs: creating ViewBinding objects for
 * fragment root views or RecyclerView item views, configuring insets, or turning click and action
 * objects into other event objects. invoke routes codes 0, 1 and 3 to bindFragment and codes 2, 6
 * to 14, 20, 22 and 24 to 27 to bindViewHolder. It handles every other code inline, and the
 * companion object holds preset instances for several of those inline codes. Before calling a
 * generated bind method, the binding paths check that each required child view exists by ID. If
 * one is absent, they throw a NullPointerException naming its resource. Each instance holds no
 * state besides its viewType.
 */
package binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.action.MissionClicked
import app.base.ProductCardClicked
import app.coupons2.OnCouponCardClicked
import app.news.ui.NewsCardsHolder
import ru.av.vkusomania.databinding.ItemCalendarButtonBinding
import ru.av.vkusomania.databinding.ItemDayBinding
import ru.av.vkusomania.databinding.ItemOutOfStockWarningBinding
import ru.av.vkusomania.databinding.ShortTextBinding
import ru.av.vkusomania.databinding.ItemMonthBinding
import ru.av.vkusomania.databinding.ConnectionBinding
import ru.av.vkusomania.databinding.StampProductBinding
import ru.av.vkusomania.databinding.ItemShowAllCollectionBinding
import androidx.viewbinding.ViewBindings
import app.coupons.card.OnCardClicked as CouponCardClick
import app.coupons.ui.CouponsCardHolder
import ru.av.vkusomania.databinding.DeliveryBlockBinding
import hybridofferdetails.BundleItemPresenter
import ru.av.vkusomania.databinding.ItemHybridOfferPartBinding
import ru.av.vkusomania.databinding.ImageTextBinding
import ru.av.vkusomania.databinding.LoyaltySubscribedBinding
import ru.av.vkusomania.databinding.LoyaltyUnsubscribedBinding
import app.events3.MissionClickedEvent
import newscard.OnCardClicked as NewsCardClick
import newsui.OnNewsCardClicked
import offercard.OfferCardClick
import oblerel.OnOfferCardClicked
import productcard.action.ProductCardAction
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.cards.hybridofferpart.HybridOfferPartView
import ru.av.widgets.cards.news.NewsCardView
import ru.av.widgets.cards.stampproductcard.shortView.StampProductCardShortView
import ru.av.widgets.cards.stories.StoryImageView
import ru.av.widgets.carousel.connection.ConnectionCardView
import ru.av.widgets.coupons.CouponsCardView
import ru.av.widgets.ecomloyalty.views.subscribed.EcomLoyaltySubscribedView
import ru.av.widgets.ecomloyalty.views.unsubscribed.EcomLoyaltyUnsubscribedPrizeView
import ru.av.widgets.feed.deliverytypeswidget.view.DeliveryBlockElementView
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.vkusomania.databinding.DatePeriodBinding
import ru.av.vkusomania.databinding.SingleViewBinding
import com.faltenreich.skeletonlayout.Skeleton
import ru.av.vkusomania.databinding.StoryBinding
import ru.av.vkusomania.databinding.FrameSwiperBinding
import insets.InsetsBuilder
import insets.TypeConfig
import ui.hybridofferpart.OnPartSelectionChanged

/**
 * One function whose behaviour is chosen by [viewType]: it builds view bindings,
 * configures insets or maps card events.
 */
class BindingFactory(@JvmField val viewType: Int) : Function1<Any?, Any> {

    /**
     * Binds the fragment's root view, so the view must already exist, since requireView throws
     * when it does not. Code 0 binds a LinearLayout root directly, code 1 first checks the
     * date-period children, and every other code falls to the swiper frame layout. From invoke,
     * only code 3 reaches that last branch.
     */
    fun bindFragment(fragment: Fragment): ViewBinding {
        return when (viewType) {
            0 -> {
                // The root alone is all SingleViewBinding needs. A root that is not a LinearLayout
                // fails at the cast with ClassCastException, not with a missing-ID message.
                val view = fragment.requireView() ?: throw NullPointerException("rootView")
                val layout = view as LinearLayout
                SingleViewBinding.bind(layout)
            }
            1 -> {
                val view = fragment.requireView()
                // Required children are looked up in a fixed order, and the first missing one
                // aborts the bind. For example, a layout lacking both recyclerDatePeriod and
                // textViewHeader reports only recyclerDatePeriod, because it is checked first.
                val recyclerDatePeriod =
                    ViewBindings.findChildViewById<android.view.View>(view, R.id.recyclerDatePeriod) as AvRecyclerView?
                if (recyclerDatePeriod != null) {
                    val textViewHeader = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewHeader) as AppCompatTextView?
                    if (textViewHeader != null) {
                        // Reached only when both children were found, and the root must then be a
                        // LinearLayoutCompat.
                        DatePeriodBinding.bind(view as LinearLayoutCompat)
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.textViewHeader
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                R.id.recyclerDatePeriod
                            )
                        )
                    )
                }
            }

            else -> {
                // Reached from invoke by code 3, and by any code other than 0 and 1 when
                // bindFragment is called directly.
                val view = fragment.requireView()
                val frameLayoutContainer =
                    ViewBindings.findChildViewById<android.view.View>(view, R.id.frameLayoutContainer) as FrameLayout?
                if (frameLayoutContainer != null) {
                    val swiperView: View? = ViewBindings.findChildViewById<android.view.View>(view, R.id.swiperView)
                    if (swiperView != null) {
                        // swiperView is only tested for presence and never cast, so any View
                        // subclass passes the check.
                        FrameSwiperBinding.bind(view as FrameLayout)
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.swiperView
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                R.id.frameLayoutContainer
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the binding for a holder's item view according to viewType, and any code not listed
     * uses the show-all-collection layout, as code 27 from invoke does. Single-view layouts cast
     * itemView and bind it at once. Layouts with children verify each child ID in order and throw
     * on the first one that is absent.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        return when (viewType) {
            2 -> {
                // The background image is checked before the text, and the root must be a
                // FrameLayout once both are present.
                val itemView = viewHolder.itemView
                val imageViewBackground =
                    ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageViewBackground) as AppCompatImageView?
                if (imageViewBackground != null) {
                    val textViewText = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewText) as TextView?
                    if (textViewText != null) {
                        ImageTextBinding.bind(itemView as FrameLayout)
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(
                                    R.id.textViewText
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(
                                R.id.imageViewBackground
                            )
                        )
                    )
                }
            }

            6 -> {
                // The item view is itself the ProgressButton, so a different view class fails at
                // the cast rather than with a missing-ID error.
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val button = itemView as ProgressButton
                ItemCalendarButtonBinding.bind(button)
            }
            7 -> {
                val itemView = viewHolder.itemView
                // The day text is required first and the dot second, and the dot may be any View
                // type because it is never cast.
                val textViewDay = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewDay) as TextView?
                if (textViewDay != null) {
                    val viewDot: View? = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.viewDot)
                    if (viewDot != null) {
                        ItemDayBinding.bind(itemView as ConstraintLayout)
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(
                                    R.id.viewDot
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(
                                R.id.textViewDay
                            )
                        )
                    )
                }
            }

            8 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                // The whole item is a single TextView, so there are no children to verify before
                // binding.
                ItemMonthBinding.bind(itemView as TextView)
            }
            9 -> {
                val itemView = viewHolder.itemView
                // Five children are verified in this order: imageView, layoutOutOfStock,
                // textViewOutOfStock, textViewOutOfStockDetails and viewDot. The thrown message
                // names only the first one missing. The imageView, textViewOutOfStock and viewDot
                // lookups serve only as null tests, and their results are not kept.
                if (ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageView) as AppCompatImageView? != null) {
                    val layoutOutOfStock =
                        ViewBindings.findChildViewById<android.view.View>(itemView, R.id.layoutOutOfStock) as ConstraintLayout?
                    if (layoutOutOfStock != null) {
                        if (ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewOutOfStock) as TextView? != null) {
                            val textViewOutOfStockDetails =
                                ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewOutOfStockDetails) as TextView?
                            if (textViewOutOfStockDetails != null) {
                                if (ViewBindings.findChildViewById<android.view.View>(itemView, R.id.viewDot) != null) {
                                    // Every one of the five checks must pass before the
                                    // FrameLayout root is bound.
                                    ItemOutOfStockWarningBinding.bind(itemView as FrameLayout)
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            itemView.resources.getResourceName(
                                                R.id.viewDot
                                            )
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        itemView.resources.getResourceName(
                                            R.id.textViewOutOfStockDetails
                                        )
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    itemView.resources.getResourceName(
                                        R.id.textViewOutOfStock
                                    )
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(
                                    R.id.layoutOutOfStock
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(
                                R.id.imageView
                            )
                        )
                    )
                }
            }

            10 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                // Same single-TextView shape as code 8, but bound with ShortTextBinding.
                ShortTextBinding.bind(itemView as TextView)
            }
            11 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                // The item view must be a HybridOfferPartView, which is bound directly as the
                // root.
                val view = itemView as HybridOfferPartView
                ItemHybridOfferPartBinding.bind(view)
            }
            12 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as NewsCardView
                // No generated binding is used here. The card view is passed as both constructor
                // arguments of NewsCardsHolder, and that holder is returned as this method's
                // ViewBinding.
                NewsCardsHolder(view, view)
            }
            13 -> {
                val itemView = viewHolder.itemView
                // The story image is checked before the title, and the root must be a
                // ConstraintLayout once both are found.
                val imageStory = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageStory) as StoryImageView?
                if (imageStory != null) {
                    val textTitle = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textTitle) as AppCompatTextView?
                    if (textTitle != null) {
                        StoryBinding.bind(itemView as ConstraintLayout)
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(
                                    R.id.textTitle
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(
                                R.id.imageStory
                            )
                        )
                    )
                }
            }

            14 -> {
                val itemView = viewHolder.itemView
                val connectionCardView =
                    ViewBindings.findChildViewById<android.view.View>(itemView, R.id.connectionCardView) as ConnectionCardView?
                if (connectionCardView != null) {
                    // The connection card is the only child required, and the FrameLayout root is
                    // bound once it is found.
                    ConnectionBinding.bind(itemView as FrameLayout)
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(
                                R.id.connectionCardView
                            )
                        )
                    )
                }
            }

            20 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as StampProductCardShortView
                // The item view must be a StampProductCardShortView, which serves as the binding
                // root.
                StampProductBinding.bind(view)
            }

            22 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as CouponsCardView
                // Built like code 12: the coupons card view fills both constructor arguments of
                // CouponsCardHolder.
                CouponsCardHolder(view, view)
            }
            24 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as EcomLoyaltySubscribedView
                // Codes 24, 25 and 26 share one shape: the item view must be the specific custom
                // view, which is bound directly as the root.
                LoyaltySubscribedBinding.bind(view)
            }

            25 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as EcomLoyaltyUnsubscribedPrizeView
                LoyaltyUnsubscribedBinding.bind(view)
            }

            26 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as DeliveryBlockElementView
                DeliveryBlockBinding.bind(view)
            }

            else -> {
                // Fallback for every code without its own branch. The text child is required
                // before the button child, and the root must be a FrameLayout.
                val itemView = viewHolder.itemView
                val textViewShowAllCollection =
                    ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewShowAllCollection) as AppCompatTextView?
                if (textViewShowAllCollection != null) {
                    val viewShowAllCollectionButton: View? =
                        ViewBindings.findChildViewById<android.view.View>(itemView, R.id.viewShowAllCollectionButton)
                    if (viewShowAllCollectionButton != null) {
                        ItemShowAllCollectionBinding.bind(itemView as FrameLayout)
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                itemView.resources.getResourceName(
                                    R.id.viewShowAllCollectionButton
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            itemView.resources.getResourceName(
                                R.id.textViewShowAllCollection
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Casts item to whatever type its code expects, so a mismatched argument throws
     * ClassCastException. Results differ by code: binding codes return a ViewBinding, codes 4, 5
     * and 21 return Unit, and code 19 and unlisted codes return a Boolean. The remaining codes
     * return a newly built event object.
     */
    override fun invoke(item: Any?): Any = when (viewType) {
        0 -> bindFragment(item as Fragment)
        1 -> bindFragment(item as Fragment)
        2 -> bindViewHolder(item as RecyclerView.ViewHolder)
        // Code 3 has no branch of its own in bindFragment, so it lands in that method's else
        // branch and binds FrameSwiperBinding.
        3 -> bindFragment(item as Fragment)
        // Calls padding() on the given TypeConfig. This is what the code 5 lambda runs through
        // insetsTypeConfigurer.
        4 -> {
            (item as TypeConfig).padding()
            Unit
        }
        // Requests status-bar insets and hands the lambda's receiver to insetsTypeConfigurer (code
        // 4), which casts it to TypeConfig and calls padding() on it.
        5 -> {
            (item as InsetsBuilder).type(statusBars = true) { insetsTypeConfigurer(this) }
            Unit
        }
        6 -> bindViewHolder(item as RecyclerView.ViewHolder)
        7 -> bindViewHolder(item as RecyclerView.ViewHolder)
        8 -> bindViewHolder(item as RecyclerView.ViewHolder)
        9 -> bindViewHolder(item as RecyclerView.ViewHolder)
        10 -> bindViewHolder(item as RecyclerView.ViewHolder)
        11 -> bindViewHolder(item as RecyclerView.ViewHolder)
        12 -> bindViewHolder(item as RecyclerView.ViewHolder)
        13 -> bindViewHolder(item as RecyclerView.ViewHolder)
        14 -> bindViewHolder(item as RecyclerView.ViewHolder)
        // Codes 15 to 18, 23 and 28 do no other work: each reads the model carried by an incoming
        // click or action and wraps it in a different event type.
        15 -> {
            val onCardClicked = item as CouponCardClick
            OnCouponCardClicked(onCardClicked.uiModel)
        }
        16 -> {
            val onPartSelectionChanged = item as OnPartSelectionChanged
            // Both the part model and its checked flag are carried over into the presenter.
            BundleItemPresenter(
                onPartSelectionChanged.uiModel,
                onPartSelectionChanged.isChecked
            )
        }
        17 -> {
            val onCardClicked = item as NewsCardClick
            OnNewsCardClicked(onCardClicked.uiModel)
        }
        18 -> {
            val onCardClicked = item as OfferCardClick
            OnOfferCardClicked(onCardClicked.offerCardUiModel)
        }
        // Only tests whether item is a Skeleton. Any value, including null, is accepted without a
        // cast.
        19 -> item is Skeleton
        20 -> bindViewHolder(item as RecyclerView.ViewHolder)
        21 -> {
            (item as Number).toLong()
            Unit
        }
        22 -> bindViewHolder(item as RecyclerView.ViewHolder)
        23 -> {
            val missionClickedEvent = item as MissionClickedEvent
            MissionClicked(missionClickedEvent.id)
        }
        24 -> bindViewHolder(item as RecyclerView.ViewHolder)
        25 -> bindViewHolder(item as RecyclerView.ViewHolder)
        26 -> bindViewHolder(item as RecyclerView.ViewHolder)
        // Code 27 has no branch in bindViewHolder, so it gets the show-all-collection binding.
        27 -> bindViewHolder(item as RecyclerView.ViewHolder)
        // Unlike the other mappers, this one wraps the action object itself rather than a field
        // read from it.
        28 -> ProductCardClicked(item as ProductCardAction)
        else -> item is Skeleton
    }


    /**
     * Preset instances for codes that invoke handles inline, ready to pass wherever a Function1 is
     * expected. insetsTypeConfigurer is also called from inside code 5.
     */
    companion object {

        @JvmField
        val insetsTypeConfigurer = BindingFactory(4)

        @JvmField
        val insetsApplier = BindingFactory(5)

        /**
         * Code 15 turns a coupon card click into OnCouponCardClicked, carrying its uiModel.
         */
        @JvmField
        val firstItemMapper = BindingFactory(15)

        /**
         * Code 16 turns a part-selection change into a BundleItemPresenter.
         */
        @JvmField
        val secondItemMapper = BindingFactory(16)

        /**
         * Code 17 turns a news card click into OnNewsCardClicked, carrying its uiModel.
         */
        @JvmField
        val thirdItemMapper = BindingFactory(17)

        /**
         * Code 18 turns an offer card click into OnOfferCardClicked, carrying its
         * offerCardUiModel.
         */
        @JvmField
        val fourthItemMapper = BindingFactory(18)

        /**
         * Code 19 returns a Boolean type test for Skeleton.
         */
        @JvmField
        val fifthItemMapper = BindingFactory(19)

        /**
         * Code 21 requires a Number argument and returns Unit.
         */
        @JvmField
        val sixthItemMapper = BindingFactory(21)

        /**
         * Code 23 turns a mission event into MissionClicked, keyed by the event's id.
         */
        @JvmField
        val seventhItemMapper = BindingFactory(23)

        /**
         * Code 28 wraps a ProductCardAction in ProductCardClicked.
         */
        @JvmField
        val eighthItemMapper = BindingFactory(28)

        /**
         * Code 29 has no branch of its own, so it falls to the same Skeleton type test as code 19.
         */
        @JvmField
        val ninthItemMapper = BindingFactory(29)
    }
}
