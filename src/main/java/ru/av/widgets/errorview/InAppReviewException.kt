/*
 * Exception with a fixed message saying ReviewInfo is not initialized.
 */
package ru.av.widgets.errorview

class InAppReviewException : Exception("ReviewInfo is not initialized!")
