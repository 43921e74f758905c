package cookies.store

import okhttp3.Cookie

class CookieStore {
    val cookies = HashSet<Cookie>()

    /**
     * Incoming cookies replace stored ones with a matching name; an empty list changes nothing.
     */
    fun updateCookies(cookies: List<Cookie>) {
        val removeList = ArrayList<Cookie>()

        for (cookie in cookies) {
            for (oldCookie in this.cookies) {
                if (oldCookie.name == cookie.name) {
                    removeList.add(oldCookie)
                }
            }
        }

        // Removal comes first so the incoming cookie wins.
        this.cookies.removeAll(removeList)
        this.cookies.addAll(cookies)
    }
}
