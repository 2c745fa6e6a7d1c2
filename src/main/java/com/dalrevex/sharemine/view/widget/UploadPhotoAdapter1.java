/*
 * Shows a list of PicItem1 as grid cells, plus an add cell at the end while there are fewer than
 * maxCount items. getView builds a new cell on every call from mDatas, the list passed in. The
 * adapter edits that list in place: the delete button removes an item and reorderItems moves one.
 * Each edit calls notifyDataSetChanged, so the grid and the add cell follow the list. Images at
 * http addresses come from ImageLoader; any other address is decoded from a file at a reduced
 * sample size.
 */
package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.sharemine.model.PicItem1;
import com.dalrevex.sharemine.view.adapter.UploadPhotoAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * DragGridView 用的图片网格适配器：依次显示图片（右上角“×”删除），未满 maxCount 张时最后一格为“+”。
 * 点“+”回调 OnClickLitener，点图片回调 OnItemClick，删除回调 OnItemAction；长按拖动可调整图片顺序。
 */
public class UploadPhotoAdapter1 extends BaseAdapter implements DragGridView.DragGridAdapter {

    public interface OnClickLitener {
        /**
         * 点击了添加格
         */
        void onItemClick(View view);
    }

    public interface OnItemAction {
        /**
         * @param remove               被删除图片的地址
         * @param certifSecondaryList  删除前全部图片的地址
         * @param certifyTypeStr       被删除图片的类别名称
         */
        void onRemove(String remove, ArrayList<String> certifSecondaryList, String certifyTypeStr);
    }

    public interface OnItemClick {
        /**
         * @param img 被点击图片的地址
         */
        void onItemClick(String img);
    }

    private Context mContext;
    /**
     * Holds the list passed to the constructor by reference, so removals and moves made here are
     * seen by its owner.
     */
    private List<PicItem1> mDatas;
    private int maxCount;
    private OnClickLitener mOnClickLitener;
    private OnItemAction mOnItemAction;
    private OnItemClick mOnItemClick;

    public UploadPhotoAdapter1(Context context, List<PicItem1> datas, int maxCount) {
        this.mContext = context;
        this.mDatas = datas;
        this.maxCount = maxCount;
    }

    public void setOnClickLitener(OnClickLitener onClickLitener) {
        this.mOnClickLitener = onClickLitener;
    }

    public void setOnItemAction(OnItemAction onItemAction) {
        this.mOnItemAction = onItemAction;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        // With maxCount 9 and 3 items the count is 4, the last being the add cell. With 9 items it
        // is 9 and the add cell is gone.
        return mDatas.size() < maxCount ? mDatas.size() + 1 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data item and reports null.
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void reorderItems(int from, int to) {
        // 添加格不参与排序
        if (from >= mDatas.size() || to >= mDatas.size()) {
            return;
        }
        // Moving from 0 to 2 in [A, B, C] removes A, leaving [B, C], then inserts it at 2, giving
        // [B, C, A].
        PicItem1 item = mDatas.remove(from);
        mDatas.add(to, item);
        notifyDataSetChanged();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(mContext);
        // Each cell is 80dp high; the width comes from the grid column.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(80)));
        // Positions past the end of the data are the add cell.
        if (position >= mDatas.size()) {
            TextView add = UploadPhotoAdapter.addCell(mContext);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickLitener != null) {
                        mOnClickLitener.onItemClick(v);
                    }
                }
            });
            cell.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return cell;
        }

        final PicItem1 item = mDatas.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFF2F2F2);
        displayImage(item.getUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(item.getUrl());
                }
            }
        });
        cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView delete = new TextView(mContext);
        delete.setText("×");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        delete.setBackgroundDrawable(circle);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address list is built before the removal, so the listener gets the list as
                // it was, deleted item included.
                ArrayList<String> urls = new ArrayList<>();
                for (PicItem1 picItem : mDatas) {
                    urls.add(picItem.getUrl());
                }
                // Removes the item captured when this cell was built, matched through equals
                // rather than by position.
                mDatas.remove(item);
                if (mOnItemAction != null) {
                    mOnItemAction.onRemove(item.getUrl(), urls, item.getCertifyTypeStr());
                }
                notifyDataSetChanged();
            }
        });
        // A round 20dp button pinned to the cell's top-right corner, over the image.
        cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT));
        return cell;
    }

    /**
     * 网络图片用 ImageLoader 加载，本地图片缩小采样解码
     */
    private void displayImage(String url, ImageView imageView) {
        if (url == null) {
            return;
        }
        if (url.startsWith("http")) {
            // Before ImageLoader is initialized, network images are skipped and the cell keeps its
            // gray background.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(url, imageView);
            }
            return;
        }
        int size = dp(80);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least the cell size. With a cell size
        // of 160px, a 1000x800 file goes to 2 (500x400), then 4 (250x200), then stops because 125
        // < 160, so the file is decoded at 250x200.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);
        // A failed decode returns null, and the cell keeps its gray background.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
