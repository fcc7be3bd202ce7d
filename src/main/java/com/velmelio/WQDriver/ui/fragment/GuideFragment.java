/*
 * Builds the intro pager in code rather than from a layout. initView returns a ViewPager whose
 * adapter makes one centered white page for each entry of PAGES. Only the last page also gets a
 * green start button, and its click hands the hosting activity to AdvertFragment.toNextStep. Pages
 * are created on demand by instantiateItem and removed again by destroyItem, so each page view
 * lives only while the pager keeps it.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.WQDriver.base.BaseFragment;

/**
 * 首次安装(或升级)后的引导页：左右滑动，最后一页点"立即体验"进入登录页或首页
 */
public class GuideFragment extends BaseFragment {
    /**
     * Each entry is one page, and the newline splits its headline from its second line. The array
     * length sets both getCount and which index gets the start button.
     */
    private static final String[] PAGES = {"上班听单\n附近订单实时推送", "抢单接客\n地图导航直达乘客", "钱包提现\n收入明细随时查看"};

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Context context = container.getContext();
                LinearLayout page = new LinearLayout(context);
                page.setOrientation(LinearLayout.VERTICAL);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(Color.WHITE);
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(0xFF333333);
                text.setTextSize(22);
                text.setText(PAGES[position]);
                page.addView(text);
                // Only the final index gets the button (index 2 with three entries), so adding or
                // removing entries moves the button with them.
                if (position == PAGES.length - 1) {
                    TextView start = new TextView(context);
                    start.setText("立即体验");
                    start.setTextColor(Color.WHITE);
                    start.setTextSize(18);
                    start.setBackgroundColor(0xFF3BB44A);
                    start.setPadding(60, 20, 60, 20);
                    // -2 is WRAP_CONTENT in both directions. The 80 top margin and the padding
                    // above are raw pixels, not dp.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                    lp.topMargin = 80;
                    page.addView(start, lp);
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This click is the only way off this screen that the class itself
                            // offers; where it leads is decided inside AdvertFragment.
                            AdvertFragment.toNextStep(getActivity(), null);
                        }
                    });
                }
                // The page must be added to the container here. The page itself is also returned
                // as the key, which is why isViewFromObject can match by identity.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }

    /**
     * There is nothing to load, because all of the content comes from the static PAGES array.
     */
    @Override
    protected void initData() {
    }
}
