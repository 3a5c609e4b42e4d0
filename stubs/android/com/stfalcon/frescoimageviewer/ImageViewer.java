package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Stand-in for the stfalcon FrescoImageViewer library's ImageViewer (com.stfalcon.frescoimageviewer), which no
 * registry here serves: a full-screen dialog that pages through the images (Fresco drawee views), shows the
 * overlay view above them and reports each shown page, the first one included, to the change listener.
 * Only the members the app calls.
 */
public class ImageViewer {
    private final Dialog dialog;
    private final Builder<?> builder;

    protected ImageViewer(final Builder<?> builder) {
        this.builder = builder;
        ViewPager pager = new ViewPager(builder.context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return builder.images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GenericDraweeHierarchyBuilder hierarchy = builder.hierarchyBuilder != null ? builder.hierarchyBuilder
                        : new GenericDraweeHierarchyBuilder(builder.context.getResources());
                SimpleDraweeView drawee = new SimpleDraweeView(builder.context, hierarchy.build());
                drawee.setImageURI(String.valueOf(builder.images.get(position)));
                container.addView(drawee);
                return drawee;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(builder.startPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });
        FrameLayout root = new FrameLayout(builder.context);
        root.addView(pager);
        if (builder.overlayView != null) {
            root.addView(builder.overlayView);
        }
        dialog = new Dialog(builder.context, builder.shouldStatusBarHide
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(root);
        if (builder.imageChangeListener != null) {
            builder.imageChangeListener.onImageChange(pager.getCurrentItem());
        }
    }

    public void show() {
        if (!builder.images.isEmpty()) {
            dialog.show();
        }
    }

    /** Closes the viewer. */
    public void onDismiss() {
        dialog.dismiss();
    }

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private int startPosition;
        private View overlayView;
        private GenericDraweeHierarchyBuilder hierarchyBuilder;
        private OnImageChangeListener imageChangeListener;
        private boolean shouldStatusBarHide = true;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder setStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder setOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        public Builder setCustomDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder hierarchyBuilder) {
            this.hierarchyBuilder = hierarchyBuilder;
            return this;
        }

        public Builder setImageChangeListener(OnImageChangeListener listener) {
            this.imageChangeListener = listener;
            return this;
        }

        public Builder hideStatusBar(boolean shouldHide) {
            this.shouldStatusBarHide = shouldHide;
            return this;
        }

        public ImageViewer build() {
            return new ImageViewer(this);
        }

        public ImageViewer show() {
            ImageViewer viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
