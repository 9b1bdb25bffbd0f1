/*
 * An AppGlideModule with an empty body, so Glide keeps its default configuration for the whole
 * app.
 */
package com.app.nobrokerhood.app;

public class MyGlide extends com.bumptech.glide.module.AppGlideModule {
}
