/*
 * An exception whose message appends the given text to a fixed Russian prefix; a null message
 * appears as "null".
 */
package ru.av.navigation.base

class NavigationControllerNotFoundException(message: String? = null) :
    Exception("Navigation controller не найден для: $message")
