/*
 * Lists brand entries under index letters taken from the first character of each entry's pinyin.
 * getView compares each item's letter with the previous item's, so the list must already be
 * ordered by pinyin for each letter to head one contiguous group. Taps on an item's content text
 * are forwarded by position to the ChooseCallBack registered through setChooseCallBack.
 */
package com.velmelio.WQDriver.ui.widget.quickindex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.model.BrandModel;

import java.util.ArrayList;

public class QuickAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<BrandModel> brandList;

    ChooseCallBack chooseCallBack = null;

    public QuickAdapter(Context mContext, ArrayList<BrandModel> brandList) {
        this.mContext = mContext;
        this.brandList = brandList;
    }

    @Override
    public int getCount() {
        return brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_quickindex, null);
        }
        holder = ViewHolder.getHolder(convertView);
        BrandModel mBrandInfo = brandList.get(position);
        String brand = mBrandInfo.pinyin;
        // Pinyin must be non-empty, since charAt(0) throws otherwise.
        String currentIndex = "" + brand.charAt(0);
        String previousIndex = null;
        // The first row has no predecessor, so previousIndex stays null and TextUtils.equals sees
        // a difference, showing the letter. E.g. "aodi", "aston", "benchi" show A, hidden, B.
        if (position != 0) {
            previousIndex = "" + brandList.get(position - 1).pinyin.charAt(0);
        }
        // Show the index letter only on the first item of each letter group
        if (TextUtils.equals(currentIndex, previousIndex)) {
            holder.mIndex.setVisibility(View.GONE);
        } else {
            holder.mIndex.setVisibility(View.VISIBLE);
            holder.mIndex.setText(currentIndex);
        }
        holder.mContent.setText("" + mBrandInfo.brand_name);
        // A new listener is attached on each bind so a recycled view reports its current position;
        // setChooseCallBack must be called before any tap reaches here.
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCallBack.doResult(position);
            }
        });
        return convertView;
    }

    public void setChooseCallBack(ChooseCallBack cb) {
        chooseCallBack = cb;
    }

    static class ViewHolder {
        TextView mIndex;
        TextView mContent;

        /**
         * Reads the holder from the view's tag, or builds one by finding the index and content
         * TextViews by id when no holder is tagged.
         */
        public static ViewHolder getHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.mIndex = ((TextView) v.findViewById(R.id.tv_index));
                holder.mContent = ((TextView) v.findViewById(R.id.tv_content));
            }
            return holder;
        }
    }

    public interface ChooseCallBack{
        void doResult(int position);
    }
}
