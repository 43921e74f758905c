package app.storelocator2

import app.switchmap.order.StoreUiModel

/** Пользователь выбрал одну из точек в списке выдач */
data class OnStoreSelected(val store: StoreUiModel) : LocationEvent()
