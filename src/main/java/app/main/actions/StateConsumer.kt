/*
 * RxJava consumer used in two ways. With index 0 it ignores the value and marks every themes
 * collection loading through ItemsTransformer id 0. With any other index it emits the received
 * list as the products of collection id.
 */
package app.main.actions

import io.reactivex.rxjava3.functions.Consumer
import app.home.widgets.ThemesProductsCollectionUiModel

class StateConsumer(private val viewModel : MainFeedViewModel, private val id : Int, private val index : Int)
  : Consumer<Any?>{
  override fun accept(p0 : Any?) : Unit{
    if ((this.index == 0)){
      this.viewModel.transformState(ItemsTransformer(this.viewModel, this.viewModel, this.id, 0))
    }
    else {
      this.viewModel.feedState.emit(ThemesProductsCollectionUiModel(p0 as List<Any?>, this.id))
    }
  }
}
