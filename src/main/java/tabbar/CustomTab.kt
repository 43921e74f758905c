package tabbar

/** A tab that a screen puts on its [ru.av.widgets.navigation.tabbar.TabBar]; no member of it is read yet. */
class CustomTab
