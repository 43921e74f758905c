package ru.av.core.imageloader

import com.bumptech.glide.module.AppGlideModule

/**
 * Declares no members, so all behaviour comes from the AppGlideModule superclass.
 */
class GlideConfigurationModule: AppGlideModule()
