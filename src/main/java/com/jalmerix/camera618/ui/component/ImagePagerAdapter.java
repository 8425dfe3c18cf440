/*
 * Pager adapter whose six pages each show one bitmap decoded from a named asset and pass image
 * taps to an optional listener. instantiateItem inflates and decodes a page, adds it to the
 * container and returns the page view, which isViewFromObject matches by identity and destroyItem
 * later removes.
 */
package com.jalmerix.camera618.ui.component;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmerix.camera618.R;

import java.io.IOException;
import java.io.InputStream;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Gets no position, so the receiver has to read the pager's current item itself to know which
     * page was tapped.
     */
    public interface OnImageClickListener {
        void onImageClicked();
    }

    private String[] imageNames = {
            "golden_spiral.jpg",
            "nine_men.jpg",
            "three_divider.jpg",
            "mid_divider.jpg",
            "golden_ratio.jpg",
            "golden_triangle.jpg"
    };

    /**
     * Same array object as imageNames; getCount and loadImage read this field.
     */
    private String[] images = imageNames;

    private OnImageClickListener listener;

    public ImagePagerAdapter(Context context) {
        images = imageNames;
    }

    /**
     * 读取引导页面图片
     */
    private Bitmap loadImage(Context context, int position) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        // position must be below images.length, which holds because the pager only asks for
        // positions under getCount; a read or decode failure returns null and leaves the page
        // image empty.
        try (InputStream in = assetManager.open(images[position])) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public int getCount() {
        return images != null ? images.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.guide_viewpager_item_component, view, false);
        ImageView imageView = itemView.findViewById(R.id.image_background);
        // A fresh bitmap is decoded from the asset each time the pager creates this page; nothing
        // is kept between creations.
        imageView.setImageBitmap(loadImage(view.getContext(), position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClicked();
                }
            }
        });
        view.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
