/*
 * Backs a RecyclerView of square pixel-art thumbnails, each cell about half the screen wide, and
 * may add one native ad row. The mode chosen at construction decides the source: mode 0 lists
 * image files from the pixel_art assets and falls back to them when no list is given, while modes
 * 3 and 4 show upload status and pull missing works from the database. setItems replaces the list
 * and appendItems extends it. One ad model is inserted only once both a non-empty data set and an
 * ad have arrived, in either order. Binding takes the thumbnail from saved progress, a local file,
 * an asset or a remote preview, and shows a difficulty derived from the image width.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.adapter.listener.AdapterListener;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.callback.OnPixelImageClickListener;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.prefs.PrefsUtils;
import com.qualarel.game.pixel.utils.AssetBitmapLoader;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.PixelStateManager;
import com.qualarel.recyclerviewrefresh.IViewHolder;
import com.qualarel.stappsdk.utils.BitmapUtils;
import com.qualarel.stappsdk.utils.ScreenUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd.Image;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PixelDotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds pixel models and, after insertAdIfReady, the single ad placeholder at adPosition.
     */
    private List<DbWorkPixelModel> items = new ArrayList<>();
    private int mode;  //0 时加载本地 pixel_art, 2,用户作品, 3、4,自己的作品
    private int padding;
    private Context context;
    private AdapterListener listener;
    private LayoutInflater inflater;
    private View adView;
    /**
     * Square cell of side screenWidth / 2 - padding; for example a 1080 px screen with 20 px
     * padding gives 520 x 520.
     */
    RelativeLayout.LayoutParams itemLayoutParams;
    OnPixelImageClickListener callback;
    /**
     * One placeholder instance, created on first use and reused for every later ad insertion.
     */
    private DbWorkPixelModel adModel;
    private int adPosition;
    /**
     * adLoaded and dataLoaded are both set before an insertion happens and are both cleared after
     * it, so each insertion needs a fresh ad and a fresh data load.
     */
    private boolean adLoaded;
    private boolean dataLoaded;
    /**
     * Set by updateDownloadUrl to tell whether the model was already present.
     */
    private boolean found;
    /**
     * Built only in mode 0 from the asset listing; setItems falls back to it for a null,
     * non-refresh call while the list is empty.
     */
    private List<DbWorkPixelModel> localModels;

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setCallback(OnPixelImageClickListener callback) {
        this.callback = callback;
    }

    public PixelDotAdapter(int mode, Context context) {
        this.mode = mode;
        this.context = context;
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        padding = (int) context.getResources().getDimension(R.dimen.pixel_padding_horizontal);
        itemLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 2 - padding, screenWidth / 2 - padding);
        inflater = LayoutInflater.from(this.context);
        if (mode == 0) {
            loadLocalArt();
        }
    }

    public void setItems(List<DbWorkPixelModel> list, boolean refresh) {
        // The fallback applies only on the first, empty, non-refresh load in mode 0, so a later
        // null call does not overwrite loaded data.
        if (!refresh && localModels != null && mode == 0 && items.size() == 0 && list == null) {
            list = localModels;
        }
        // A null list without refresh leaves the current items and display untouched.
        if (list == null) {
            if (refresh) {
                items.clear();
                notifyDataSetChanged();
            }
            return;
        }
        items.clear();
        // Only a non-empty list marks the data as loaded. The ad is inserted without its own
        // notify because notifyDataSetChanged follows.
        if (list != null && list.size() != 0) {
            items.addAll(list);
            dataLoaded = true;
            insertAdIfReady(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Updates the first item matching both the pixel id and the work type, and rebinds it with a
     * payload. In modes 3 and 4 a work not shown yet is read from the database and put at the top.
     */
    public void updateDownloadUrl(int pixelId, int workType, String downloadUrl) {
        found = false;
        for (int i = 0; i < items.size(); i++) {
            if (pixelId == items.get(i).getPixelsId() && workType == items.get(i).getWorkType()) {
                found = true;
                items.get(i).setDownloadUrl(downloadUrl);
                notifyItemChanged(i, "position");
                break;
            }
        }

        if ((mode == 3 || mode == 4) && !found) {
            DbWorkPixelModel model = PixelDatabase.getmDatabase().getSaveOneMyWorkNewPixelOrder(pixelId, workType);
            items.add(0, model);
            notifyDataSetChanged();
        }
    }

    /**
     * Matches only the first item with this pixel id whose work type is 2; the loop stops after
     * that item whatever happens to it. With a stored uid it removes the item only when that uid
     * owns it. With uid 0 it just rebinds the item.
     */
    public void removeMyWork(int pixelId, int workType) {
        for (int i = 0; i < items.size(); i++) {
            if (pixelId == items.get(i).getPixelsId() && items.get(i).getWorkType() == 2) {
                int uid = PrefsUtils.getSharedPrefs(context).getInt("uid", 0);
                if (uid != 0) {
                    if (uid == items.get(i).getUid()) {
                        notifyItemRemoved(i);
                        items.remove(i);
                    }
                } else {
                    notifyItemChanged(i, "position");
                }
                break;
            }
        }
    }

    /**
     * The inserted range starts at the old size; for example 10 items plus 4 new gives size 14 and
     * a range of 4 starting at 10.
     */
    public void appendItems(List<DbWorkPixelModel> list, boolean refresh) {
        if (list == null)
            return;
        items.addAll(list);
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    /**
     * Out-of-range positions are ignored. Setting bitmapWidth to 10 keeps it at or below 100, so
     * onBindViewHolder loads a started image at the item width with the flag set to true.
     */
    public void updateItemUrl(int position, String downloadUrl) {
        if (items.size() > position) {
            items.get(position).setDownloadUrl(downloadUrl);
            items.get(position).setBitmapWidth(10);
            notifyItemChanged(position, "Refresh");
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Fills the shared ad view first, then tries the insertion with a notify, since the list may
     * already be showing.
     */
    public void setNativeAd(NativeAd nativeAd, int pos) {
        adPosition = pos;
        bindAdView(nativeAd);
        adLoaded = true;
        insertAdIfReady(true);
    }

    /**
     * Runs only when both data and ad are present. The requested position is clamped to the list
     * size, so adPosition 8 with 5 items inserts at index 5, the end.
     */
    private void insertAdIfReady(boolean notifyChange) {
        if (dataLoaded && adLoaded) {
            if (adModel == null) {
                adModel = new DbWorkPixelModel();
                adModel.setType(DbWorkPixelModel.Type.FACEBOOK_NATIVE_AD);
            }
            adPosition = Math.min(adPosition, items.size());
            items.add(adPosition, adModel);
            if (notifyChange) {
                notifyItemInserted(adPosition);
            }
            dataLoaded = false;
            adLoaded = false;
        }
    }

    /**
     * The ad view is inflated once and shared by every FacebookAdViewHolder. Each call with an ad
     * adds another AdChoicesView at index 0 of its container. A null ad only ensures the view
     * exists.
     */
    private void bindAdView(NativeAd ad) {
        if (adView == null) {
            adView = inflater.inflate(R.layout.item_native_ad, null);
        }
        if (ad != null) {
            FrameLayout adChoicesContainer = (FrameLayout) adView.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
            adChoicesContainer.addView(adChoicesView, 0);
            // Create native UI using the ad metadata.
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            nativeAdMedia.setAutoplay(AdSettings.isVideoAutoplay());
            nativeAdMedia.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Set the icon and the text.
            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            nativeAdTitle.setText(ad.getAdTitle());
            Image image = ad.getAdCoverImage();
            int viewWidth = image.getWidth();
            int viewHeight = image.getHeight();
            nativeAdMedia.setNativeAd(ad);

            // Register the whole ad view to listen for clicks.
            ad.registerViewForInteraction(adView);
        }
    }


    /**
     * View type 0 is a pixel cell and 1 a house ad cell; every other type reuses the single
     * adView, so it depends on bindAdView having run.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_pixels_dot, null);
            holder = new PixelViewHolder(this, view, listener);
        } else if (viewType == 1) {
            View viewAd = inflater.inflate(R.layout.pixel_dot_item_ad, null);
            holder = new AdViewHolder(this, viewAd, listener);
        } else {
            holder = new FacebookAdViewHolder(this, adView);
        }
        return holder;
    }

    /**
     * Maps the model type to the view types used in onCreateViewHolder; an empty list or an
     * unmatched type falls back to 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            switch (items.get(position).getType()) {
                case PIXEL_MODEL:
                    return 0;
                case COMPANY_AD:
                    return 1;
                case FACEBOOK_NATIVE_AD:
                    return 2;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad holders are not rebound here; the ad row keeps what bindAdView set.
        if (items.size() <= 0 || !(holder instanceof PixelViewHolder)) {
            return;
        }
        PixelViewHolder holder1 = (PixelViewHolder) holder;
        holder1.uploadedView.setVisibility(View.GONE);
        final DbWorkPixelModel item = items.get(position);
        holder1.itemLayout.setLayoutParams(itemLayoutParams);
        // Mode 0 forces work type 1 and mode 2 forces type 2; other modes keep the stored type,
        // which the state and database lookups below key on.
        if (mode == 0) {
            item.setWorkType(1);
        } else if (mode == 2) {
            item.setWorkType(2);
        }
        // An item with no pixel id takes its upload id, so later lookups by pixel id still match.
        if (item.getPixelsId() == 0) {
            item.setPixelsId(item.getUploadId());
        }
        // Remote items without a difficulty get one from their width. Local asset items get theirs
        // once the bitmap is decoded further down.
        if (item.getDifficult() == 0 && !item.isLocal()) {
            computeDifficulty(item);
        }
        holder1.completeIcon.setVisibility(View.GONE);
        holder1.difficultyIcon.setVisibility(View.GONE);
        // An uploaded work in mode 4 shows its uploaded picture and no difficulty icon.
        if (mode == 4 && item.getState() == 1) {
            holder1.pixelImage.setTag(item.getUploadPicUrl());
            ImageLoader.getInstance().load(context, holder1.pixelImage, item.getUploadPicUrl(), 300, false);
        } else {
            holder1.difficultyIcon.setVisibility(View.VISIBLE);
            setDifficultyIcon(item.getDifficult(), holder1.difficultyIcon);
            // A started picture shows its saved progress image, and a finished one swaps the
            // difficulty icon for the complete icon.
            if (PixelStateManager.getInstance().isStarted(item.getPixelsId(), item.getWorkType())) {
                boolean isColorComplete = PixelDatabase.getmDatabase().isColorComplete(item.getPixelsId(), item.getWorkType());
                if (isColorComplete) {
                    holder1.completeIcon.setVisibility(View.VISIBLE);
                    holder1.difficultyIcon.setVisibility(View.GONE);
                }
                String url = PixelStateManager.getInstance().getPixelPath(item.getPixelsId(), item.getWorkType());
                holder1.pixelImage.setTag(url);
                // Wide bitmaps load at a fixed 300; others, including the value 10 set by
                // updateItemUrl, load at the item width with the flag set to true.
                if (item.getBitmapWidth() > 100) {
                    ImageLoader.getInstance().load(context, holder1.pixelImage, url, 300, false);
                } else {
                    ImageLoader.getInstance().load(context, holder1.pixelImage, url, item.getWidth(), true);
                }
            } else if (PixelStateManager.getInstance().hasLocalFile(item.getPixelsId(), item.getWorkType())) {
                String localPath = PixelStateManager.getInstance().getLocalPath(item.getPixelsId(), item
                        .getWorkType());
                holder1.pixelImage.setTag(localPath);
                Bitmap bmp = BitmapFactory.decodeFile(localPath);
                holder1.pixelImage.setImageViewBitmap((ColorBimtapUtils.processBitmap(bmp, false)));
                BitmapUtils.recycleBitmap(bmp);
            } else {
                // Asset items take their width from the decoded bitmap before computing
                // difficulty; the icon set above used the earlier value, so the new one shows on
                // the next bind.
                if (item.isLocal()) {
                    Bitmap bmp = AssetBitmapLoader.loadBitmap(MyApplication.getInstance(), item.getPicUrl());
                    holder1.pixelImage.setImageViewBitmap((ColorBimtapUtils.processBitmap(bmp, false)));
                    item.setWidth(bmp.getWidth());
                    computeDifficulty(item);
                    BitmapUtils.recycleBitmap(bmp);
                } else {
                    // The mini preview is loaded at the item width when present; otherwise the
                    // full preview loads at 300.
                    if (TextUtils.isEmpty(item.getPreviewMiniUrl())) {
                        holder1.pixelImage.setTag(item.getPreviewUrl());
                        ImageLoader.getInstance().load(context, holder1.pixelImage, item.getPreviewUrl(), 300, false);
                    } else {
                        holder1.pixelImage.setTag(item.getPreviewMiniUrl());
                        ImageLoader.getInstance().load(context, holder1.pixelImage, item.getPreviewMiniUrl(), item
                                .getWidth(), false);
                    }
                }
            }
        }
        // Modes 3 and 4 show upload status in place of the view count.
        if (mode == 4 || mode == 3) {
            holder1.infoText.setVisibility(View.GONE);
            if (item.getState() == 1) {
                holder1.uploadedView.setVisibility(View.VISIBLE);
                holder1.notUploadedView.setVisibility(View.GONE);
            } else {
                holder1.uploadedView.setVisibility(View.GONE);
                holder1.notUploadedView.setVisibility(View.VISIBLE);
            }
        } else {
            if (item.isLocal()) {
                holder1.infoText.setVisibility(View.GONE);
            } else {
                holder1.infoText.setVisibility(View.VISIBLE);
                int view = item.getView();
                String value = "";
                // Counts above 1000 are shown in thousands with one decimal: 12345 becomes 12.345,
                // then 12.3K. Exactly 1000 stays as 1000.
                if (view > 1000) {
                    BigDecimal bd = BigDecimal.valueOf(view, 3);
                    value = bd.setScale(1, BigDecimal.ROUND_HALF_UP) + "K";
                } else {
                    value = String.valueOf(view);
                }
                if (TextUtils.isEmpty(item.getUserName())) {
                    holder1.infoText.setText(value);
                } else {
                    value = value + "  by " + item.getUserName();
                    holder1.infoText.setText(value);
                }
            }
        }
    }

    /**
     * Width bands map to difficulty 1 to 6: below 30 is 1, 30 to 38 is 2, 39 to 48 is 3, 49 to 68
     * is 4, 69 to 88 is 5, and 89 or more is 6. For example, width 50 gives 4.
     */
    private void computeDifficulty(DbWorkPixelModel item) {
        int width = item.getWidth();
        if (width < 30) {
            item.setDifficult(1);
        } else if (width < 39) {
            item.setDifficult(2);
        } else if (width < 49) {
            item.setDifficult(3);
        } else if (width < 69) {
            item.setDifficult(4);
        } else if (width < 89) {
            item.setDifficult(5);
        } else {
            item.setDifficult(6);
        }
    }

    /**
     * Levels 1 to 5 each have their own drawable; any other value, 0 included, shows the expert
     * icon.
     */
    private void setDifficultyIcon(int dif, ImageView imageView) {
        if (dif == 1) {
            imageView.setImageResource(R.drawable.facility);
        } else if (dif == 2) {
            imageView.setImageResource(R.drawable.primary);
        } else if (dif == 3) {
            imageView.setImageResource(R.drawable.secondary);
        } else if (dif == 4) {
            imageView.setImageResource(R.drawable.normal);
        } else if (dif == 5) {
            imageView.setImageResource(R.drawable.high);
        } else {
            imageView.setImageResource(R.drawable.expert);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * No bounds check; an invalid position throws IndexOutOfBoundsException.
     */
    public DbWorkPixelModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Gives each asset file a local model with a negative id, starting at -10 and going down by
     * one in listing order, so three files get -10, -11 and -12. On IOException the list stays
     * empty.
     */
    private void loadLocalArt() {
        localModels = new ArrayList<>();
        try {
            String[] paths = context.getAssets().list("pixel_art");
            int count = -10;
            for (int i = 0; i < paths.length; i++) {
                DbWorkPixelModel model = new DbWorkPixelModel();
                model.setPixelsId(count);
                model.setLocal(true);
                model.setPicUrl("pixel_art/" + paths[i]);
                count--;
                localModels.add(model);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
