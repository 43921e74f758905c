/*
 * Domain error whose message names the two types and an optional reason. For "A", "B" and no
 * reason it reads "Can not map A to B ;", and with reason x it reads "Can not map A to B because
 * of x;".
 */
package ru.av.domain.entities.exception

class MappingException(
    sourceTypeName: String,
    resultTypeName: String,
    reason: String? = null,
) : AvDomainException(
    message = buildString {
        append("Can not map $sourceTypeName to $resultTypeName ")
        append(reason?.let { "because of $it" } ?: "")
        append(";")
    },
)
