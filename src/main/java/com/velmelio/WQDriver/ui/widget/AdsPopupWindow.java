/*
 * Shows an opening advertisement as a full-screen popup. The constructor builds and sizes the
 * image view, then asks Picasso to load the ad image. The popup is shown, centered over the given
 * parent, only once that load succeeds. Tapping the image opens the ad's link in WebViewActivity
 * when one is set, and the close icon dismisses the popup. Every dismissal, however caused, is
 * reported through AdsWindowListener.
 */
package com.velmelio.WQDriver.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.model.OpenScreenAdsModel;

public class AdsPopupWindow extends PopupWindow
{
    /**
     * Nothing is shown here; showing happens in the Picasso success callback. A failed image load
     * therefore shows no popup and, since no dismissal follows, fires no listener callback either.
     */
    public AdsPopupWindow(final Context context, final OpenScreenAdsModel model, final View parent, final AdsWindowListener listener)
    {
        super();
        View contentView = View.inflate(context, R.layout.dialog_main_ads, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_ads_close);
        ivClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showOrDismiss(null);
            }
        });
        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(display);
        // The image is two thirds of the screen width with a 7:10 width-to-height ratio. On a
        // 1080-pixel-wide screen that gives 720 wide and 720*10/7 = 1028 high after integer
        // division.
        int adsWight = display.widthPixels * 2 / 3;                                                 //图片宽度
        int adsHight = adsWight * 10 / 7;                                                           //图片高度
        final RoundedImageView imageView = (RoundedImageView) contentView.findViewById(R.id.riv_ads);
        // The cast requires riv_ads to sit directly inside a LinearLayout in dialog_main_ads; any
        // other parent type makes it throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = adsWight;
        layoutParams.height = adsHight;
        imageView.setLayoutParams(layoutParams);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with the focusable and outside-touchable flags, lets
        // outside touches and the back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        HiGoApp.getPicasso(context.getApplicationContext()).load("http://img.adhost.example" + model
                        .data.advert.adv_path)
                .config(Bitmap.Config.RGB_565).into(imageView, new Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                        // Any exception from showing is swallowed, for example when the parent's
                        // window is gone by the time the image arrives, so the ad simply does not
                        // appear.
                        try
                        {
                            showAtLocation(parent, Gravity.CENTER, 0, 0);
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    @Override
                    public void onError()
                    {

                    }
                });
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only ads with a non-empty link react to taps. The popup is dismissed after the
                // page starts, and that dismissal in turn fires the listener.
                if (!TextUtils.isEmpty(model.data.advert.adv_url))
                {
                    context.startActivity(new Intent(context, WebViewActivity.class)
                            .putExtra("html_title", model.data.advert.adv_title)
                            .putExtra("html_sign", true)
                            .putExtra("html_url", model.data.advert.adv_url));
                    dismiss();
                }
            }
        });
        this.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                listener.adsWindowCallBack();
            }
        });
    }

    /**
     * A null parent while the popup is showing dismisses it; any other call shows it centered over
     * the parent.
     */
    public void showOrDismiss(View parent)
    {
        if (isShowing() && parent == null)
        {
            dismiss();
        }
        else
        {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public interface AdsWindowListener
    {
        void adsWindowCallBack();
    }
}
