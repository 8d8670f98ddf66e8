/*
 * Fetches bitmaps by URL on a pool of three worker threads, caches each result per URL, and posts
 * it to the main thread to set on its ImageView. DisplayImage first records which URL each view
 * last asked for, and the posted step checks that record, so a late image never replaces a newer
 * request. Entries leave the cache only through clearCache.
 */
package com.tellanor.karachikingtreasurhunt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the main thread, keeps them in a memory cache and sets them on their
 * views. A view reused for another URL before its image arrives keeps the newer one.
 */
public class ImageLoader {

    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Weak keys let a view that is gone drop out of the map; each value is the URL that view last
     * asked for.
     */
    private final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Static, so every ImageLoader shares the same three threads.
     */
    private static final ExecutorService loaders = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept.
     */
    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // On a null or empty URL the view keeps whatever it already shows.
        if (url == null || url.length() == 0) {
            return;
        }
        // Recorded before the cache check, so even a cache hit overrides a load still running for
        // this view.
        views.put(imageView, url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        loaders.execute(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // A null from undecodable data is stored too, but it reads back as a miss, so
                    // the next call fetches again.
                    cache.put(url, bitmap);
                    handler.post(new Runnable() {
                        public void run() {
                            // Checked on the main thread at delivery time: if the view has since
                            // been given another URL, this bitmap stays cached but is not shown.
                            if (url.equals(views.get(imageView))) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed fetch caches nothing and leaves the view unchanged, so a later call
                    // retries.
                    e.printStackTrace();
                }
            }
        });
    }

    public void clearCache() {
        cache.clear();
    }
}
