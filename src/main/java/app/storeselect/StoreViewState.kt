package app.storeselect

import store.FormModel

/** The apply-store panel showing its store ([storeViewUiModel], the store card's model) and whether applying it runs. */
data class StoreViewState(
    val storeViewUiModel: FormModel,
    val isLoading: Boolean,
) : ViewState()
