/*
 * One object serves three callback interfaces, and its fields are read differently by each. b
 * treats first as a list of labels and second as a TabBar. invoke in mode 0 calls L and then z on
 * the listener. execute calls a on the source's d with index + 1.
 */
package tabs

import ru.av.widgets.navigation.tabbar.TabBar

class TabLabelBinder : t1.l_2<Any?>, m9.a_2<Any?>, ta.k_2 {
    val mode: Int
    val index: Int
    val first: Any?
    val second: Any?

    constructor(index: Int, first: q1.y0_2?, second: q1.y0_2?) {
        mode = 0
        this.index = index
        this.first = first
        this.second = second
    }

    constructor(first: Any?, second: Any?, index: Int, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
        this.index = index
    }

    override fun b(tab: ta.f_2, position: Int) {
        val labels = first as List<*>
        val tabBar = second as TabBar
        tab.b(labels[position] as CharSequence)
        // With index 2, for example, only the tab at position 2 is styled as active.
        val isActive = index == position
        tabBar.styleTab(tab, true, isActive)
    }

    override fun invoke(listener: Any?) {
        when (mode) {
            0 -> {
                val before = first as q1.y0_2
                val after = second as q1.y0_2
                val target = listener as q1.x0_2
                target.L()
                target.z(index, before, after)
            }
            else -> listener as a2.c_2
        }
    }

    override fun execute(): Any? {
        val source = first as k9.n_2
        val target = second as f9.k_2
        (source.d as k9.i_2).a(target, index + 1, false)
        return null
    }
}
