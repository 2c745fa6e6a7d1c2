/*
 * mDatas is the single photo list, shared with the caller through getDatas and setDatas and edited
 * in place by the delete button. getCount adds one trailing add cell while fewer than maxCount
 * photos are held. getView builds a fresh cell on every call and decodes each photo at the cell
 * size with decodeThumbnail.
 */
package com.dalrevex.sharemine.view.adapter;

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

import com.dalrevex.sharemine.view.phone.PicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片网格：依次显示已选照片（右上角“×”删除），未满 maxCount 张时最后一格为“+”，
 * 点击“+”回调 OnClickLitener 去选图。删除时先把当前全部照片路径交给 OnItemAction，再移除该张。
 */
public class UploadPhotoAdapter extends BaseAdapter {

    public interface OnClickLitener {
        /**
         * 点击了添加格
         */
        void onItemClick(View view);
    }

    public interface OnItemAction {
        /**
         * @param url      被删除照片的路径
         * @param pathList 删除前全部照片的路径
         */
        void onRemove(String url, ArrayList<String> pathList);
    }

    private Context mContext;
    private List<PicItem> mDatas;
    private int maxCount;
    private OnClickLitener mOnClickLitener;
    private OnItemAction mOnItemAction;

    public UploadPhotoAdapter(Context context, List<PicItem> datas, int maxCount, boolean isOrder) {
        this.mContext = context;
        // Null becomes an empty list, so size checks never hit null; a non-null list is kept by
        // reference.
        this.mDatas = datas == null ? new ArrayList<PicItem>() : datas;
        this.maxCount = maxCount;
    }

    public void setOnClickLitener(OnClickLitener onClickLitener) {
        this.mOnClickLitener = onClickLitener;
    }

    public void setOnItemAction(OnItemAction onItemAction) {
        this.mOnItemAction = onItemAction;
    }

    public List<PicItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<PicItem> datas) {
        // Unlike a delete, this does not refresh the grid; the new list shows only after
        // notifyDataSetChanged.
        this.mDatas = datas == null ? new ArrayList<PicItem>() : datas;
    }

    private boolean showAddItem() {
        // With maxCount 0 or below, no add cell ever shows.
        return mDatas.size() < maxCount;
    }

    @Override
    public int getCount() {
        // Example: maxCount 9 with 3 photos gives 4 cells, position 3 being the add cell; with 9
        // photos there are 9 cells.
        return showAddItem() ? mDatas.size() + 1 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and yields null.
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 照片格里的添加格："+"（UploadPhotoAdapter1 也用） */
    public static TextView addCell(Context context) {
        TextView add = new TextView(context);
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextColor(0xFFBBBBBB);
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()), 0xFFDDDDDD);
        add.setBackgroundDrawable(border);
        return add;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(80)));
        // A position past the photos can only be the add cell, since getCount adds at most one.
        if (position >= mDatas.size()) {
            // 添加格
            TextView add = addCell(mContext);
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

        final PicItem item = mDatas.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFF2F2F2);
        // Decoded on the UI thread at the 80dp cell size; a null bitmap leaves the grey background
        // showing.
        Bitmap bitmap = decodeThumbnail(item.getUrl(), dp(80));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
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
                // The list is built before removal, so it still contains the deleted photo, as
                // OnItemAction describes.
                ArrayList<String> pathList = new ArrayList<>();
                for (PicItem picItem : mDatas) {
                    pathList.add(picItem.getUrl());
                }
                // Removing the captured item rather than a position removes the right photo even
                // if the list has shifted since this cell was built.
                mDatas.remove(item);
                if (mOnItemAction != null) {
                    mOnItemAction.onRemove(item.getUrl(), pathList);
                }
                // Refreshing last brings back the add cell when the grid was full.
                notifyDataSetChanged();
            }
        });
        cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT));
        return cell;
    }

    /**
     * 按目标边长缩小采样解码本地图片
     */
    static Bitmap decodeThumbnail(String path, int size) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the power-of-two sample while both halved sides stay at least size. Example:
        // 4000 x 3000 at size 240 stops at 8, because 4000/16 = 250 but 3000/16 = 187, and decodes
        // about 500 x 375.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // decodeFile returns null for a missing or undecodable file, which getView allows for.
        return BitmapFactory.decodeFile(path, options);
    }
}
