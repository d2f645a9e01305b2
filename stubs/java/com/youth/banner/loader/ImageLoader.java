// Stand-in for youth banner 1.4 (com.youth.banner:banner): ImageLoader, the ImageView loader
// that apps extend with their image library.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
