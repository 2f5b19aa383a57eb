/*
 * Exposes the child views of a NativeAdView layout from the Google Mobile Ads SDK as final fields,
 * each under two names. There is no inflate method: bind takes a root inflated elsewhere, finds
 * each child by id in a fixed order, casts the root to NativeAdView and hands everything to the
 * private constructor. A missing child stops binding with a NullPointerException that names the
 * first absent child's resource; a root of another type fails with ClassCastException at the cast.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final Button callToActionButton;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MediaView mediaView;

    /**
     * Holds the same object as the private root that getRoot returns, exposed here as a public
     * field; bind casts the root twice and passes both results.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView storeText;

    // The names SharePixelActivity reads (binding.nativeAdLayout.adView and so on); each holds
    // the same view as the field above it is assigned from.
    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final TextView adPrice;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final TextView adStore;

    @NonNull
    public final TextView adAdvertiser;

    /**
     * The argument order in bind must match this parameter list. TextView appears several times
     * (advertiser, body, headline, price, store), so swapping any two of them still compiles but
     * binds the wrong views.
     */
    private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull TextView advertiserText,
                            @NonNull ImageView iconImage, @NonNull TextView bodyText,
                            @NonNull Button callToActionButton, @NonNull TextView headlineText,
                            @NonNull MediaView mediaView, @NonNull TextView priceText,
                            @NonNull RatingBar ratingBar, @NonNull TextView storeText,
                            @NonNull NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.advertiserText = advertiserText;
        this.bodyText = bodyText;
        this.callToActionButton = callToActionButton;
        this.headlineText = headlineText;
        this.iconImage = iconImage;
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView;
        this.priceText = priceText;
        this.ratingBar = ratingBar;
        this.storeText = storeText;
        // From here on, each alias is assigned from a field set above, so adView, adMedia and the
        // rest are the same objects as their counterparts. Changing one assignment without also
        // changing its alias would make the two names refer to different views.
        this.adView = nativeAdView;
        this.adMedia = mediaView;
        this.adHeadline = headlineText;
        this.adBody = bodyText;
        this.adCallToAction = callToActionButton;
        this.adIcon = iconImage;
        this.adPrice = priceText;
        this.adStars = ratingBar;
        this.adStore = storeText;
        this.adAdvertiser = advertiserText;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView The root view of the layout.
     *
     * @return A new instance of NativeAdBinding with the found views.
     */

    @NonNull
    public static NativeAdBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block to the throw below, carrying the id of that
        // lookup; only the return leaves the block on success.
        missingId: {
            id = 2131361863;
            // findChildViewById searches the root's descendants and returns null if none has this
            // id. A view of another type under this id fails here with ClassCastException.
            TextView advertiserText = ViewBindings.findChildViewById(rootView, id);

            if (advertiserText == null) {
                break missingId;
            }

            id = 2131361864;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);

            if (iconImage == null) {
                break missingId;
            }

            id = 2131361865;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);

            if (bodyText == null) {
                break missingId;
            }

            id = 2131361866;
            Button callToActionButton = ViewBindings.findChildViewById(rootView, id);

            if (callToActionButton == null) {
                break missingId;
            }

            id = 2131361867;
            TextView headlineText = ViewBindings.findChildViewById(rootView, id);

            if (headlineText == null) {
                break missingId;
            }

            id = 2131361868;
            MediaView mediaView = ViewBindings.findChildViewById(rootView, id);

            if (mediaView == null) {
                break missingId;
            }

            id = 2131361870;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);

            if (priceText == null) {
                break missingId;
            }

            id = 2131361871;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);

            if (ratingBar == null) {
                break missingId;
            }

            id = 2131361872;
            TextView storeText = ViewBindings.findChildViewById(rootView, id);

            if (storeText == null) {
                break missingId;
            }

            // The root is the NativeAdView itself, not a child, so it is cast instead of looked
            // up; findChildViewById does not test the root it is given.
            NativeAdView nativeAdView = (NativeAdView) rootView;
            return new NativeAdBinding( (NativeAdView) rootView, advertiserText, iconImage, bodyText, callToActionButton, headlineText, mediaView, priceText, ratingBar, storeText, nativeAdView );
        }

        // getResourceName turns the id of the failed lookup into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
