// Stand-in for androidx.navigation:navigation-ui-ktx (not served here; navigation-ui 2.3.5 is): the Kotlin extension
// over NavigationUI.setupWithNavController for a BottomNavigationView.
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
