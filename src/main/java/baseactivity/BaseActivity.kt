package baseactivity

/** The activity base that hosts the router: NavHostActivity under the name RootActivity uses. */
typealias BaseActivity = app.nav.NavHostActivity
