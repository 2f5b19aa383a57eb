/*
 * Feeds a RecyclerView with works and at most one native ad row, all held as DbWorkPixelModel
 * entries whose type picks the row layout: 0 for a work, 1 for an ad. setItems and appendItems
 * reorder the list so that works PixelDatabase reports as fully colored sink to the end, while
 * appendItems keeps whatever sits at selectedIndex in place. selectedIndex and adHolder together
 * track the inserted ad: addLoadMoreItem sets the index, onCreateViewHolder keeps the ad holder,
 * and clearAll, setItems and removeSelected destroy the ad and reset the index to 0. Taps, long
 * presses and touch releases reach callers through OnItemActionListener.
 */
package app.pixel.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.ShowImageView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.ImageCache;
import app.common.ImageLoader;
import holder.BaseViewHolder;

/**
 * Each list change here except the ad insertion calls notifyDataSetChanged, so the lint warning
 * about broad refreshes is suppressed for the class.
 */
@SuppressLint("NotifyDataSetChanged")
public class WorkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Rows in display order; ad rows live in the same list as works, so positions passed to
     * listeners and to getItem count ad rows too.
     */
    private List<DbWorkPixelModel> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemActionListener listener;
    /**
     * When true a row shows only a share button; when false it shows the user's avatar and name
     * with a text share button, and onBindViewHolder fills those in.
     */
    private boolean showUser;
    /**
     * Position of the inserted ad row; 0 doubles as no ad, so hasSelection and removeSelected
     * treat the entry at position 0 as unselected.
     */
    private int selectedIndex;
    /**
     * Scratch list for the completed-work partition; it is emptied before and after each use, so
     * it holds nothing between calls.
     */
    private ArrayList<DbWorkPixelModel> completedItems = new ArrayList<>();
    /**
     * Holder most recently created for an ad row, kept so its ad can be destroyed when the list is
     * replaced or cleared or the ad row is removed.
     */
    private AdViewHolder adHolder;

    public WorkListAdapter(Context context, boolean showUser) {
        this.context = context;
        this.showUser = showUser;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Buckets the grid width into levels 1 to 6 and stores the result on the bean: below 30 gives
     * 1, 30 to 38 gives 2, 39 to 48 gives 3, 49 to 68 gives 4, 69 to 88 gives 5, and anything
     * wider gives 6. A 45-wide work fails the test against 39, passes the one against 49 and lands
     * at 3.
     */
    private void assignDifficulty(DbWorkPixelModel bean) {
        int difficulty;
        if (bean.getWidth() < 30) {
            difficulty = 1;
        } else if (bean.getWidth() < 39) {
            difficulty = 2;
        } else if (bean.getWidth() < 49) {
            difficulty = 3;
        } else if (bean.getWidth() < 69) {
            difficulty = 4;
        } else if (bean.getWidth() < 89) {
            difficulty = 5;
        } else {
            difficulty = 6;
        }
        bean.setDifficult(difficulty);
    }

    /**
     * Maps a level to its icon; any value outside 1 to 5, including 0 or a negative, falls through
     * to the level 6 icon.
     */
    private void setDifficultyIcon(int difficulty, ImageView difficultyIcon) {
        if (difficulty == 1)
            difficultyIcon.setImageResource(R.drawable.challenge_icon_1);
        else if (difficulty == 2)
            difficultyIcon.setImageResource(R.drawable.challenge_icon_2);
        else if (difficulty == 3)
            difficultyIcon.setImageResource(R.drawable.challenge_icon_3);
        else if (difficulty == 4)
            difficultyIcon.setImageResource(R.drawable.challenge_icon_4);
        else if (difficulty == 5)
            difficultyIcon.setImageResource(R.drawable.challenge_icon_5);
        else
            difficultyIcon.setImageResource(R.drawable.challenge_icon_6);
    }

    /**
     * Empties the list and the scratch list, destroys the current ad and drops its holder, then
     * resets the selection before a single full refresh.
     */
    public void clearAll() {
        if (items != null) {
            items.clear();
        }
        if (completedItems != null) {
            completedItems.clear();
        }
        if (adHolder != null) {
            adHolder.releaseAd();
            adHolder = null;
        }
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for an out-of-range position, such as -1 or a position that
     * is stale after the list shrank.
     */
    public DbWorkPixelModel getItem(int position) {
        if (position >= 0 && position < items.size())
            return items.get(position);
        return null;
    }

    public boolean hasSelection() {
        return selectedIndex != 0;
    }

    /**
     * Takes out the ad row at selectedIndex; the refresh is posted before the ad is destroyed, and
     * with no selection nothing changes.
     */
    public void removeSelected() {
        if(selectedIndex != 0){
            items.remove(selectedIndex);
            notifyDataSetChanged();
            if(adHolder != null){
                adHolder.releaseAd();
                adHolder = null;
            }
            selectedIndex = 0;
        }
    }

    /**
     * Requests one native ad for the list. When it arrives while the list still has at least 6
     * rows and no ad row, it is inserted at position 6 and selected, so appendItems keeps it in
     * place and removeSelected can take it out again. An ad that arrives too late is destroyed.
     */
    public void addLoadMoreItem() {
        if (!hasSelection()) {
            PixelWorkAdapter.loadNativeAd(context, items, this::hasSelection, index -> {
                // The index is recorded before the insert is announced, so hasSelection is already
                // true and a later addLoadMoreItem or appendItems sees the ad row.
                selectedIndex = index;
                notifyItemInserted(index);
            });
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list, or an empty page while the list is empty, is ignored and nothing is notified:
     * the remove below needs an element at selectedIndex.
     */
    public void appendItems(List<DbWorkPixelModel> workPixels) {
        if (workPixels == null || workPixels.isEmpty() && items.isEmpty()) {
            return;
        }
        // New works join the list before the reorder, so the partition below spans old and new
        // rows together.
        items.addAll(workPixels);
        // Completed works move to the end; the item at selectedIndex keeps its place
        DbWorkPixelModel setItemModel = items.remove(selectedIndex);
        PixelDatabase pixDB = PixelDatabase.getmDatabase();
        completedItems.clear();
        // Stable partition: each completed work moves to completedItems and i steps back to
        // re-test the element that shifted into its slot, so incomplete and completed works each
        // keep their relative order. With selectedIndex 0 and no ad, the first row is lifted out
        // beforehand and put back at 0, so it stays first even when completed.
        for (int i = 0; i < items.size(); i++) {
            DbWorkPixelModel bean = items.get(i);
            if (pixDB.isColorComplete(bean.getPixelsId(), bean.getWorkType())) {
                completedItems.add(items.remove(i));
                i--;
            }
        }
        items.addAll(completedItems);
        // Reinserting at the same index returns the lifted row to its slot, e.g. an ad at 6 stays
        // at 6 after the rows around it were reshuffled; that row was never checked against
        // PixelDatabase.
        items.add(selectedIndex, setItemModel);
        completedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list: a null or empty argument leaves it empty, completed works move to
     * the end, and any earlier ad is destroyed and the selection reset, since the old ad index no
     * longer applies.
     */
    public void setItems(List<DbWorkPixelModel> workPixels) {
        items.clear();
        if (workPixels != null && workPixels.size() != 0) {
            items.addAll(workPixels);
        }
        PixelDatabase pixDB = PixelDatabase.getmDatabase();
        completedItems.clear();
        int size = items.size();
        // size shrinks with each removal so the loop stops at the moving end of the list, and i--
        // re-tests the element that slid into slot i.
        for (int i = 0; i < size; i++) {
            DbWorkPixelModel bean = items.get(i);
            if (pixDB.isColorComplete(bean.getPixelsId(), bean.getWorkType())) {
                completedItems.add(items.remove(i));
                i--;
                size--;
            }
        }
        items.addAll(completedItems);
        completedItems.clear();
        notifyDataSetChanged();
        if (adHolder != null) {
            adHolder.releaseAd();
            adHolder = null;
        }
        selectedIndex = 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type doubles as the view type: 0 gets a work row and any other value an ad
        // row in onCreateViewHolder, while onBindViewHolder fills only types 0 and 1.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            DbWorkPixelModel bean = items.get(position);
            // A work with no pixels id takes its upload id, so the cache, database and difficulty
            // lookups below use that id.
            if (bean.getPixelsId() == 0) {
                bean.setPixelsId(bean.getUploadId());
            }
            // Difficulty is computed only while unset and only for a positive id; it is written
            // back to the bean, so later binds reuse it.
            if (bean.getDifficult() == 0 && bean.getPixelsId() > 0) {
                assignDifficulty(bean);
            }
            setDifficultyIcon(bean.getDifficult(), mHolder.difficultyIcon);
            // A locally painted image takes priority over the remote preview, and the last loader
            // argument is true only for the painted one; the tag records which source the view was
            // last asked to show.
            if (ImageCache.getInstance().hasImage(bean.getPixelsId(), bean.getWorkType())) {
                String paintedImagePath = ImageCache.getInstance().getImagePath(bean.getPixelsId(), bean.getWorkType());
                mHolder.image.setTag(paintedImagePath);
                ImageLoader.getInstance().loadBitmapIntoView(context, mHolder.image, paintedImagePath, bean.getWidth(), true);
            } else {
                mHolder.image.setTag(bean.getPreviewMiniUrl());
                ImageLoader.getInstance().loadBitmapIntoView(context, mHolder.image, bean.getPreviewMiniUrl(), bean.getWidth(), false);
            }

            if (bean.isVip()) {
                mHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                mHolder.vipIcon.setVisibility(View.GONE);
            }
            // A completed work shows the complete mark in place of the difficulty icon.
            if (PixelDatabase.getmDatabase().isColorComplete(bean.getPixelsId(), bean.getWorkType())) {
                mHolder.completeMark.setVisibility(View.VISIBLE);
                mHolder.difficultyIcon.setVisibility(View.GONE);
            } else {
                mHolder.completeMark.setVisibility(View.GONE);
                mHolder.difficultyIcon.setVisibility(View.VISIBLE);
            }
            int pixelsId = bean.getPixelsId();
            mHolder.viewCountText.setVisibility(View.VISIBLE);
            int viewCount = bean.getView();
            String finalCount;
            // Counts are shortened to one decimal with half-up rounding. The M cut is 999950
            // rather than a million because 999950 would otherwise round to 1000.0K; it reads 1.0M
            // instead. 1234 becomes 1.2K, and 999 stays 999.
            if (viewCount >= 999950) {
                finalCount = new BigDecimal(viewCount).movePointLeft(6).setScale(1, BigDecimal.ROUND_HALF_UP)
                        + "M";
            } else if (viewCount >= 1000) {
                finalCount = new BigDecimal(viewCount).movePointLeft(3).setScale(1, BigDecimal.ROUND_HALF_UP) + "K";
            } else {
                finalCount = String.valueOf(viewCount);
            }
            mHolder.viewCountText.setText(finalCount);


            if (!showUser) {
                mHolder.userNameText.setText(bean.getUserName());
                // The avatar reloads only when the pixels id kept in the name view's tag differs,
                // so rebinding the same work skips the reload; the name text is still set on every
                // bind.
                if (!String.valueOf(pixelsId).equals(mHolder.userNameText.getTag())) {
                    mHolder.userNameText.setTag(String.valueOf(pixelsId));
                    ImageLoader.getInstance().loadThumbnail(context, mHolder.avatarImage, bean.getUserPic());
                }
            }
        } else if (holder.getItemViewType() == 1) {
            // An ad row carries its ad in the model's ad data; anything that is not a NativeAd
            // leaves the holder as it was.
            Object data = items.get(position).getAdData();
            if (data instanceof NativeAd) {
                NativeAd ad = (NativeAd) data;
                ((AdViewHolder) holder).bindAd(ad);
            }
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any view type other than 0 gets the ad layout, and that holder replaces adHolder, so
        // only the ad holder created most recently is released later.
        if (i == 0) {
            View view = inflater.inflate(R.layout.item_work_list_layout, viewGroup, false);
            return new ItemViewHolder(view, listener, showUser);
        } else {
            View view = inflater.inflate(R.layout.item_work_ad_layout, viewGroup, false);
            return adHolder = new AdViewHolder(view);
        }
    }

    /**
     * Holds one work row and reports taps, long presses and touch releases to the listener with
     * the row's position.
     */
    class ItemViewHolder extends BaseViewHolder implements View.OnClickListener,
            View.OnLongClickListener, View.OnTouchListener {
        ShowImageView image;
        View itemView;
        ImageView difficultyIcon, completeMark,
                shareButton, altShareButton, avatarImage, vipIcon;

        FontTextView viewCountText, userNameText;
        private OnItemActionListener listener;

        public ItemViewHolder(View itemView, OnItemActionListener listener, boolean showUser) {
            super(itemView);
            this.listener = listener;
            image = itemView.findViewById(R.id.image);
            vipIcon = itemView.findViewById(R.id.vip_icon);
            viewCountText = itemView.findViewById(R.id.view_count);
            userNameText = itemView.findViewById(R.id.user_name);
            completeMark = itemView.findViewById(R.id.complete_mark);
            difficultyIcon = itemView.findViewById(R.id.difficulty_icon);
            avatarImage = itemView.findViewById(R.id.avatar);
            shareButton = itemView.findViewById(R.id.share_button);
            altShareButton = itemView.findViewById(R.id.text_share_button);
            // Only the views that are visible in each mode get click handlers, matching the fields
            // onBindViewHolder fills for that mode.
            if (showUser) {
                shareButton.setVisibility(View.VISIBLE);
                altShareButton.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                userNameText.setVisibility(View.GONE);
                shareButton.setOnClickListener(this);
            } else {
                shareButton.setVisibility(View.GONE);
                altShareButton.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                userNameText.setVisibility(View.VISIBLE);
                altShareButton.setOnClickListener(this);
                avatarImage.setOnClickListener(this);
                userNameText.setOnClickListener(this);
            }
            image.setOnClickListener(this);
            image.setOnLongClickListener(this);
            image.setOnTouchListener(this);
            this.itemView = itemView;
        }

        @UiThread
        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Both share buttons map to onShareClick and both the avatar and name map to
                // onUserClick; any other id is ignored.
                switch (view.getId()) {
                    case R.id.image:
                        listener.onImageClick(getItemPosition());
                        break;
                    case R.id.share_button:
                    case R.id.text_share_button:
                        listener.onShareClick(getItemPosition());
                        break;
                    case R.id.avatar:
                    case R.id.user_name:
                        listener.onUserClick(getItemPosition());
                        break;
                    default:
                        break;
                }
            }
        }

        @UiThread
        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                // The pressed view's top-left window coordinates travel to the listener in an
                // ImageAttr.
                ImageAttr attr = new ImageAttr();
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                attr.left = loc[0];
                attr.top = loc[1];
                listener.onItemLongPress(view, getHolderPosition(), attr);
            }
            // Returning true consumes the long press even with no listener, so no click follows
            // it.
            return true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onTouchRelease();
                }
            }
            // Returning false leaves the event to the click and long-click handlers; only
            // ACTION_UP triggers the release callback.
            return false;
        }
    }

    /**
     * Wraps one native ad layout: bindAd fills it from an ad and keeps that ad, and releaseAd
     * destroys the ad kept by the last bind.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView headlineView;
        private final TextView bodyView;
        private final Button ctaButton;
        private final TextView advertiserView;
        private final TextView storeView;
        private final TextView priceView;
        private final RatingBar ratingBar;
        private final NativeAdView adView;
        private final MediaView mediaView;
        private NativeAd nativeAd;

        public AdViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ad_icon);
            mediaView = view.findViewById(R.id.ad_media);
            headlineView = view.findViewById(R.id.ad_headline);
            bodyView = view.findViewById(R.id.ad_body);
            ctaButton = view.findViewById(R.id.ad_call_to_action);
            priceView = view.findViewById(R.id.ad_price);
            ratingBar = view.findViewById(R.id.ad_rating_view);
            storeView = view.findViewById(R.id.ad_store);
            advertiserView = view.findViewById(R.id.ad_advertiser);
            adView = view.findViewById(R.id.native_ad);
        }

        public void bindAd(NativeAd ad) {
            nativeAd = ad;
            // Every asset view is registered with the NativeAdView before content is set, and
            // setNativeAd comes last, once all assets are filled.
            adView.setMediaView(mediaView);
            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(ctaButton);
            adView.setIconView(iconView);
            adView.setPriceView(priceView);
            adView.setStarRatingView(ratingBar);
            adView.setStoreView(storeView);
            adView.setAdvertiserView(advertiserView);
            ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(ad.getHeadline());
            Objects.requireNonNull(adView.getMediaView()).setMediaContent(ad.getMediaContent());
            // A missing optional text asset becomes INVISIBLE and keeps its layout space, while a
            // missing icon below is GONE instead.
            if (ad.getBody() == null) {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(ad.getBody());
            }
            if (ad.getCallToAction() == null) {
                Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getCallToActionView())).setText(ad.getCallToAction());
            }

            if (ad.getIcon() == null) {
                Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
            } else {
                ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(ad.getIcon().getDrawable());
                Objects.requireNonNull(adView.getIconView()).setVisibility(View.VISIBLE);
            }

            if (ad.getPrice() == null) {
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getPriceView())).setText(ad.getPrice());
            }

            if (ad.getStore() == null) {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getStoreView())).setText(ad.getStore());
            }

            if (ad.getAdvertiser() == null) {
                Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(ad.getAdvertiser());
            }

            if (ad.getStarRating() == null) {
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                        .setRating(ad.getStarRating().floatValue());
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(ad);
        }

        /**
         * Destroys the ad kept by the last bind; before any bind it only clears the media view's
         * drawing cache.
         */
        public void releaseAd() {
            if (mediaView != null)
                mediaView.destroyDrawingCache();
            if (nativeAd != null)
                nativeAd.destroy();
        }
    }

    /**
     * Positions passed to these callbacks index the adapter's list, ad rows included.
     */
    public interface OnItemActionListener {
        void onImageClick(int position);

        void onShareClick(int position);

        void onUserClick(int position);

        void onItemLongPress(View view, int position, ImageAttr attr);

        void onTouchRelease();
    }


}
