package app.navigation

/** Selects a tab of the home screen's bottom navigation by its tag ("FORUM", "PROFILE"...). */
fun interface BottomNavigationController {
    fun selectTab(tag: String)
}
