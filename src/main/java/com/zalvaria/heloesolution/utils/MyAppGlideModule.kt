/*
 * Registers a Glide loader that turns a MyImageModel into its URL string and hands the fetch to
 * Glide's own GlideUrl loader, which yields an InputStream. GlideApp, generated from this module,
 * makes the loader available to calls such as the adapter's image load.
 */
package com.zalvaria.heloesolution.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.zalvaria.heloesolution.glideRules.MyImageModel
import java.io.InputStream

/**
 * The app's Glide module: Glide's compiler generates GlideApp from it. MyImageModel is fetched
 * through Glide's URL loader.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule() {
    /**
     * Runs once when Glide initialises; append places this loader after Glide's built-in ones.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(MyImageModel::class.java, InputStream::class.java, object : ModelLoaderFactory<MyImageModel, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<MyImageModel, InputStream> =
                object : BaseGlideUrlLoader<MyImageModel>(multiFactory.build(GlideUrl::class.java, InputStream::class.java)) {
                    // The size requested by Glide is ignored; the same URL is fetched for every
                    // target size.
                    override fun getUrl(model: MyImageModel, width: Int, height: Int, options: Options): String? = model.url

                    // Every MyImageModel is accepted, including one whose url is null.
                    override fun handles(model: MyImageModel) = true
                }

            // The factory holds no resources, so there is nothing to release.
            override fun teardown() {}
        })
    }
}
