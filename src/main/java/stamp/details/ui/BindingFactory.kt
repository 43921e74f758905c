/*
 * Bundles many unrelated one-argument functions into one class, and the integer kind fixed at
 * construction decides which one invoke runs. invoke casts its argument to the type that kind
 * expects and forwards it. Fragments and view holders go to the binding builders, TypeConfig and
 * InsetsBuilder receivers go to the configuration methods, and event, message and action values
 * are mapped to result objects. The insets kinds hand one of the companion's type-config instances
 * to InsetsBuilder.type, so an insets instance leads back into this same class under a different
 * kind. A wrong argument type throws ClassCastException, and each binding builder throws
 * NullPointerException naming the first required view ID for which c_2.m returns null.
 */
package stamp.details.ui

import android.content.res.Resources
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.yandex.mapkit.mapview.MapView

import app.banner.action.BannerStackPreparedForInteract
import app.banner.action.OnBannerClicked
import app.banner.action.OnCalendarActionClicked
import app.calendar.ui.CalendarEvent
import app.bravelin.ScreenEvent
import helpers.NavigationHelper
import insets.InsetsBuilder
import insets.TypeConfig
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.queue.operation.NavigationAction
import screenbinding.CardBinding
import app.settings3.Marker
import app.stack.model.MessageBase
import app.stack.model.MessageEmpty
import app.stack.model.MessageWithValue
import ui.map.MapViewBinding
import ui.map.RecyclerContainerBinding
import ui.map.StoreLocatorBinding
import ui.map.StoreLocatorItemBinding
import talmetor.StorySlideBinding
import talmetor.StorySlidesPagerBinding
import viewbinding.ViewBinding
import warehousestock.BannerBinding
import warning.WarningDialogBinding
import webform.ResultEmptyObject
import webform.ResultFirstObject
import webform.ResultSecondObject
import webview.WebViewBinding

import com.bumptech.glide.c_2

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.filters.screens.holder.widget.FiltersButton
import ru.av.vkusomania.R
import ru.av.widgets.calendartimeslots.CalendarTimeSlotsView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.progressbar.ProgressBarGroup
import ru.av.widgets.stackview.views.BannerStackView
import ru.av.widgets.storeview.StoreView
import ru.av.widgets.view.NavigationBarView

/**
 * Shared function object whose behaviour is selected by [kind]: view binding lookups,
 * insetter configuration blocks and state mappers.
 */
@Suppress("UNCHECKED_CAST")
class BindingFactory(val kind: Int) : (Any) -> Any {

