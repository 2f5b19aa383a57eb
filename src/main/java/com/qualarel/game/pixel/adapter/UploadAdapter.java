/*
 * Feeds a two-column RecyclerView of pixel-art works, with an optional native ad item placed among
 * them. setItems replaces the list and appendItems adds a page; both move works that PixelDatabase
 * reports as fully colored behind the unfinished ones. appendItems first lifts out the ad at
 * pendingPosition and puts it back at the same index afterwards. insertAd records that index and
 * inserts the ad model, and each model's getType picks the work holder (type 0) or the ad holder.
 * The newest ad holder is kept so that clear and insertAd can release it.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.WorkFileCache;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.simmytech.stappsdk.util.ScreenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater layoutInflater;
    private int imagePadding;
    private RelativeLayout.LayoutParams itemLayoutParams;
    Context context;
    private List<DbWorkPixelModel> items = new ArrayList<>();
    private boolean hideUserInfo = false;
    /**
     * Index of the inserted ad item within items; setItems resets it to 0, and appendItems
     * restores the ad to this index after reordering.
     */
    private int pendingPosition;
    /**
     * Last ad holder created by onCreateViewHolder, released by clear and insertAd.
     */
    private AdViewHolder2 adViewHolder;
    private ItemClickListener itemClickListener;

    /**
     * Scratch list used only while reordering; it is emptied again before each method returns.
     */
    private ArrayList<DbWorkPixelModel> completedItems = new ArrayList<>();

    public UploadAdapter(Context context,boolean hideUserInfo){
        this.context=context;
        this.hideUserInfo=hideUserInfo;
        int screenWidth=ScreenUtils.getScreenWidth(this.context);
        imagePadding=(int)context.getResources().getDimension(2131099845);
        // Each cell is a square of half the screen width minus the padding; with a 1080-pixel
        // screen and a 16-pixel padding, both sides are 1080/2-16 = 524.
        itemLayoutParams=new RelativeLayout.LayoutParams(screenWidth/2-imagePadding,screenWidth/2-imagePadding);
        layoutInflater= LayoutInflater.from(this.context);
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        if (completedItems != null) {
            completedItems.clear();
        }
        if (adViewHolder != null) {
            adViewHolder.release();
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener onClickListener) {
        itemClickListener = onClickListener;
    }

    public void setItems(List<DbWorkPixelModel> itemList) {
        // The incoming elements are added to the adapter's own list, so later changes to the
        // caller's list do not reach the adapter; null or empty input leaves the adapter empty.
        items.clear();
        if (itemList != null && itemList.size() != 0) {
            items.addAll(itemList);
        }
        completedItems.clear();
        // completed works are moved to the end of the list
        for (int i = 0, l = items.size(); i < l; i++) {
            DbWorkPixelModel item = items.get(i);
            if (PixelDatabase.getmDatabase().isColorComplete(item.getPixelsId(), item.getWorkType())) {
                // Removing an element shifts the next one into index i, so i and the cached size l
                // both step back to examine it; for example, [A done, B, C done, D] ends as [B, D,
                // A, C], with each group keeping its original order.
                completedItems.add(items.remove(i));
                i--;
                l--;
            }
        }
        items.addAll(completedItems);
        completedItems.clear();
        // A full replace drops any ad, so the ad index is reset.
        pendingPosition = 0;
        notifyDataSetChanged();
    }

    public void appendItems(List<DbWorkPixelModel> itemList) {
        if (itemList == null) {
            return;
        }
        items.addAll(itemList);
        // the ad item keeps its position while completed works are moved to the end
        DbWorkPixelModel adItem = null;
        // Only a non-work item (type other than 0) found at the recorded ad index is lifted out,
        // so the ad is not swept into the reordering.
        if (pendingPosition < items.size() && items.get(pendingPosition).getType() != 0) {
            adItem = items.remove(pendingPosition);
        }
        completedItems.clear();
        // The whole list is re-partitioned, including pages appended earlier, so completed works
        // from every page stay together at the end; i-- re-checks the element that shifted into
        // the removed slot.
        for (int i = 0; i < items.size(); i++) {
            DbWorkPixelModel item = items.get(i);
            if (PixelDatabase.getmDatabase().isColorComplete(item.getPixelsId(), item.getWorkType())) {
                completedItems.add(items.remove(i));
                i--;
            }
        }
        items.addAll(completedItems);
        if (adItem != null) {
            // The ad goes back at its old index; it was taken from that index before the list kept
            // its size through the reordering, so the index is still within bounds.
            items.add(pendingPosition, adItem);
        }
        completedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the ad layout.
        if (viewType == 0) {
            View itemView = layoutInflater.inflate(2131361909, parent, false);
            return new WorkViewHolder(this, itemView,itemClickListener,hideUserInfo);
        }
        View itemView = layoutInflater.inflate(2131361901, parent, false);
        // Only the most recent ad holder is remembered; earlier ones are no longer reachable from
        // the adapter.
        adViewHolder =new AdViewHolder2(this, itemView);
        return adViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the model; onBindViewHolder fills a holder only when
        // the type is 0 for a work or 1 for an ad.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==0){
            int itemWidthIndex = (pendingPosition > 0 && position > pendingPosition ? position + 1 : position) % 2;
            WorkViewHolder vh=(WorkViewHolder)holder;
            DbWorkPixelModel pixels=items.get(position);
            // A work without its own pixels id falls back to its upload id, and the model is
            // updated so that later binds and the cache and database lookups use it.
            if (pixels.getPixelsId() == 0) {
                pixels.setPixelsId(pixels.getUploadId());
            }
            // Difficulty is computed once and stored on the model, then reused on every later
            // bind.
            if (pixels.getDifficult() == 0 && pixels.getPixelsId() > 0) {
                computeDifficulty(pixels);
            }
            setDifficultIcon(pixels.getDifficult(), vh.difficultIcon);
            // A locally cached file for this work is preferred over the remote mini preview; the
            // view's tag records which source was requested.
            if (WorkFileCache.getInstance().hasCache(pixels.getPixelsId(), pixels.getWorkType())) {
                String cacheFile = WorkFileCache.getInstance().getCachePath(pixels.getPixelsId(), pixels.getWorkType());
                vh.image.setTag(cacheFile);
                ImageLoader.getInstance().load(this.context,false, vh.image, cacheFile, pixels.getWidth(), true);
            } else {
                vh.image.setTag(pixels.getPreviewMiniUrl());
                ImageLoader.getInstance().load(this.context,false, vh.image, pixels.getPreviewMiniUrl(),pixels.getWidth(), false);
            }
            // Completed works show the completion badge in place of the difficulty badge.
            if(PixelDatabase.getmDatabase().isColorComplete(pixels.getPixelsId(),pixels.getWorkType())){
                vh.completedIcon.setVisibility(View.VISIBLE);
                vh.difficultIcon.setVisibility(View.GONE);
            }else{
                vh.completedIcon.setVisibility(View.GONE);
                vh.difficultIcon.setVisibility(View.VISIBLE);
            }

            vh.viewCount.setVisibility(View.VISIBLE);
            int view = pixels.getView();
            String viewCount;
            // Counts are shortened to one decimal with half-up rounding: 1500 gives 1.5K and
            // 999949 gives 999.9K, while from 999950 the M branch applies and gives 1.0M rather
            // than 1000.0K.
            if (view >= 999950) {
                viewCount = BigDecimal.valueOf(view, 6).setScale(1, BigDecimal.ROUND_HALF_UP) + "M";
            } else if (view >= 1000) {
                viewCount = BigDecimal.valueOf(view, 3).setScale(1, BigDecimal.ROUND_HALF_UP) + "K";
            } else {
                viewCount = String.valueOf(view);
            }
            vh.viewCount.setText(viewCount);
            if (!hideUserInfo) {
                vh.userName.setText(pixels.getUserName());
                // The name view's tag holds the id of the work last bound, so the avatar is
                // requested again only when the holder shows a different work; the name text is
                // set on every bind.
                if (!String.valueOf(pixels.getPixelsId()).equals(vh.userName.getTag())) {
                    vh.userName.setTag(String.valueOf(pixels.getPixelsId()));
                    ImageLoader.getInstance().load(this.context,vh.userPic, pixels.getUserPic());
                }
            }
        }else if(holder.getItemViewType()==1) {
            Object obj = items.get(position).getAdData();
            // Only CampaignEx data is bound; any other ad object leaves the holder as it was.
            if (obj instanceof CampaignEx) {
                Campaign ad = (Campaign) obj;
                AdViewHolder2 vh = (AdViewHolder2) holder;
                if (vh.mediaView != null) {
                    // The listener only logs media view events.
                    vh.mediaView.setOnMediaViewListener(new OnMTGMediaViewListener() {
                        @Override
                        public void onEnterFullscreen() {
                            Log.e("UploadAdapter", "onEnterFullscreen");
                        }

                        @Override
                        public void onExitFullscreen() {
                            Log.e("UploadAdapter", "onExitFullscreen");
                        }

                        @Override
                        public void onStartRedirection(Campaign campaign, String s) {
                            Log.e("UploadAdapter", "onStartRedirection");
                        }

                        @Override
                        public void onFinishRedirection(Campaign campaign, String s) {
                            Log.e("UploadAdapter", "onFinishRedirection");
                        }

                        @Override
                        public void onRedirectionFailed(Campaign campaign, String s) {
                            Log.e("UploadAdapter", "onRedirectionFailed");
                        }

                        @Override
                        public void onVideoAdClicked(Campaign campaign) {
                            Log.e("UploadAdapter", "onVideoAdClicked id:" + campaign.getId());
                        }
                    });
                }
                vh.bindCampaign(ad);
                if (vh.mediaView != null) {
                    // Full screen is switched off after the campaign is bound.
                    vh.mediaView.setIsAllowFullScreen(false);
                }
            }


        }
    }


    private void computeDifficulty(DbWorkPixelModel searchPhotos) {
        int difficult;
        // The model's getWidth value is the input. Below 30 gives 1, 30 to 38 gives 2, 39 to 48
        // gives 3, 49 to 68 gives 4, 69 to 88 gives 5, and 89 and above gives 6, so 40 gives 3.
        int colorNum = searchPhotos.getWidth();

        if (colorNum < 30) {
            difficult = 1;
        } else if (colorNum < 39) {
            difficult = 2;
        } else if (colorNum < 49) {
            difficult = 3;
        } else if (colorNum < 69) {
            difficult = 4;
        } else if (colorNum < 89) {
            difficult = 5;
        } else {
            difficult = 6;
        }
        searchPhotos.setDifficult(difficult);
    }

    private void setDifficultIcon(int difficult, ImageView diffIcon) {
        // Values 1 to 5 get their own icons; 6 and any other value, including 0, fall through to
        // the last icon.
        if (difficult == 1) {
            diffIcon.setImageResource(2131427352);
        } else if (difficult == 2) {
            diffIcon.setImageResource(2131427351);
        } else if (difficult == 3) {
            diffIcon.setImageResource(2131427350);
        } else if (difficult == 4) {
            diffIcon.setImageResource(2131427349);
        } else if (difficult == 5) {
            diffIcon.setImageResource(2131427353);
        } else {
            diffIcon.setImageResource(2131427354);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    MtgNativeHandler nativeHandler;

    public void insertAd(final DbWorkPixelModel adObj, MtgNativeHandler mNativeHandler, int position) {
        // The handler is kept from the first call only; handlers passed in later calls are
        // ignored.
        if (nativeHandler == null) {
            nativeHandler = mNativeHandler;
        }
        // Recorded so that appendItems can keep the ad at this index; the position must lie
        // between 0 and the item count, or add throws IndexOutOfBoundsException.
        pendingPosition = position;
        items.add(position, adObj);
        if (adViewHolder != null) {
            adViewHolder.release();
        }
        // Unlike setItems and appendItems, this announces only a single insertion.
        notifyItemInserted(position);
    }


    public DbWorkPixelModel getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= items.size())
            return null;
        return items.get(position);
    }
}
