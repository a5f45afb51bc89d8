/*
 * Shows picked images in a RecyclerView grid and appends an add cell while fewer than maxImgCount
 * images are held. setImages copies the given list and refreshes the grid. Clicks go to the
 * optional listener with the image's adapter position, or with -1 for the add cell.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格: 已选图片, 未满最大数量时最后一格为添加按钮 (点击位置为 -1)
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.Holder> {
    private final Context context;
    private final int maxImgCount;
    private ArrayList<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> images, int maxImgCount) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        setImages(images);
    }

    public void setImages(List<ImageItem> data) {
        // Because of the copy, later changes to the caller's list do not reach the adapter;
        // getImages, however, returns this internal list.
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.listitem_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The add cell is the position one past the last image, which exists only when
        // getItemCount added it.
        final boolean add = position == images.size();
        if (add) {
            holder.ivImg.setImageResource(R.drawable.ic_add_image);
        } else {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, images.get(position).path, holder.ivImg, 0, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, add ? -1 : holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, a maximum of 9 with 3 images gives 4 cells, the last being the add cell,
        // while 9 images give 9 cells and no add cell. A list longer than the maximum is shown in
        // full.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivImg;

        Holder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
