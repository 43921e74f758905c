package tabbar

/**
 * A screen that shows its child screens as pages under its own tab bar (the roulette game host); a child screen
 * leaves the tab bar's height free at its top.
 */
interface TabBarHost
