/*
 * Extends AppGlideModule without overriding anything, so Glide keeps its defaults.
 */
package com.beltenor.baselib.common.other;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
