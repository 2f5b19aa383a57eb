/*
 * Lists photo files in a RecyclerView with an optional header and footer view. View type 0 is the
 * header at the first position, 1 is the footer at the last, and 2 is a photo row inflated from
 * item_photo. Each extra view adds one to the item count. Photo rows are decoded on bind, sampled
 * toward 180 by 180.
 */
package com.qualarel.game.pixel.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.utils.BitmapLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private List<File> photos = new ArrayList<>();
    View footerView;
    View headerView;
    private PhotoClickListener listener;

    public void addPhoto(File photo){
        photos.add(photo);
        notifyDataSetChanged();
    }

    public void setPhotoListener(PhotoClickListener listener){
        this.listener = listener;
    }

    public void setFooterView(View view){
        this.footerView = view;
        // Once footerView is set the count already includes it, so getItemCount()-1 is the
        // footer's position: 3 photos and no header give 4 items and an insert at 3.
        notifyItemInserted(getItemCount()-1);
    }


    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so position 0 is the header whenever one is set.
        if(this.headerView !=null && position==0 ){
            return 0;
        }
        if(this.footerView!=null && position==getItemCount()-1){
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoHolder((PhotoViewHolder)holder, position);
    }

    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType){
        if(this.headerView !=null && viewType==0){
            return new PhotoViewHolder(this, this.headerView, listener);
        }
        if(this.footerView!=null && viewType==1){
            return new PhotoViewHolder(this, this.footerView, listener);
        }
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(this, itemview, listener);
    }

    public void bindPhotoHolder(PhotoViewHolder itemHolder, int position){
        if(getItemViewType(position)==2) {
            File phofile = photos.get(position);
            // Decoded synchronously on the binding thread at every bind.
            Bitmap originalbitmap = BitmapLoader2.decodeSampledBitmap(phofile, 180, 180);
            itemHolder.ivPhoto.setImageBitmap(originalbitmap);
        }
    }

    @Override
    public int getItemCount() {
        if(this.headerView==null && this.footerView==null){
            return photos.size();
        }else if(this.headerView==null && this.footerView!=null){
            return photos.size()+1;
        }else if(this.headerView!=null && this.footerView==null){
            return photos.size()+1;
        }else{
            return photos.size()+2;
        }
    }

    public List<File> getPhotos(){
        // The live list is returned, so changes made through it bypass the adapter's
        // notifications.
        return photos;
    }

    public void removePhoto(int position){
        photos.remove(position);
        // position serves as both the list index and the adapter position.
        notifyItemRemoved(position);
    }

    public void clearPhotos(){
        if(photos!=null){
            photos.clear();
            // photos becomes null, so no method that reads the list may run after this call.
            photos = null;
        }
    }

}
