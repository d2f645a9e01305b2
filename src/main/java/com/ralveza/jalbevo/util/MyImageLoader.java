/*
 * Loads banner images through Glide into an ImageView with the scale type given at construction.
 * Corners are rounded only when that scale type is FIT_CENTER.
 */
package com.ralveza.jalbevo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载方案
 */

public class MyImageLoader extends ImageLoader {

  ImageView.ScaleType scaleType;

  public MyImageLoader(ImageView.ScaleType scaleType) {
    this.scaleType = scaleType;
  }

  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
    imageView.setScaleType(scaleType);
    //圆角图片
    RoundedCorners roundedCorners = new RoundedCorners(20);
    RequestOptions options = new RequestOptions().transform(roundedCorners);
    // The application context ties the request to the application's lifecycle rather than to a
    // single screen.
    RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).load(path);
    // Any other scale type loads the image unrounded; the 20-pixel corner transform applies only
    // here.
    if (scaleType == ImageView.ScaleType.FIT_CENTER) {
      builder = builder.apply(options);
    }
    builder.into(imageView);
  }
}
