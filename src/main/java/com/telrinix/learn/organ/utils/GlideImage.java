/*
 * Loads banner images through Glide at high priority, showing one fallback image both while an
 * image loads and when it fails.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImage extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.imagedownloadfail)
                .error(R.mipmap.imagedownloadfail)
                .priority(Priority.HIGH);
        // The path object must be a String; the application context means the request does not
        // follow an activity's lifecycle.
        Glide.with(context.getApplicationContext()).load((String) path).apply(options).into(imageView);

    }

}
