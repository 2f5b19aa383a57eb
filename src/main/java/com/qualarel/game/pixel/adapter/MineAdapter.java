/*
 * Shows the user's own pixel works in a RecyclerView, one item_pixel holder per work. The view
 * type comes from each model's getType, and only type 0 rows are bound. Binding first fills in
 * missing data on the model itself: pixelsId from uploadId, and difficulty from width. It then
 * picks the thumbnail source in this order: the uploaded picture in mode 4 for state 1, a saved
 * work file, a saved preview file, a bitmap from getPicMiniUrl for negative ids, or the remote
 * preview url. A published or unpublished marker follows the model's state in every case.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.adapter.listener.OnItemClickListener;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.listener.OnPhotoClickListener;
import com.qualarel.game.pixel.utils.BitmapLoader2;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.WorkFileCache;
import com.simmytech.stappsdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;
     OnPhotoClickListener actionListener;
    private List<DbWorkPixelModel> works = new ArrayList<>();
     /**
      * Mode passed in by the caller; only the value 4 changes how rows are bound.
      */
     private int workMode;

     public MineAdapter(int mode, Context context){
         this.workMode = mode;
         this.context = context;
         this.inflater = LayoutInflater.from(this.context);
     }

    public void clearWorks(){
         if(works!=null) works.clear();
         notifyDataSetChanged();
     }

     public void setClickListener(OnItemClickListener listener){
         this.clickListener = listener;
     }

     public void setActionListener(OnPhotoClickListener listener){
         this.actionListener = listener;
     }

     public void setWorks(List<DbWorkPixelModel> items, boolean refresh){
         // A null list clears the rows only when refresh is set; otherwise the current rows stay.
         // Any other list replaces the rows, and an empty one leaves none.
         if(items == null) {
             if(refresh){
                 works.clear();
                 notifyDataSetChanged();
             }

             return;
         };
         works.clear();
         if(items!= null && items.size()!=0){
             works.addAll(items);
         }
         notifyDataSetChanged();
     }

    public void appendWorks(List<DbWorkPixelModel> items, boolean refresh){
         if(items == null) return;
         works.addAll(items);
         // New rows start at the old size: 10 works plus 5 gives a start of 15-5 = 10 and a count
         // of 5.
         notifyItemRangeInserted(works.size()-items.size(), items.size());
    }

    public void updateDownloadUrl(int position, String downloadurl){
         // Out-of-range positions are ignored.
         if(position<0|| position>=works.size()) return;
         works.get(position).setDownloadUrl(downloadurl);
         works.get(position).setBitmapWidth(10);
         // Only this row is rebound. The payload reaches RecyclerView's default payload bind,
         // which calls the full onBindViewHolder here.
         notifyItemChanged(position, "Refresh");
    }

    public void clearAllWorks(){
         works.clear();
         notifyDataSetChanged();
    }

     public void removeWork(int position){
         // No bounds check here, so a bad position throws from List.remove.
         works.remove(position);
         notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View  itemLayoutView = inflater.inflate(R.layout.item_pixel, parent, false);
        // Every view type gets the same layout and holder class.
        return new MineViewHolder(this, itemLayoutView, clickListener);
    }

    @Override
    public int getItemViewType(int position) {
         DbWorkPixelModel workModel = works.get(position);
         // Holders for types other than 0 are left untouched by onBindViewHolder.
         return workModel.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         if(viewHolder.getItemViewType()==0){
             MineViewHolder haderView = (MineViewHolder)viewHolder;
             haderView.publishedView.setVisibility(View.GONE);

                 DbWorkPixelModel workModel = works.get(position);

                 // A zero pixelsId is replaced by uploadId, so the cache and database lookups
                 // below use that id.
                 if(workModel.getPixelsId() == 0) {
                     workModel.setPixelsId(workModel.getUploadId());
                 }

                 // Difficulty is derived from the width known at this point, only for positive ids
                 // that have no difficulty yet.
                 if(workModel.getDifficult() == 0 && workModel.getPixelsId() > 0) {
                     updateDifficulty(workModel);
                 }

                 haderView.completedView.setVisibility(View.GONE);
                 haderView.difficultyView.setVisibility(View.GONE);

                 // This branch keeps both the difficulty and completed badges hidden.
                 if(workMode == 4 && workModel.getState() == 1) {
                     haderView.pixelImage.setTag(workModel.getUploadPicUrl());
                     ImageLoader.getInstance().loadPixelImage(context, false,haderView.pixelImage, workModel.getUploadPicUrl(), 300, false);
                 }else{

                     haderView.difficultyView.setVisibility(View.VISIBLE); /// 难度
                     setDifficultyIcon(workModel.getDifficult(), haderView.difficultyView);

                     if(WorkFileCache.getInstance().hasWorkFile(workModel.getPixelsId(),workModel.getWorkType())){

                         // A completed work shows the completed badge in place of the difficulty
                         // badge.
                         if(PixelDatabase.getmDatabase().isColorComplete(workModel.getPixelsId(),workModel.getWorkType())){
                             haderView.completedView.setVisibility(View.VISIBLE);

                             haderView.difficultyView.setVisibility(View.GONE);
                         }
                         String localfileName = WorkFileCache.getInstance().getWorkFilePath(workModel.getPixelsId(),workModel.getWorkType());
                         haderView.pixelImage.setTag(localfileName);
                         ImageLoader.getInstance().loadPixelImage(context,false, haderView.pixelImage, localfileName, workModel.getWidth(), true);
                     }else if(WorkFileCache.getInstance().hasPreviewFile(workModel.getPixelsId(), workModel.getWorkType())){
                         String localfileName = WorkFileCache.getInstance().getPreviewFilePath(workModel.getPixelsId(),workModel.getWorkType());
                         haderView.pixelImage.setTag(localfileName);
                         // The decoded file is recycled only after createDisplayBitmap has been
                         // given it.
                         Bitmap localbitmap = BitmapFactory.decodeFile(localfileName);
                         haderView.pixelImage.setImageViewBitmap(ColorBimtapUtils.createDisplayBitmap(localbitmap, false));
                         BitmapUtils.recycle(localbitmap);
                     }else if(workModel.getPixelsId() < 0){
                         // Loaded synchronously on the binding thread. Width and difficulty are
                         // updated on the model, but the icon was already set above from the old
                         // difficulty, so the new level shows on a later bind.
                         Bitmap bitmap = BitmapLoader2.loadBitmap(MyApplication.getAppContext(), workModel.getPicMiniUrl());
                         haderView.pixelImage.setImageViewBitmap(ColorBimtapUtils.createDisplayBitmap(bitmap, false));
                         workModel.setWidth(bitmap.getWidth());
                         updateDifficulty(workModel);
                         BitmapUtils.recycle(bitmap);
                     }
                     else{
                         // The tag records the source this image view is showing.
                         haderView.pixelImage.setTag(workModel.getPreviewMiniUrl());
                         ImageLoader.getInstance().loadPixelImage(context,false, haderView.pixelImage, workModel.getPreviewMiniUrl(), workModel.getWidth(), false);
                     }

                 }

                 if(workModel.getState() == 1){
                     haderView.publishedView.setVisibility(View.VISIBLE);

                     haderView.unpublishedView.setVisibility(View.GONE);
                 }else{
                     haderView.publishedView.setVisibility(View.GONE);

                     haderView.unpublishedView.setVisibility(View.VISIBLE);

                 }

         }
    }

    private void updateDifficulty(DbWorkPixelModel workModel) {
        int difficuult;
        int count = workModel.getWidth();
        // Thresholds on width: 29 gives 1, 30 gives 2, 40 gives 3, 60 gives 4, 80 gives 5, and 89
        // or more gives 6.
        if(count < 30) {
            difficuult = 1;
        } else if(count < 39) {
            difficuult = 2;
        } else if(count < 49) {
            difficuult = 3;
        } else if(count < 69) {
            difficuult = 4;
        } else if(count < 89) {
            difficuult = 5;
        } else {
            difficuult = 6;
        }
        workModel.setDifficult(difficuult);
    }

    private void setDifficultyIcon(int difficuult, ImageView imageView) {
        // Any value outside 1 to 5, including an unset 0, shows the level 6 icon.
        if(difficuult == 1) {
            imageView.setImageResource(R.drawable.ic_level_1);
        } else if(difficuult == 2) {
            imageView.setImageResource(R.drawable.ic_level_2);
        } else if(difficuult == 3) {
            imageView.setImageResource(R.drawable.ic_level_3);
        } else if(difficuult == 4) {
            imageView.setImageResource(R.drawable.ic_level_4);
        } else if(difficuult == 5) {
            imageView.setImageResource(R.drawable.ic_level_5);
        } else {
            imageView.setImageResource(R.drawable.ic_level_6);
        }
    }

    @Override
    public int getItemCount() {

        return works.size();
    }

    public DbWorkPixelModel getWork(int position) {
         // Returns null instead of throwing for an out-of-range position.
         if(position<0 || position>=works.size()) return null;
        return works.get(position);
    }
}
