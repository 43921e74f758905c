/*
 * Cart error with a fixed message saying the cart cannot be restored because it was already
 * cleared on the server.
 */
package ru.av.domain.entities.exception

class CartCanNotBeRestoredException : CartException(message = "Корзина не может быть восстановлена, поскольку уже очищена на сервере.")