  /**
   * Builds a binding from the fragment's requireView(), so it must run only after the fragment's
   * view exists, or requireView throws IllegalStateException. invoke sends kinds 7, 10, 12, 13,
   * 14, 19, 20 and 27 here. Each branch queries c_2.m for its IDs in a fixed order and stops at
   * the first null. Kind 27, like any kind without its own case, falls to the web-view branch at
   * the end.
   */
  fun bindFragment(fragment: Fragment): ViewBinding {
    when (kind) {
      7 -> {
        // Both locals are assigned exactly once, on whichever branch finds the first null lookup.
        // The shared throw after the nest can then name that view. Kotlin's definite-assignment
        // check requires every path that does not return to set them.
        val resources: Resources
        val resourceId: Int
        val rootView: View = fragment.requireView()
        // Checked first. The root is cast to CoordinatorLayout only after this lookup succeeds, so
        // a missing button is reported before a wrong root type could raise ClassCastException.
        val buttonSelectPickup = c_2.m(R.id.buttonSelectPickup, rootView) as MaterialButton?
        if (buttonSelectPickup == null) {
          resources = rootView.resources
          resourceId = R.id.buttonSelectPickup
        } else {
          val root = rootView as CoordinatorLayout
          val buttonGetDirections = c_2.m(R.id.storeLocatorButtonGetDirections, rootView) as MaterialButton?
          if (buttonGetDirections == null) {
            resources = rootView.resources
            resourceId = R.id.storeLocatorButtonGetDirections
          } else {
            val filtersButton = c_2.m(R.id.storeLocatorFiltersButton, rootView) as FiltersButton?
            if (filtersButton == null) {
              resources = rootView.resources
              resourceId = R.id.storeLocatorFiltersButton
            } else {
              val frameLayoutToolbar = c_2.m(R.id.storeLocatorFrameLayoutToolbar, rootView) as FrameLayout?
              if (frameLayoutToolbar == null) {
                resources = rootView.resources
                resourceId = R.id.storeLocatorFrameLayoutToolbar
              } else {
                val imageButtonLocation = c_2.m(R.id.storeLocatorImageButtonLocation, rootView) as AppCompatImageButton?
                if (imageButtonLocation == null) {
                  resources = rootView.resources
                  resourceId = R.id.storeLocatorImageButtonLocation
                } else {
                  val imageViewBack = c_2.m(R.id.storeLocatorImageViewBack, rootView) as AppCompatImageView?
                  if (imageViewBack == null) {
                    resources = rootView.resources
                    resourceId = R.id.storeLocatorImageViewBack
                  } else {
                    val selectedStoreView = c_2.m(R.id.storeLocatorSelectedStoreView, rootView) as LinearLayout?
                    if (selectedStoreView == null) {
                      resources = rootView.resources
                      resourceId = R.id.storeLocatorSelectedStoreView
                    } else {
                      val tabLayout = c_2.m(R.id.storeLocatorTabLayout, rootView) as TabLayout?
                      if (tabLayout == null) {
                        resources = rootView.resources
                        resourceId = R.id.storeLocatorTabLayout
                      } else {
                        val viewPagerViewTypes = c_2.m(R.id.storeLocatorViewPagerViewTypes, rootView) as ViewPager2?
                        if (viewPagerViewTypes == null) {
                          resources = rootView.resources
                          resourceId = R.id.storeLocatorViewPagerViewTypes
                        } else {
                          val storeView = c_2.m(R.id.storeView, rootView) as StoreView?
                          if (storeView == null) {
                            resources = rootView.resources
                            resourceId = R.id.storeView
                          } else return StoreLocatorBinding(root,
                                  buttonSelectPickup,
                                  buttonGetDirections, filtersButton,
                                  frameLayoutToolbar,
                                  imageButtonLocation, imageViewBack,
                                  selectedStoreView,
                                  tabLayout,
                                  viewPagerViewTypes, storeView)
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached only when some lookup returned null. getResourceName turns the integer ID into
        // its package:type/entry name for the message, so a missing storeView is reported by name
        // rather than as a raw number.
        val name = resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
      }
      // Needs only the stores list. The root is cast to FrameLayout only once the list is found.
      10 -> {
        val rootView: View = fragment.requireView()
        val recyclerViewStores = c_2.m(R.id.storeLocatorRecyclerViewStores, rootView) as AvRecyclerView?
        if (recyclerViewStores == null) {
          val resources = rootView.resources
          val name =
                  resources.getResourceName(R.id.storeLocatorRecyclerViewStores)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        return RecyclerContainerBinding(rootView as FrameLayout, recyclerViewStores)
      }
      // Map screen. A null map view fails with NullPointerException before the CoordinatorLayout
      // cast is attempted.
      12 -> {
        val rootView: View = fragment.requireView()
        val mapView = c_2.m(R.id.storeLocatorMapView, rootView) as MapView?
        if (mapView == null) {
          val resources = rootView.resources
          val name = resources.getResourceName(R.id.storeLocatorMapView)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        return MapViewBinding(rootView as CoordinatorLayout, mapView)
      }
      13 -> {
        val rootView: View = fragment.requireView()
        // Unlike kind 12, the root cast runs before the lookup. A root that is not a
        // CoordinatorLayout therefore fails with ClassCastException even if the pager exists.
        val root = rootView as CoordinatorLayout
        val viewPagerSlides = c_2.m(R.id.viewPagerSlides, rootView) as ViewPager2?
        if (viewPagerSlides == null) {
          val resources = rootView.resources
          val name = resources.getResourceName(R.id.viewPagerSlides)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        return StorySlidesPagerBinding(root,
                viewPagerSlides)
      }
      // Sixteen IDs are looked up in order, from buttonAction through textTitle, and the first
      // null one ends the chain.
      14 -> {
        val resources: Resources
        val resourceId: Int
        val rootView: View = fragment.requireView()
        val buttonAction = c_2.m(R.id.buttonAction, rootView) as MaterialButton?
        if (buttonAction == null) {
          resources = rootView.resources
          resourceId = R.id.buttonAction
        } else {
          val contentLayout = c_2.m(R.id.constraintLayoutContentTalmeTor, rootView) as ConstraintLayout?
          if (contentLayout == null) {
            resources = rootView.resources
            resourceId = R.id.constraintLayoutContentTalmeTor
          } else {
            // The CoordinatorLayout cast comes after the first two lookups. A missing buttonAction
            // or content layout is reported before the root type is checked.
            val root = rootView as CoordinatorLayout
            val guidelineBottom = c_2.m(R.id.guidelineBottom, rootView) as Guideline?
            if (guidelineBottom == null) {
              resources = rootView.resources
              resourceId = R.id.guidelineBottom
            } else {
              val guidelineEnd = c_2.m(R.id.guidelineEnd, rootView) as Guideline?
              if (guidelineEnd == null) {
                resources = rootView.resources
                resourceId = R.id.guidelineEnd
              } else {
                val guidelineStart = c_2.m(R.id.guidelineStart, rootView) as Guideline?
                if (guidelineStart == null) {
                  resources = rootView.resources
                  resourceId = R.id.guidelineStart
                } else {
                  val imageClose = c_2.m(R.id.imageClose, rootView) as AppCompatImageView?
                  if (imageClose == null) {
                    resources = rootView.resources
                    resourceId = R.id.imageClose
                  } else {
                    val imageViewContent = c_2.m(R.id.imageViewContent, rootView) as AppCompatImageView?
                    if (imageViewContent == null) {
                      resources = rootView.resources
                      resourceId = R.id.imageViewContent
                    } else {
                      val layoutGradient = c_2.m(R.id.layoutGradient, rootView) as FrameLayout?
                      if (layoutGradient == null) {
                        resources = rootView.resources
                        resourceId = R.id.layoutGradient
                      } else {
                        val layoutLeftClick = c_2.m(R.id.layoutLeftClick, rootView) as FrameLayout?
                        if (layoutLeftClick == null) {
                          resources = rootView.resources
                          resourceId = R.id.layoutLeftClick
                        } else {
                          val layoutProgressStub = c_2.m(R.id.layoutProgressStub, rootView) as FrameLayout?
                          if (layoutProgressStub == null) {
                            resources = rootView.resources
                            resourceId = R.id.layoutProgressStub
                          } else {
                            val layoutRightClick = c_2.m(R.id.layoutRightClick, rootView) as FrameLayout?
                            if (layoutRightClick == null) {
                              resources = rootView.resources
                              resourceId = R.id.layoutRightClick
                            } else {
                              val playerViewContent = c_2.m(R.id.playerViewContent, rootView) as PlayerView?
                              if (playerViewContent == null) {
                                resources = rootView.resources
                                resourceId = R.id.playerViewContent
                              } else {
                                // The web-view branch also uses R.id.progressBar but casts it to
                                // CircularProgressIndicator. Here the same ID must resolve to a
                                // ProgressBar.
                                val progressBar = c_2.m(R.id.progressBar, rootView) as ProgressBar?
                                if (progressBar == null) {
                                  resources = rootView.resources
                                  resourceId = R.id.progressBar
                                } else {
                                  val progressBarGroup = c_2.m(R.id.progressBarGroup, rootView) as ProgressBarGroup?
                                  if (progressBarGroup == null) {
                                    resources = rootView.resources
                                    resourceId = R.id.progressBarGroup
                                  } else {
                                    val textDescription = c_2.m(R.id.textDescription, rootView) as AppCompatTextView?
                                    if (textDescription == null) {
                                      resources = rootView.resources
                                      resourceId = R.id.textDescription
                                    } else {
                                      val textTitle = c_2.m(R.id.textTitle, rootView) as AppCompatTextView?
                                      if (textTitle == null) {
                                        resources = rootView.resources
                                        resourceId = R.id.textTitle
                                      } else return StorySlideBinding(root,
                                              buttonAction,
                                              contentLayout, imageClose,
                                              imageViewContent,
                                              layoutLeftClick, layoutProgressStub,
                                              layoutRightClick,
                                              playerViewContent, progressBar,
                                              progressBarGroup,
                                              textDescription, textTitle)
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Example: if playerViewContent is absent, the eleven lookups before it pass and
        // resourceId becomes R.id.playerViewContent. The message names that ID, and progressBar
        // onward are never queried.
        val name = resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
      }
      // Banner screen. The stack view, the timeslot calendar and a background view are required,
      // and the root must be a ConstraintLayout at the return.
      19 -> {
        val resources: Resources
        val resourceId: Int
        val rootView: View = fragment.requireView()
        val bannerStackView = c_2.m(R.id.bannerStackView, rootView) as BannerStackView?
        if (bannerStackView == null) {
          resources = rootView.resources
          resourceId = R.id.bannerStackView
        } else {
          val calendarView = c_2.m(R.id.calendarViewTimeslotsWarehouseStock, rootView) as CalendarTimeSlotsView?
          if (calendarView == null) {
            resources = rootView.resources
            resourceId = R.id.calendarViewTimeslotsWarehouseStock
          } else {
            // No cast is applied, so any non-null result is accepted for the background, whatever
            // its class.
            val layoutBackground = c_2.m(R.id.layoutBackground, rootView)
            if (layoutBackground == null) {
              resources = rootView.resources
              resourceId = R.id.layoutBackground
            } else return BannerBinding(rootView as ConstraintLayout, bannerStackView,
                    calendarView, layoutBackground)
          }
        }
        val name = resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
      }
      // Warning dialog. Five IDs are checked in order, starting with the negative button, and the
      // ConstraintLayout root cast happens only at the return.
      20 -> {
        val resources: Resources
        val resourceId: Int
        val rootView: View = fragment.requireView()
        val buttonNegative = c_2.m(R.id.buttonNegative, rootView) as MaterialButton?
        if (buttonNegative == null) {
          resources = rootView.resources
          resourceId = R.id.buttonNegative
        } else {
          val buttonPositive = c_2.m(R.id.buttonPositive, rootView) as MaterialButton?
          if (buttonPositive == null) {
            resources = rootView.resources
            resourceId = R.id.buttonPositive
          } else {
            val textDescription = c_2.m(R.id.textDescription, rootView) as AppCompatTextView?
            if (textDescription == null) {
              resources = rootView.resources
              resourceId = R.id.textDescription
            } else {
              val textTitle = c_2.m(R.id.textTitle, rootView) as AppCompatTextView?
              if (textTitle == null) {
                resources = rootView.resources
                resourceId = R.id.textTitle
              } else {
                val warningImageView = c_2.m(R.id.warningImageView, rootView) as AppCompatImageView?
                if (warningImageView == null) {
                  resources = rootView.resources
                  resourceId = R.id.warningImageView
                } else return WarningDialogBinding(rootView as ConstraintLayout,
                        buttonNegative,
                        buttonPositive, textDescription, textTitle,
                        warningImageView)
              }
            }
          }
        }
        // Shared failure point for the five dialog lookups. For example, with buttonPositive
        // missing, the message names R.id.buttonPositive and the later IDs are not checked.
        val name = resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
      }
      else -> {
        // Reached for kind 27 and for every kind without its own case. It needs six views and
        // builds the web-view screen binding.
        val resources: Resources
        val resourceId: Int
        val rootView: View = fragment.requireView()
        val appBarWebView = c_2.m(R.id.appBarWebView, rootView) as AppBarLayout?
        if (appBarWebView == null) {
          resources = rootView.resources
          resourceId = R.id.appBarWebView
        } else {
          // The root is cast to ConstraintLayout only after appBarWebView is found.
          val root = rootView as ConstraintLayout
          val braveLinView = c_2.m(R.id.braveLinView, rootView) as BraveLinView?
          if (braveLinView == null) {
            resources = rootView.resources
            resourceId = R.id.braveLinView
          } else {
            val navigationBarView = c_2.m(R.id.navigationBarView, rootView) as NavigationBarView?
            if (navigationBarView == null) {
              resources = rootView.resources
              resourceId = R.id.navigationBarView
            } else {
              val overlayView = c_2.m(R.id.overlayView, rootView) as FrameLayout?
              if (overlayView == null) {
                resources = rootView.resources
                resourceId = R.id.overlayView
              } else {
                val progressBar = c_2.m(R.id.progressBar, rootView) as CircularProgressIndicator?
                if (progressBar == null) {
                  resources = rootView.resources
                  resourceId = R.id.progressBar
                } else {
                  val webView = c_2.m(R.id.webView, rootView) as WebView?
                  if (webView == null) {
                    resources = rootView.resources
                    resourceId = R.id.webView
                  } else return WebViewBinding(root, appBarWebView,
                          braveLinView,
                          navigationBarView, overlayView, progressBar, webView)
                }
              }
            }
          }
        }
        // Names the first of the six web-view IDs that returned null.
        val name = resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
      }
    }
  }

  /**
   * Builds a binding from a RecyclerView item view. Kind 0 yields a CardBinding, and every other
   * kind, in practice 11 from invoke, yields a StoreLocatorItemBinding. A ViewHolder cannot be
   * created with a null itemView, so unlike bindFragment there is no lifecycle precondition.
   */
  fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ViewBinding {
    when (kind) {
      0 -> {
        val rootView = viewHolder.itemView
        // Kind 0 checks six IDs one at a time, each with its own throw, rather than through a
        // shared resources/resourceId pair. All six must be present for the CardBinding to be
        // built.
        val id = R.id.stampWarningDescription
        val stampWarningDescription = c_2.m(id, rootView) as TextView?
        if (stampWarningDescription == null) {
          val resources = rootView.resources
          val name = resources.getResourceName(id)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val guidelineBottom = c_2.m(R.id.stampWarningGuidelineBottom, rootView) as Guideline?
        if (guidelineBottom == null) {
          val resources = rootView.resources
          val name =
                  resources.getResourceName(R.id.stampWarningGuidelineBottom)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val guidelineEnd = c_2.m(R.id.stampWarningGuidelineEnd, rootView) as Guideline?
        if (guidelineEnd == null) {
          val resources = rootView.resources
          val name = resources.getResourceName(R.id.stampWarningGuidelineEnd)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val guidelineStart = c_2.m(R.id.stampWarningGuidelineStart, rootView) as Guideline?
        if (guidelineStart == null) {
          val resources = rootView.resources
          val name = resources.getResourceName(R.id.stampWarningGuidelineStart)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val guidelineTop = c_2.m(R.id.stampWarningGuidelineTop, rootView) as Guideline?
        if (guidelineTop == null) {
          val resources = rootView.resources
          val name = resources.getResourceName(R.id.stampWarningGuidelineTop)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val stampWarningIcon = c_2.m(R.id.stampWarningIcon, rootView) as AppCompatImageView?
        if (stampWarningIcon == null) {
          val resources = rootView.resources
          val name = resources.getResourceName(R.id.stampWarningIcon)
          throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The item view must be a MaterialCardView. Otherwise this cast throws ClassCastException
        // after every lookup has already passed.
        return CardBinding(rootView as MaterialCardView, stampWarningDescription)
      }
      else -> {
        // Same single-assignment pattern as bindFragment: the first missing of three IDs sets
        // these and skips the return.
        val resources: Resources
        val resourceId: Int
        val rootView = viewHolder.itemView
        // This is the same ID the store locator fragment (kind 7) checks first, and both places
        // cast it to MaterialButton.
        val buttonSelectPickup = c_2.m(R.id.buttonSelectPickup, rootView) as MaterialButton?
        if (buttonSelectPickup == null) {
          resources = rootView.resources
          resourceId = R.id.buttonSelectPickup
        } else {
          val buttonListItemAction = c_2.m(R.id.storeLocatorMaterialButtonListItemAction, rootView) as MaterialButton?
          if (buttonListItemAction == null) {
            resources = rootView.resources
            resourceId = R.id.storeLocatorMaterialButtonListItemAction
          } else {
            val storeView = c_2.m(R.id.storeLocatorStoreView, rootView) as StoreView?
            if (storeView == null) {
              resources = rootView.resources
              resourceId = R.id.storeLocatorStoreView
            } else return StoreLocatorItemBinding(rootView as ConstraintLayout,
                    buttonSelectPickup,
                    buttonListItemAction, storeView)
          }
        }
        // For example, a missing storeLocatorStoreView leaves the two earlier lookups satisfied
        // and names R.id.storeLocatorStoreView here.
        val name = resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
      }
    }
  }

  /**
   * Applies a fixed argument set to a TypeConfig. invoke calls this for kinds 1, 3, 5, 8, 17, 21
   * and 23, and configureInsets reaches it indirectly through the companion type-config instances.
   * Kinds 1 and 8 call applyAllFlags with identical arguments. Kinds 3, 5, 17 and the else branch
   * (23) call applyFlags(false, true, 119).
   */
  fun configureType(config: TypeConfig) {
    when (kind) {
      1 -> TypeConfig.applyAllFlags(config, false, true, false, false, false, 119)
      3 -> TypeConfig.applyFlags(config, false, true, 119)
      5 -> TypeConfig.applyFlags(config, false, true, 119)
      8 -> TypeConfig.applyAllFlags(config, false, true, false, false, false, 119)
      17 -> TypeConfig.applyFlags(config, false, true, 119)
      // Kind 21 is the only case that passes true, false as its leading flags and 125 as the last
      // argument.
      21 -> TypeConfig.applyAllFlags(config, true, false, false, false, false, 125)
      else -> TypeConfig.applyFlags(config, false, true, 119)
    }
  }

  /**
   * Passes a companion instance to InsetsBuilder.type as the TypeConfig block. This works because
   * each instance is an (Any) -> Any whose kind routes to configureType, and the unchecked cast is
   * why the class suppresses UNCHECKED_CAST. Kind 24 and other unlisted kinds take the else path
   * with true, false, false, typeConfigDefault (kind 23) and 254.
   */
  fun configureInsets(builder: InsetsBuilder) {
    when (kind) {
      // Trace: typeConfigFirst has kind 1, so when the builder runs this block it ends in
      // applyAllFlags(config, false, true, false, false, false, 119).
      2 -> InsetsBuilder.type(builder, false, true, false, typeConfigFirst as (TypeConfig) -> Unit, 253)
      4 -> InsetsBuilder.type(builder, false, true, false, typeConfigSecond as (TypeConfig) -> Unit, 253)
      6 -> InsetsBuilder.type(builder, false, true, false, typeConfigThird as (TypeConfig) -> Unit, 253)
      9 -> InsetsBuilder.type(builder, false, true, false, typeConfigFourth as (TypeConfig) -> Unit, 253)
      18 -> InsetsBuilder.type(builder, false, true, false, typeConfigFifth as (TypeConfig) -> Unit, 253)
      // Only kind 22 sets the third flag instead of the second and passes 251. Its block,
      // typeConfigSixth (kind 21), is also the only one that ends in 125.
      22 -> InsetsBuilder.type(builder, false, false, true, typeConfigSixth as (TypeConfig) -> Unit, 251)
      else -> InsetsBuilder.type(builder, true, false, false, typeConfigDefault as (TypeConfig) -> Unit, 254)
    }
  }

  /**
   * Single entry point when an instance is used as a function. The argument is cast first, so a
   * mismatch throws ClassCastException before any work is done. Configuration kinds return Unit,
   * binding kinds return the built ViewBinding, and mapping kinds return a result object.
   */
  override fun invoke(p1: Any): Any {
    when (kind) {
      0 -> {
        // Kinds 0 and 11 both land in bindViewHolder, which splits them again by kind.
        val holder = p1 as RecyclerView.ViewHolder
        return bindViewHolder(holder)
      }
      1 -> {
        // Every configuration kind returns Unit after mutating the config, so callers get no value
        // back.
        val config = p1 as TypeConfig
        configureType(config)
        return Unit
      }
      2 -> {
        val config = p1 as InsetsBuilder
        configureInsets(config)
        return Unit
      }
      3 -> {
        val config = p1 as TypeConfig
        configureType(config)
        return Unit
      }
      4 -> {
        val config = p1 as InsetsBuilder
        configureInsets(config)
        return Unit
      }
      5 -> {
        val config = p1 as TypeConfig
        configureType(config)
        return Unit
      }
      6 -> {
        val config = p1 as InsetsBuilder
        configureInsets(config)
        return Unit
      }
      7 -> {
        // All fragment kinds share bindFragment, which picks the layout by this same kind.
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      8 -> {
        val config = p1 as TypeConfig
        configureType(config)
        return Unit
      }
      9 -> {
        val config = p1 as InsetsBuilder
        configureInsets(config)
        return Unit
      }
      10 -> {
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      11 -> {
        val holder = p1 as RecyclerView.ViewHolder
        return bindViewHolder(holder)
      }
      12 -> {
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      13 -> {
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      14 -> {
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      15 -> {
        val event = p1 as CalendarEvent
        // A new OnCalendarActionClicked wrapping the event is created on every call.
        return OnCalendarActionClicked(event)
      }
      16 -> {
        // The when has no else, so MessageEmpty and MessageWithValue must cover every MessageBase.
        // An empty message maps to the shared BannerStackPreparedForInteract object, and a valued
        // one to OnBannerClicked carrying that value.
        val message = p1 as MessageBase
        return when (message) {
          is MessageEmpty -> BannerStackPreparedForInteract
          is MessageWithValue -> OnBannerClicked(message.value)
        }
      }
      17 -> {
        val config = p1 as TypeConfig
        configureType(config)
        return Unit
      }
      18 -> {
        val config = p1 as InsetsBuilder
        configureInsets(config)
        return Unit
      }
      19 -> {
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      20 -> {
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      21 -> {
        val config = p1 as TypeConfig
        configureType(config)
        return Unit
      }
      22 -> {
        val config = p1 as InsetsBuilder
        configureInsets(config)
        return Unit
      }
      23 -> {
        val config = p1 as TypeConfig
        configureType(config)
        return Unit
      }
      24 -> {
        val config = p1 as InsetsBuilder
        configureInsets(config)
        return Unit
      }
      25 -> {
        // Exhaustive over ActionBase: ActionDefault maps to ResultSecondObject and ActionFirst to
        // ResultFirstObject. A new ActionBase subtype would stop this when from compiling until it
        // is mapped.
        val action = p1 as ActionBase
        return when (action) {
          ActionDefault -> ResultSecondObject
          ActionFirst -> ResultFirstObject
        }
      }
      26 -> {
        val event = p1 as ScreenEvent
        // Every ScreenEvent yields the same ResultEmptyObject, whatever it contains.
        return when (event) {
          is ScreenEvent -> ResultEmptyObject
        }
      }
      27 -> {
        val fragment = p1 as Fragment
        return bindFragment(fragment)
      }
      28 -> {
        val value = p1 as Marker
        // Hands the marker to NavigationHelper.handle for its side effect and returns Unit.
        NavigationHelper.handle(value)
        return Unit
      }
      else -> {
        // Kind 29 (listMapper) and any other unlisted kind arrive here. The argument must be a
        // NavigationAction, and its name is returned.
        val action = p1 as NavigationAction
        return action.name
      }
    }
  }

  companion object {
    /**
     * Kind 1, and the block that topInsetsConfig hands to InsetsBuilder.type.
     */
    @JvmField
    val typeConfigFirst = BindingFactory(1)

    /**
     * Kind 2: configureInsets passes typeConfigFirst with false, true, false and 253.
     */
    @JvmField
    val topInsetsConfig = BindingFactory(2)

    /**
     * Kind 3, the block for bottomInsetsConfig, which ends in applyFlags(false, true, 119).
     */
    @JvmField
    val typeConfigSecond = BindingFactory(3)

    /**
     * Kind 4: uses typeConfigSecond with the same flags and 253.
     */
    @JvmField
    val bottomInsetsConfig = BindingFactory(4)

    /**
     * Kind 5, the block for sideInsetsConfig.
     */
    @JvmField
    val typeConfigThird = BindingFactory(5)

    /**
     * Kind 6: uses typeConfigThird with 253.
     */
    @JvmField
    val sideInsetsConfig = BindingFactory(6)

    /**
     * Kind 8, the block for bottomInsetsSecond, which ends in the same applyAllFlags call as kind
     * 1.
     */
    @JvmField
    val typeConfigFourth = BindingFactory(8)

    /**
     * Kind 9: uses typeConfigFourth with 253.
     */
    @JvmField
    val bottomInsetsSecond = BindingFactory(9)

    /**
     * Kind 15: maps a CalendarEvent to OnCalendarActionClicked.
     */
    @JvmField
    val stateMapper = BindingFactory(15)

    /**
     * Kind 16: maps a MessageBase to a banner action.
     */
    @JvmField
    val viewMapper = BindingFactory(16)

    /**
     * Kind 17, the block for lowerInsetsConfig.
     */
    @JvmField
    val typeConfigFifth = BindingFactory(17)

    /**
     * Kind 18: uses typeConfigFifth with 253.
     */
    @JvmField
    val lowerInsetsConfig = BindingFactory(18)

    /**
     * Kind 21, the block for navigationInsetsConfig, with leading flags true, false and 125.
     */
    @JvmField
    val typeConfigSixth = BindingFactory(21)

    /**
     * Kind 22: uses typeConfigSixth with false, false, true and 251.
     */
    @JvmField
    val navigationInsetsConfig = BindingFactory(22)

    /**
     * Kind 23: configureType has no case for it, so it takes the else branch, applyFlags(false,
     * true, 119). It is the block for allInsetsConfig.
     */
    @JvmField
    val typeConfigDefault = BindingFactory(23)

    /**
     * Kind 24: reaches the else branch of configureInsets with typeConfigDefault and 254.
     */
    @JvmField
    val allInsetsConfig = BindingFactory(24)

    /**
     * Kind 25: maps ActionBase values to result objects.
     */
    @JvmField
    val selectionMapper = BindingFactory(25)

    /**
     * Kind 26: maps any ScreenEvent to ResultEmptyObject.
     */
    @JvmField
    val actionMapper = BindingFactory(26)

    /**
     * Kind 28: forwards a Marker to NavigationHelper.handle.
     */
    @JvmField
    val pageMapper = BindingFactory(28)

    /**
     * Kind 29: returns a NavigationAction's name through the else branch of invoke.
     */
    @JvmField
    val listMapper = BindingFactory(29)
  }
}
