package cookies.store

import pi.w_2

class CookieStore {
    private val cookies = HashSet<w_2>()

    /**
     * Incoming cookies replace stored ones with a matching g(); an empty list changes nothing.
     */
    fun updateCookies(cookies: List<w_2>) {
        val removeList = ArrayList<w_2>()

        for (cookie in cookies) {
            for (oldCookie in this.cookies) {
                if (oldCookie.g() == cookie.g()) {
                    removeList.add(oldCookie)
                }
            }
        }

        // Removal comes first so the incoming cookie wins.
        this.cookies.removeAll(removeList)
        this.cookies.addAll(cookies)
    }
}
