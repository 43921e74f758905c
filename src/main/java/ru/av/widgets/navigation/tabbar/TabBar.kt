/*
 * A TabLayout whose tabs each carry an inflated custom text view, styled with one of three text
 * appearances read from the TabBar attributes at construction. bindViewPager ties the bar to a
 * ViewPager2 through TabLayoutMediator, labelling and styling each tab as it is created, and adds
 * a TabSelectedListener built with this bar. The current tab is selected again after every layout
 * pass.
 */
package ru.av.widgets.navigation.tabbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.av.vkusomania.R
import styleables.TabLayoutStyleable
import tabbar.CustomTab
import tabbar.TabBarStyleable
import tabbar.TabSelectedListener

class TabBar @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
) : TabLayout(context, attrs, 0) {

    lateinit var customTabs: Array<CustomTab>

    /**
     * When set, replaces the text color of each styled tab.
     */
    var tabCustomViewTextColorsOverride: ColorStateList? = null

    @StyleRes
    private var selectedTabStyle: Int = R.style.Text_Roboto_Bold_Title_S_Selected_Tab

    @StyleRes
    private var unselectedTabStyle: Int = R.style.Text_Roboto_Regular_Body_S_Unselected_Tab

    @StyleRes
    private var disabledTabStyle: Int = R.style.Text_Roboto_Regular_Body_S_Disabled_Tab

    init {
        // Indices 1, 2 and 0 give the selected, unselected and disabled appearances; a missing one
        // keeps the built-in style.
        val typedArray = context.obtainStyledAttributes(
            attrs, TabBarStyleable.TabBar,
            DEFAULT_STYLE_RES,
            DEFAULT_STYLE_RES
        )
        if (typedArray.hasValue(1)) {
            selectedTabStyle =
                typedArray.getResourceId(1, R.style.Text_Roboto_Bold_Title_S_Selected_Tab)
        } else {
            selectedTabStyle = R.style.Text_Roboto_Bold_Title_S_Selected_Tab
        }
        if (typedArray.hasValue(2)) {
            unselectedTabStyle =
                typedArray.getResourceId(2, R.style.Text_Roboto_Regular_Body_S_Unselected_Tab)
        } else {
            unselectedTabStyle = R.style.Text_Roboto_Regular_Body_S_Unselected_Tab
        }
        if (typedArray.hasValue(0)) {
            disabledTabStyle =
                typedArray.getResourceId(0, R.style.Text_Roboto_Regular_Body_S_Disabled_Tab)
        } else {
            disabledTabStyle = R.style.Text_Roboto_Regular_Body_S_Disabled_Tab
        }
        typedArray.recycle()
    }

    /**
     * Each tab, including those the mediator creates, gets custom_tab inflated into its TabView
     * without attaching, and the bar's own padding is reset from the TabLayout attributes every
     * time.
     */
    override fun newTab(): Tab {
        val tab: Tab = super.newTab()
        tab.setCustomView(
            LayoutInflater.from(tab.view.context)
                .inflate(R.layout.custom_tab, tab.view, false)
        )
        context?.let {
            val typedArray = it.obtainStyledAttributes(
                attrs, TabLayoutStyleable.TabLayout,
                0, 0
            )
            setPadding(
                typedArray.getDimensionPixelSize(19, 0), // left padding
                typedArray.getDimensionPixelSize(20, 0), // top padding
                typedArray.getDimensionPixelSize(18, 0), // right padding
                typedArray.getDimensionPixelSize(17, 0) // bottom padding
            )
            typedArray.recycle()
        }

        return tab
    }

    /**
     * Disabled wins over selected: styleTab(false, true) picks disabledTabStyle. The color
     * override is set after the appearance so it takes the appearance's place. Custom views that
     * are not AppCompatTextView are left alone.
     */
    fun Tab.styleTab(enabled: Boolean, selected: Boolean) {
        (this.customView as? AppCompatTextView)?.apply {
            setTextAppearance(
                if (!enabled) {
                    disabledTabStyle
                } else if (selected) {
                    selectedTabStyle
                } else {
                    unselectedTabStyle
                }
            )
            tabCustomViewTextColorsOverride?.let { colors ->
                setTextColor(colors)
            }
        }
    }

    fun bindViewPager(viewPager: ViewPager2, labels: List<String>, defaultPosition: Int = 0) {
        // Binds only when the adapter's item count equals the label count; a null adapter, or 3
        // pages with 2 labels, makes the call do nothing. Only the tab at defaultPosition starts
        // with the selected style.
        if (viewPager.adapter?.itemCount == labels.size){
            TabLayoutMediator(
                this@TabBar,
                viewPager
            ) { tab, position ->
                (tab.customView as? AppCompatTextView)?.text = labels[position]
                tab.styleTab(true, position == defaultPosition)
            }.attach()

            addOnTabSelectedListener(
                TabSelectedListener(
                    this,
                    null
                )
            )

            // Jumps to defaultPosition without smooth scrolling.
            viewPager.setCurrentItem(defaultPosition, false)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Re-selects the current tab with the indicator update flag after each layout.
        val selected = getTabAt(selectedTabPosition)
        selectTab(selected, true)
    }

    companion object {
        @JvmStatic
        private val DEFAULT_STYLE_RES = 0
    }
}
