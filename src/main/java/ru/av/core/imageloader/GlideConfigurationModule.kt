package ru.av.core.imageloader

import com.bumptech.glide.d_2

/**
 * Declares no members, so all behaviour comes from the d_2 superclass.
 */
class GlideConfigurationModule: d_2()
