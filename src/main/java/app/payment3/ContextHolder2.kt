package app.payment3

import android.content.Context

/**
 * Класс, который хранит в себе [Context].
 */
public class ContextHolder2(public val context: Context) {
}
