package push

import android.app.Notification
import app.module.Effect

/**
 * Отображает пуш-уведомления
 *
 * @property notification Содержимое нотификации
 */
data class PublishNotification(val notification: Notification) : Effect
