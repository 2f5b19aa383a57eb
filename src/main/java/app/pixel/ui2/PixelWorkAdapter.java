/*
 * Drives a RecyclerView grid of DbWorkPixelModel rows. Rows of type 0 are pixel works bound
 * through PixelViewHolder, and any other type gets a NativeAdViewHolder. setItems and addItems
 * reorder items so that works PixelDatabase reports as color-complete go to the end, in their
 * original order. selectedIndex is 0 until addNativeAd inserts an ad, when it becomes 6; addItems
 * then keeps the row at that index in place, and hasSelection tells whether an ad row exists.
 * clear and setItems destroy the ad of the last ad holder created and reset selectedIndex to 0,
 * while binding picks each thumbnail from ImageCache, assets or a preview URL.
 */
package app.pixel.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.ShowImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

import app.prefs.AppPrefs;
import app.common.BitmapUtils;
import app.common.ImageCache;
import app.common.ImageLoader;
import app.common.Logger;
import app.state.AppState;
import holder.BaseViewHolder;
import listener.PixelActionListener;

public class PixelWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * The last ad holder created by onCreateViewHolder; clear and setItems destroy its ad.
     */
    private NativeAdViewHolder adViewHolder;
    private List<DbWorkPixelModel> items = new ArrayList<>();
    /**
     * Scratch list used only while reordering, and emptied again after each pass.
     */
    private ArrayList<DbWorkPixelModel> completedItems = new ArrayList<>();
    private PixelActionListener listener;
    /**
     * Index of the native ad row, or 0 when there is none; addItems keeps whatever row sits at
     * this index in place.
     */
    private int selectedIndex;

    public PixelWorkAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Difficulties 1 to 5 each get their own icon; 6, 0 and any other value share the last one.
     */
    private void setDifficultyIcon(int difficulty, ImageView icon){
        if(difficulty == 1){
            icon.setImageResource(2131689497);
        }else if(difficulty == 2){
            icon.setImageResource(2131689496);
        }else if(difficulty == 3){
            icon.setImageResource(2131689495);
        }else if(difficulty == 4){
            icon.setImageResource(2131689494);
        }else if(difficulty == 5){
            icon.setImageResource(2131689498);
        }else{
            icon.setImageResource(2131689499);
        }
    }

    /**
     * Difficulty grows with image width: below 30 is 1, 30 to 38 is 2, 39 to 48 is 3, 49 to 68 is
     * 4, 69 to 88 is 5, and 89 or more is 6; a width of 40 gives 3.
     */
    private void updateDifficulty(DbWorkPixelModel model){
        int difficult = 0;
        if(model.getWidth() < 30){
            difficult = 1;
        }else if(model.getWidth() < 39){
            difficult = 2;
        }else if(model.getWidth() < 49){
            difficult = 3;
        }else if(model.getWidth() < 69){
            difficult = 4;
        }else if(model.getWidth() < 89){
            difficult = 5;
        }else{
            difficult = 6;
        }
        model.setDifficult(difficult);
    }

    public void clear(){
        if(items != null){
            items.clear();
        }
        if(completedItems != null){
            completedItems.clear();
        }
        if(adViewHolder != null){
            // Unlike setItems, keeps the adViewHolder reference after destroying its ad.
            adViewHolder.destroyAd();
        }
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    public DbWorkPixelModel getItem(int position){
        // An out-of-range position gives null rather than an exception.
        if(position < 0 || position >= items.size()){
            return null;
        }
        return items.get(position);
    }

    public boolean hasSelection() {
        // True only once an ad row has been inserted, since that insert is the only place
        // selectedIndex becomes non-zero.
        return selectedIndex != 0;
    }

    /**
     * Requests one native ad. When it arrives while the list still has at least 6 rows and no ad
     * row, it is inserted as an ad row at position 6, which becomes the row addItems keeps in
     * place. An ad that arrives too late is destroyed.
     */
    public void addNativeAd(){
        // Checked only when the request is made; a second request sent before the first ad arrives
        // is stopped on arrival by the hasSelection supplier.
        if(!hasSelection()){
            loadNativeAd(context, items, this::hasSelection, index -> {
                selectedIndex = index;
                // The list already holds the ad when this runs, so the insert notice matches
                // items.
                notifyItemInserted(index);
            });
        }
    }

    /**
     * Loads one native ad for a list adapter: it goes into items at position 6 (then inserted
     * reports that index) unless the list has an ad row by then (hasAdRow) or fewer than 6 rows,
     * in which case it is destroyed.
     */
    static void loadNativeAd(Context context, List<DbWorkPixelModel> items, BooleanSupplier hasAdRow, IntConsumer inserted) {
        new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // hasAdRow is asked when the ad arrives, not when it was requested; with
                        // fewer than 6 rows, index 6 would be past the end, so the ad is destroyed
                        // instead.
                        if(hasAdRow.getAsBoolean() || items.size() < 6){
                            nativeAd.destroy();
                            return;
                        }
                        // With exactly 6 rows the ad is appended as the seventh row; with more
                        // rows it pushes the row at 6 and every later row down by one.
                        items.add(6, new DbWorkPixelModel(DbWorkPixelModel.TYPE_THIRD_PARTY_AD, nativeAd));
                        inserted.accept(6);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load only logs; the list and selectedIndex stay as they were.
                        Logger.logInfo("PixDot", "native ad onAdFailedToLoad:" + loadAdError);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void setListener(PixelActionListener listener){
        this.listener = listener;
    }

    public void addItems(List<DbWorkPixelModel> models){
        if(models == null) {
            return;
        }

        // New models go to the end; then the row at selectedIndex (the first row when there is no
        // ad) is lifted out, so the completion pass cannot move it.
        items.addAll(models);
        DbWorkPixelModel selectItem = items.remove(selectedIndex);
        completedItems.clear();
        for(int i = 0; i < items.size(); i++){
            DbWorkPixelModel model = items.get(i);
            // Each work is looked up in PixelDatabase, and completed ones are moved into
            // completedItems in their relative order.
            if(PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())){
                completedItems.add(items.remove(i));
                // Stepping back re-checks the row that shifted into slot i after the removal.
                i--;
            }
        }
        items.addAll(completedItems);
        // The lifted row goes back at its old index, which is still within the shorter list.
        // Example: with an ad at 6 and 20 rows appended, the ad is taken out, completed works move
        // to the tail and the ad is put back at 6.
        items.add(selectedIndex, selectItem);
        completedItems.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<DbWorkPixelModel> models){
        items.clear();
        // Rows are copied from models, so later changes to the caller's list do not reach the
        // adapter.
        if(models != null && models.size() != 0){
            items.addAll(models);
        }
        completedItems.clear();

        int size = items.size();
        for(int i = 0; i < size; i++){
            DbWorkPixelModel model = items.get(i);
            if(PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())){
                completedItems.add(items.remove(i));
                i--;
                // size shrinks with each removal, so the loop stops at the current end of items.
                size--;
            }
        }

        items.addAll(completedItems);
        completedItems.clear();
        notifyDataSetChanged();

        // Any old ad row went with the cleared list, so its ad is destroyed and the holder
        // reference dropped, and selectedIndex returns to 0 to match.
        if(adViewHolder != null){
            adViewHolder.destroyAd();
            adViewHolder = null;
        }

        selectedIndex = 0;
    }

    public void unlockItem(int pixelsId){
        // Only the first row with this pixelsId is unlocked and rebound.
        for(int i = 0; i < items.size(); i++){
            DbWorkPixelModel model = items.get(i);
            if(model.getPixelsId() == pixelsId){
                model.setIsUnlock(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type picks its holder: 0 for a work, any other value for an ad.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if(holder.getItemViewType() == 0){
            PixelViewHolder pixelViewHolder = (PixelViewHolder) holder;
            DbWorkPixelModel model = items.get(position);
            // A zero pixelsId is replaced by the uploadId and written back to the model, so later
            // binds and database lookups use that id.
            if(model.getPixelsId() == 0){
                model.setPixelsId(model.getUploadId());
            }
            // Difficulty is computed once from the width and stored; negative ids get theirs from
            // the asset bitmap further down.
            if(model.getDifficult() == 0 && model.getPixelsId() > 0){
                updateDifficulty(model);
            }
            setDifficultyIcon(model.getDifficult(), pixelViewHolder.incompleteIcon);

            // ImageCache is tried in two steps: a hasImage hit is loaded by ImageLoader, otherwise
            // a hasColorImage hit is decoded here and shown as a gray bitmap.
            if(ImageCache.getInstance().hasImage(model.getPixelsId(), model.getWorkType())){
                String path = ImageCache.getInstance().getImagePath(model.getPixelsId(), model.getWorkType());
                pixelViewHolder.imageView.setTag(path);
                ImageLoader.getInstance().loadBitmapIntoView(context, pixelViewHolder.imageView, path, model.getWidth(), true);
            }else if(ImageCache.getInstance().hasColorImage(model.getPixelsId(), model.getWorkType())){
                String path = ImageCache.getInstance().getColorImagePath(model.getPixelsId(), model.getWorkType());
                pixelViewHolder.imageView.setTag(path);
                Bitmap cacheBitmap = BitmapFactory.decodeFile(path);
                pixelViewHolder.imageView.setImageViewBitmap(ColorBimtapUtils.toGrayBitmap(cacheBitmap, false));
                // The decoded bitmap is recycled once its gray version has been handed to the
                // view.
                BitmapUtils.recycle(cacheBitmap);
            }else{
	            // Rows with a negative pixelsId load their thumbnail from assets; the width is
	            // taken from that bitmap, so difficulty and its icon are recomputed on each bind.
	            if(model.getPixelsId() < 0){
	                Bitmap prevBitmap = BitmapUtils.loadAssetBitmap(context, model.getPicMiniUrl());
                    pixelViewHolder.imageView.setImageViewBitmap(ColorBimtapUtils.toGrayBitmap(prevBitmap, false));
                    model.setWidth(prevBitmap.getWidth());
                    updateDifficulty(model);
                    setDifficultyIcon(model.getDifficult(), pixelViewHolder.incompleteIcon);
                    BitmapUtils.recycle(prevBitmap);
                }else{
                    // Positive ids with nothing cached fall back to the mini preview URL.
                    pixelViewHolder.imageView.setTag(model.getPreviewMiniUrl());
                    ImageLoader.getInstance().loadBitmapIntoView(context, pixelViewHolder.imageView, model.getPreviewMiniUrl(), model.getWidth(), false);
                }
            }

            // Exactly one of the completed and incomplete icons is visible, following the database
            // state at bind time.
            if(PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())){
                pixelViewHolder.completedIcon.setVisibility(View.VISIBLE);
                pixelViewHolder.incompleteIcon.setVisibility(View.GONE);
            }else{
                pixelViewHolder.completedIcon.setVisibility(View.GONE);
                pixelViewHolder.incompleteIcon.setVisibility(View.VISIBLE);
            }

            // A lock shows only when the row is not unlocked and the user is not VIP; unLockType 1
            // picks one lock icon and any other value picks the other.
            if(!model.isUnlocked() && !AppState.isVip()){
                if(model.getUnLockType() == 1){
                    pixelViewHolder.lockIcon.setVisibility(View.VISIBLE);
                    pixelViewHolder.lockIcon.setImageResource(2131689620);
                }else{
                    pixelViewHolder.lockIcon.setVisibility(View.VISIBLE);
                    pixelViewHolder.lockIcon.setImageResource(2131689621);
                }
            }else{
		        pixelViewHolder.lockIcon.setVisibility(View.GONE);
		    }

            // Rows with a negative id show no view count.
            if(model.getPixelsId() < 0){
                pixelViewHolder.titleView.setVisibility(View.GONE);
            }else{
                pixelViewHolder.titleView.setVisibility(View.VISIBLE);
                int view = model.getView();
                String title;
                // View counts are shown with one decimal, rounded half up: 1234 becomes 1.2K and
                // 2500000 becomes 2.5M. The millions branch starts at 999950 because from there
                // the thousands form would round to 1000.0K, so 999950 shows as 1.0M instead.
                if(view >= 999950){
                    title = BigDecimal.valueOf(view, 6).setScale(1, BigDecimal.ROUND_HALF_UP)+"M";
                }else if(view >= 1000){
                    title = BigDecimal.valueOf(view, 3).setScale(1, BigDecimal.ROUND_HALF_UP)+"K";
                }else {
                    title = String.valueOf(view);
                }
                pixelViewHolder.titleView.setText(title);

                // collectIcon follows AppPrefs.checkNewToday for this id.
                if (AppPrefs.checkNewToday(context, model.getPixelsId())) {
                    pixelViewHolder.collectIcon.setVisibility(View.VISIBLE);
                } else {
                    pixelViewHolder.collectIcon.setVisibility(View.GONE);
                }
            }
        }else if(holder.getItemViewType() == 1){
            // Ad rows carry their NativeAd as the model's ad data.
            NativeAd adData = (NativeAd) items.get(position).getAdData();
            NativeAdViewHolder adHolder = (NativeAdViewHolder)holder;
            adHolder.bindAd(adData);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every non-zero view type gets an ad holder.
        if(viewType == 0){
            View itemView = inflater.inflate(2131558514, parent, false);
            return new PixelViewHolder(itemView, listener);
        }else{
            View adView = inflater.inflate(2131558505, parent, false);
            // Overwritten each time an ad holder is created, so only the latest one is tracked for
            // destroyAd.
            adViewHolder = new NativeAdViewHolder(adView);
            Logger.logInfo("PixDot","onCreateViewHolder:"+items.size());
            return adViewHolder;
        }
    }

    private class NativeAdViewHolder extends RecyclerView.ViewHolder{
        private final ImageView iconView;
        private final MediaView mediaView;
        private final TextView headlineView;
        private final TextView bodyView;
        private final Button callToActionButton;
        private final TextView priceView;
        private final RatingBar starRatingBar;
        private final TextView storeView;
        private final TextView advertiserView;
        private final NativeAdView adView;
        private NativeAd adData;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon_image);
            mediaView = itemView.findViewById(R.id.ad_media);
            headlineView = itemView.findViewById(R.id.ad_headline);
            bodyView = itemView.findViewById(R.id.ad_body);
            callToActionButton = itemView.findViewById(R.id.ad_call_to_action);
            priceView = itemView.findViewById(R.id.ad_price);
            starRatingBar = itemView.findViewById(R.id.ad_rating_bar);
            storeView = itemView.findViewById(R.id.ad_store);
            advertiserView = itemView.findViewById(R.id.ad_advertiser);
            adView = itemView.findViewById(R.id.unified_native_ad_view);
        }

        /**
         * Each asset view is registered with the NativeAdView and then filled. Optional assets
         * that are null are hidden: INVISIBLE for most, so the layout keeps their space, and GONE
         * for the icon.
         */
        public void bindAd(NativeAd nativeAd){
            adData = nativeAd;
            adView.setMediaView(mediaView);
            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setCallToActionView(callToActionButton);
            adView.setIconView(iconView);
            adView.setPriceView(priceView);
            adView.setStarRatingView(starRatingBar);
            adView.setStoreView(storeView);
            adView.setAdvertiserView(advertiserView);
            ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(adData.getHeadline());
            Objects.requireNonNull(adView.getMediaView()).setMediaContent(adData.getMediaContent());
            if (adData.getBody() == null) {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(adData.getBody());
            }
            if (adData.getCallToAction() == null) {
                Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
                ((Button) Objects.requireNonNull(adView.getCallToActionView())).setText(adData.getCallToAction());
            }
            if (adData.getIcon() == null) {
                Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
            } else {
                ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                        adData.getIcon().getDrawable());
                Objects.requireNonNull(adView.getIconView()).setVisibility(View.VISIBLE);
            }
            if (adData.getPrice() == null) {
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getPriceView())).setText(adData.getPrice());
            }
            if (adData.getStore() == null) {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getStoreView())).setText(adData.getStore());
            }
            if (adData.getAdvertiser() == null) {
                ((View) Objects.requireNonNull(adView.getAdvertiserView())).setVisibility(View.INVISIBLE);
            } else {
                ((View) Objects.requireNonNull(adView.getAdvertiserView())).setVisibility(View.VISIBLE);
                ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(adData.getAdvertiser());
            }
            if (adData.getStarRating() == null) {
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
            } else {
                ((View) Objects.requireNonNull(adView.getStarRatingView())).setVisibility(View.VISIBLE);
                ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(adData.getStarRating().floatValue());
            }
            // Attached last, after every asset view has been registered and filled.
            adView.setNativeAd(adData);
        }

        public void destroyAd(){
            if(mediaView != null){
                mediaView.destroyDrawingCache();
            }

            // adData stays null if bindAd never ran, and destroying is then skipped.
            if(adData != null){
                adData.destroy();
            }
        }
    }

    class PixelViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{
        ShowImageView imageView;
        ImageView collectIcon;
        ImageView incompleteIcon;
        ImageView completedIcon;
        ImageView lockIcon;
        FontTextView titleView;
        /**
         * Captured at creation, so setListener affects only holders created afterwards.
         */
        private PixelActionListener listener;

        public PixelViewHolder(View itemView, PixelActionListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
            this.listener = listener;
            imageView = (ShowImageView) itemView.findViewById(R.id.iv_pixel_image);
            titleView = (FontTextView) itemView.findViewById(R.id.text_title);
            completedIcon = (ImageView) itemView.findViewById(R.id.iv_completed_icon);
            incompleteIcon = (ImageView) itemView.findViewById(R.id.iv_incomplete_icon);
            collectIcon = (ImageView) itemView.findViewById(R.id.iv_collect_icon);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock_icon);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(v, getItemPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(listener != null){
                // The long-pressed row's top-left corner in window coordinates is passed along
                // with the position.
                ImageAttr attr = new ImageAttr();
                int[] location = new int[2];
                v.getLocationInWindow(location);
                attr.left = location[0];
                attr.top = location[1];

                listener.onItemLongClick(v, getHolderPosition(), attr);
            }
            // Consuming the long press keeps a click from also firing.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_UP){
                if(listener != null){
                    // Every touch release reports onEmptyClick, including releases that end a
                    // click.
                    listener.onEmptyClick();
                }
            }
            // Returning false lets click and long-click handling go on.
            return false;
        }
    }
}
