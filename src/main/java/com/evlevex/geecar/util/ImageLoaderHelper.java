/*
 * Shared instance wrapping the library's global ImageLoader: init configures it once, then
 * displayImage passes each request straight through, so init has to run before the first display.
 */
package com.evlevex.geecar.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's one entry to universal-image-loader.
 */
public class ImageLoaderHelper {

    private static final ImageLoaderHelper instance = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    /**
     * Outside production the loader writes its debug log too.
     */
    public void init(Context context, String environment) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // The literal comes first, so a null environment counts as not production and turns the
        // debug log on.
        if (!"production".equals(environment)) {
            builder.writeDebugLogs();
        }
        ImageLoader.getInstance().init(builder.build());
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        // The loader fetches and sets the image asynchronously; options tune caching and
        // placeholders per call.
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
