/*
 * Produces a copy of a given screen state with its theme color set from event.themeColor, and the
 * kind set at construction picks the state type and field. The state arrives as Any and is cast to
 * the type for that kind. Most kinds use the data class copy, some call withThemeColor, and kind
 * 11 rewrites a nested state. Implementing both Lambda and (Any) -> Any lets one instance be
 * passed wherever a one-argument function is expected.
 */
package anniversary.details

import app.addresses.MyAddressesFragmentState
import app.bonus.BonusStatisticsState
import app.bonuses.CardsFragmentUiModel
import app.cardtype.CardThemeState
import app.cards.action.FamilyUpdate
import app.category.ui.CartViewState
import app.category2.CategoryListFragmentState
import app.cart6.CartFragmentState
import app.dispatch3.AdditionalOptionsFragmentState
import app.events4.LimitedValue
import app.favorites.ThemedState
import app.loyalty9.LoyaltyFeedFragmentState
import app.main.actions.FeedFragmentState
import app.productlist2.ProfileViewState
import app.search.SearchFragmentState
import app.stamp.StampProgramFragmentState
import app.theme.state.ThemeColorState
import app.ui.events.ProfileDataFragmentState
import bonus.account.ContentItemWrapper
import kotlin.jvm.internal.Lambda

// Applies the theme color of the event to the state of the screen selected by kind
class StateReducer(
  private val event: ContentItemWrapper,
  private val kind: Int
) : Lambda<Any>(1), (Any) -> Any {
  /**
   * Each kind must come with a state of the matching type, or the cast throws ClassCastException;
   * any kind outside 0 to 16 is treated as StampProgramFragmentState.
   */
  override fun invoke(state: Any): Any {
    return when (kind) {
      // Kind 0 makes the same change that StateConsumer applies to this screen's toolbar color.
      0 -> (state as AvAnniversaryDetailsFragmentState).copy(toolbarColor = event.themeColor)
      1 -> (state as AdditionalOptionsFragmentState).copy(themeColor = event.themeColor)
      2 -> (state as BonusStatisticsState).copy(themeColor = event.themeColor)
      3 -> (state as CartFragmentState).copy(themeColor = event.themeColor)
      // CartViewState, ThemedState, ProfileViewState and CardThemeState take the color through
      // withThemeColor rather than copy.
      4 -> (state as CartViewState).withThemeColor(event.themeColor)
      5 -> (state as CategoryListFragmentState).copy(themeColor = event.themeColor)
      6 -> (state as ThemedState).withThemeColor(event.themeColor)
      7 -> (state as ProfileViewState).withThemeColor(event.themeColor)
      8 -> (state as SearchFragmentState).copy(themeColor = event.themeColor)
      9 -> (state as FeedFragmentState).copy(themeColor = event.themeColor)
      10 -> (state as CardThemeState).withThemeColor(event.themeColor)
      // For FamilyUpdate the color goes into the nested state's backgroundColor, and the outer
      // object is copied around the new inner one.
      11 -> {
        val family = state as FamilyUpdate
        family.copy(
            state = family.state.copy(backgroundColor = event.themeColor)
        )
      }
      12 -> (state as LoyaltyFeedFragmentState).copy(themeColor = event.themeColor)
      // MyAddressesFragmentState keeps the color in a field named theme.
      13 -> (state as MyAddressesFragmentState).copy(theme = event.themeColor)
      14 -> (state as LimitedValue).withCount(event.themeColor)
      15 -> (state as ThemeColorState).copy(themeColor = event.themeColor)
      16 -> (state as ProfileDataFragmentState).copy(themeColor = event.themeColor)
      else -> (state as StampProgramFragmentState).copy(themeColor = event.themeColor)
    }
  }
}
