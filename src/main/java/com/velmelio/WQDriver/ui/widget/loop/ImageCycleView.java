/*
 * Shows a horizontally paged banner of ADInfo images that advances every three seconds through a
 * Handler. A row of small square dots at the bottom marks the current page. setImageResources
 * stores the list and listener, rebuilds the dots and adapter, and starts the cycle.
 * startImageCycle and pushImageCycle schedule and cancel the same Runnable; touch handling calls
 * them so the banner pauses while held, and detachment calls pushImageCycle so it stops when the
 * view is gone. Loading each picture is delegated to the listener's displayImage, and clicks go to
 * onImageClick.
 */
package com.velmelio.WQDriver.ui.widget.loop;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmelio.WQDriver.model.ADInfo;

import java.util.ArrayList;

/**
 * 自动轮播的广告图，底部带圆点指示；图片由宿主通过displayImage加载
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * Created on the thread that builds the view, so the cycle runs on that thread and can touch
     * the pager.
     */
    private final Handler handler = new Handler();
    private ArrayList<ADInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (infos.size() > 1) {
                // The modulo wraps from the last page back to the first: with three ads, page 2
                // goes to page 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % infos.size());
                // The runnable reschedules itself, so one post keeps the cycle going until
                // removeCallbacks. With zero or one ad it does nothing and stops.
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        // The dots row is added after the pager, so it is drawn on top of the images.
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // The selected dot is opaque white and the others are white at half alpha
                    // (0x80). With a single ad there are no dots, so nothing is recolored.
                    dots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x80FFFFFF);
                }
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(6) is 9.5 truncated to 9, and dp(3) is
        // 4.5 + 0.5 = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置广告数据并开始轮播
     */
    public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener listener) {
        // A null list becomes an empty one. Otherwise the caller's own list object is stored and
        // read later by the adapter and the cycle.
        this.infos = infoList == null ? new ArrayList<ADInfo>() : infoList;
        this.listener = listener;
        dots.removeAllViews();
        // Dots are made only when there are at least two ads, so a single banner shows no
        // indicator.
        for (int i = 0; infos.size() > 1 && i < infos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dot.setBackgroundColor(i == 0 ? Color.WHITE : 0x80FFFFFF);
            dots.addView(dot, lp);
        }
        // A fresh adapter is set on every call so that getCount and the pages follow the new list.
        pager.setAdapter(new CycleAdapter());
        startImageCycle();
    }

    /**
     * 开始轮播（没有数据或只有一张时不动）
     */
    public void startImageCycle() {
        // Any pending run is cancelled first. Every finger lift calls this method, so without the
        // cancel each call would stack another self-rescheduling chain and the pages would turn
        // faster.
        pushImageCycle();
        if (infos.size() > 1) {
            handler.postDelayed(cycle, CYCLE_DELAY);
        }
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        // Removes every pending post of the cycle runnable and does nothing when none is
        // scheduled.
        handler.removeCallbacks(cycle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时不自动翻页
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pushImageCycle();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startImageCycle();
        }
        // The event is always passed on, so the pager still swipes and the images still receive
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted runnable once the view leaves the window, so the handler no longer
        // turns pages of a view that is not shown.
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the infos field at call time, so it follows whichever list setImageResources
            // stored last.
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ADInfo info = infos.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and info are captured when the page is built, so the click reports
                    // the ad shown on that page.
                    if (listener != null) listener.onImageClick(info, position, v);
                }
            });
            container.addView(imageView);
            // The ImageView is added to the container before loading starts. Without a listener
            // the image stays empty.
            if (listener != null) listener.displayImage(info.getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }
}
