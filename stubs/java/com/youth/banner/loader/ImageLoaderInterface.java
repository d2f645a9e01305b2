// Stand-in for youth banner 1.4 (com.youth.banner:banner): ImageLoaderInterface.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Makes a page view and loads one image (path, URL, resource...) into it. */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
