/*
 * Two unrelated functions share one class, chosen by id. With id 0 the function takes the feed
 * screen state and pushes back, through the view model, a copy with every themes collection widget
 * marked loading. Any other id turns ShortPrivileges into a flat display list of tier headers and
 * mapped privileges. For that id, state holds a tier name, deps a PrivilegesUiMapper, and index is
 * passed to each privilege mapping.
 */
package app.main.actions

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import privilegemapper.PrivilegesUiMapper
import privileges.ShortPrivileges
import app.privilege.PrivilegeHeader
import ru.av.vkusomania.R
import app.store3.StateParcelable
import pritadex.CarouselStatus
import app.uimodels.ThemesCollectionWidgetUiModel

internal class ItemsTransformer(
  private val state : Any?,
  private val deps : Any?,
  private val index : Int,
  private val id : Int
) : Lambda<Any?>(1), Function1<Any?, Any?>{
  override fun invoke(p0 : Any?) : Any?{
    if ((this.id == 0)){
      val it : StateParcelable = p0 as StateParcelable
      if ((it is FeedFragmentState)){
        val widgetsState = it.feedState as? FeedWidgetsState
        if (widgetsState != null) {
          // Every themes collection is switched to the loading status
          val widgets = widgetsState.widgets.map { item ->
            if (item is ThemesCollectionWidgetUiModel) {
              item.copy(themesCollectionViewUiModel = item.themesCollectionViewUiModel.copy(status = CarouselStatus.LOADING))
            }
            else {
              item
            }
          }
          (state as MainFeedViewModel).updateState(it.copy(feedState = widgetsState.copy(widgets = widgets)))
        }
      }
      // Unit is returned whether or not the state was updated, so a non-feed or non-widgets state
      // is skipped silently.
      return Unit
    }
    else {
      val privileges = p0 as ShortPrivileges
      val tierName = state as String?
      val mapper = deps as PrivilegesUiMapper
      val list = ArrayList<Any>()
      // Exclusive privileges are listed only for the customer's current tier
      if (tierName == privileges.currentTier) {
        val exclusivePrivileges = privileges.exclusivePrivileges
        if (!exclusivePrivileges.isNullOrEmpty()) {
          val exclusiveTier = privileges.exclusiveTier
          if (exclusiveTier != null) {
            val header = mapper.context.getString(R.string.privilege_header_exclusive_tier_scheme)
            list.add(PrivilegeHeader(exclusiveTier, header))
          }
          exclusivePrivileges?.let { items ->
            list.addAll(items.map { mapper.privilegeMapper.mapPrivilege(it, index) })
          }
          val currentTier = privileges.currentTier
          if (currentTier != null) {
            val header = mapper.context.getString(R.string.privilege_header_current_tier_scheme)
            list.add(PrivilegeHeader(currentTier, header))
          }
        }
      }
      // Common privileges are appended in every case, after any exclusive block; a null list adds
      // nothing.
      privileges.commonPrivileges?.let { items ->
        list.addAll(items.map { mapper.privilegeMapper.mapPrivilege(it, index) })
      }
      // The result is a read-only copy, so later changes to the working list cannot reach the
      // caller.
      return list.toList()
    }
  }
}
