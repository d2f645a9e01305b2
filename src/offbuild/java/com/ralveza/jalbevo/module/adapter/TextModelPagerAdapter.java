/*
 * Builds one page per entry in contents. Each page inflates adapter_model_text and places a
 * MyDrawTextView inset by the shared ModelTypeBean's dp paddings. The view gets that page's line
 * list, and the background comes from the bean's photo path or its type resource id. Every page
 * shares one bean and one watermark flag. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page after those change. setModelTypeBean must be called
 * before the first page is built, because instantiateItem dereferences the bean with no null
 * check.
 */
package com.ralveza.jalbevo.module.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.ModelTypeBean;
import com.ralveza.jalbevo.utils.DimenUtils;
import com.ralveza.jalbevo.utils.ValueCheck;
import com.ralveza.jalbevo.widget.MyDrawTextView;

import java.util.HashMap;
import java.util.List;

import log.LogUtil;

public class TextModelPagerAdapter extends PagerAdapter {

    /**
     * Keyed by page position: getCount uses the map's size and instantiateItem calls
     * contents.get(position), so keys are expected to run 0 to size-1. A missing key makes get
     * return null for that page.
     */
    private HashMap<Integer, List<String>> contents = new HashMap<>();
    private ModelTypeBean modelTypeBean;
    private boolean showWatermark = false;
    private Activity activity;

    public TextModelPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setContents(HashMap<Integer, List<String>> contents) {
        this.contents = contents;
    }

    public void setModelTypeBean(ModelTypeBean typeBean) {
        this.modelTypeBean = typeBean;
    }

    public void setShowWatermark(boolean showWatermark) {
        this.showWatermark = showWatermark;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null map, which setContents accepts, gives zero pages.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the layout root's own params are not applied. The view
        // is added to the container by hand and returned as the page key. isViewFromObject matches
        // that key by identity, and destroyItem removes it.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_model_text, null);
        container.addView(view);
        MyDrawTextView myDrawTextView = view.findViewById(R.id.my_draw_text_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(DimenUtils.dpToPx(activity, modelTypeBean.getPaddingLeft()),
                DimenUtils.dpToPx(activity, modelTypeBean.getPaddingTop()),
                DimenUtils.dpToPx(activity, modelTypeBean.getPaddingRight()),
                DimenUtils.dpToPx(activity, modelTypeBean.getPaddingBottom()));
        myDrawTextView.setLayoutParams(layoutParams);
        myDrawTextView.setModelTypeBean(modelTypeBean);
        if (ValueCheck.isNotEmpty(contents) && position < contents.size()) {
            myDrawTextView.setContent(contents.get(position));
        }

        ImageView imgWater = view.findViewById(R.id.img_water);
        int waterVisibility = View.GONE;
        if (showWatermark) {
            waterVisibility = View.VISIBLE;
        }
        imgWater.setVisibility(waterVisibility);
        LogUtil.e("是否显示水印："+showWatermark);
        ImageView imageView = view.findViewById(R.id.image_view);
        if (ValueCheck.isNotEmpty(modelTypeBean.getPhotoPath())) {
            Glide.with(activity).load(modelTypeBean.getPhotoPath())
                    .into(imageView);
        } else {
            // The type id is used as a drawable resource id; zero or negative leaves the image
            // view as inflated.
            if (modelTypeBean.getTypeId() > 0) {
                imageView.setImageResource(modelTypeBean.getTypeId());
            }
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
