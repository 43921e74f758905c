package app.favorites

import android.content.Context

class FavoritesResources(private val context: Context) {

}
