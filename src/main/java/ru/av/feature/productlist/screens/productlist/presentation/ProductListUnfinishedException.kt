/*
 * Exception type for an unfinished product list, carrying no message or cause.
 */
package ru.av.feature.productlist.screens.productlist.presentation

internal class ProductListUnfinishedException : Exception()
