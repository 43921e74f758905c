/*
 * Reducer that copies the state with only currentTab replaced by the given tab.
 */
package app.mainscreen

import carttab.state.MainTab

class TabStateUpdate(private val tab: MainTab, kind: Int) : (MainFragmentState) -> MainFragmentState {
    override fun invoke(state: MainFragmentState): MainFragmentState =
        state.copy(currentTab = tab)
}
