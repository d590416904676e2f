package com.calnetor.irejuvenation.utils.imageloader;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide configuration for the app, used to provide a generated Glide API.
 */
@com.bumptech.glide.annotation.GlideModule
public class AppGlidleModule extends AppGlideModule {
}
