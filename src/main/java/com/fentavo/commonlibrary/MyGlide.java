/*
 * Glide module that turns off manifest module parsing and sets the memory cache, the bitmap pool
 * and a disk cache when Glide builds its instance; any failure along the way is caught and
 * printed.
 */
package com.fentavo.commonlibrary;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.io.File;

public class MyGlide extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        String dir = null;
        try {
            // Makes sure the CachePath directory exists; the result of mkdirs is not checked.
            dir = CachePath.getCachePath();
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The calculator derives both sizes from the device's memory and screen, so they vary
            // from one device to another.
            MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
            int memoryCacheSize = calculator.getMemoryCacheSize();
            int bitmapPoolSize = calculator.getBitmapPoolSize();
            builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
            builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
            //定义缓存大小和位置
            int cacheSize = 100 * 1024 * 1024; // 100MB
            // getExternalCacheDir can return null when external storage is unavailable; the
            // NullPointerException is then caught, which leaves the memory cache and pool set
            // above but no custom disk cache.
            String glidePath = context.getExternalCacheDir().getPath() + File.separator + "glide";
            builder.setDiskCache(new DiskLruCacheFactory(glidePath, cacheSize));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
