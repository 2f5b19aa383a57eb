/*
 * Shows a paged list of pixel works that can be filtered by tags, with an optional native ad and a
 * one-off company ad item mixed in. initAdapter builds the adapter and presenter and starts a
 * refresh. onRefresh and onLoadMore bump the page counter and ask the presenter for data, which
 * comes back through onPixelsLoaded and then onRefreshComplete or onLoadMoreComplete. Tag changes
 * from filterByTags or the chip clicks go through applyTagState, which updates the chip row and
 * reloads from the top. Item and image clicks open the editor, and the update methods patch the
 * adapter afterwards.
 */
package com.qualarel.game.pixel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.adnew.loader.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.MainActivity;
import com.qualarel.game.pixel.adapter.PixelDotAdapter;
import com.qualarel.game.pixel.adapter.listener.AdapterListener;
import com.qualarel.game.pixel.anim.ActivityAnim;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.mvp.pixels.OnPixelsLoadedListener;
import com.qualarel.game.pixel.mvp.pixels.PixelPresenter;
import com.qualarel.game.pixel.mvp.pixels.PixelPresenterImpl;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.util.PrefsUtils;
import com.qualarel.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.qualarel.stappsdk.util.MarketUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.List;

public class PixelsFragment extends BaseFragment implements OnPixelsLoadedListener, AdapterListener {

	PixelDotAdapter adapter;
	private PixelPresenter presenter;
	/**
	 * Position of the last pixel-model item clicked. updateClickedItemUrl writes back to this
	 * slot, and it is 0 before any click.
	 */
	private int clickedPosition;
	/**
	 * Set while a refresh request is out and cleared by either completion callback. applyTagState
	 * reads it to choose between calling onRefresh directly and calling startRefresh.
	 */
	private boolean refreshPending;
	@Bind(R.id.tag_flow_layout)
	LinearLayout mTagFlowLayout;
	@Bind(R.id.rg_tag1)
	LinearLayout mRgTag1;
	@Bind(R.id.rg_tag2)
	LinearLayout mRgTag2;
	@Bind(R.id.tv_tag1)
	TextView mTvTag1;
	@Bind(R.id.tv_tag2)
	TextView mTvTag2;

	@Bind(R.id.rl_no_result)
	RelativeLayout mRlNoSearchResult;

	/**
	 * fragment static creator
	 */
	public static Fragment newInstance() {
		Fragment fragment = new PixelsFragment();

		return fragment;
	}


	/**
	 * Page number sent with each request. Both onRefresh and onLoadMore add one before sending, so
	 * the first refresh asks for 120001 and a following load-more asks for 120002.
	 */
	private int page = 120000;
	private int offset = 11000;

	@Override
	protected void initAdapter() {
		context = getContext();
		adapter = new PixelDotAdapter(0, context);
		mIRecyclerView.setIAdapter(adapter);

		adapter.setListener(this);
		// The presenter reports back through this fragment's listener methods, and it is created
		// before startRefresh so that any refresh started there finds it.
		presenter = new PixelPresenterImpl(0, this, context);
		startRefresh();
	}

	/**
	 * @return void
	 * @description load ad for pixel view
	 */
	private void loadAd() {

		AdManager mNativeAd = new AdManager(getActivity(), "FB_NATIVE_PLACEMENT_ID_PIXELS");
		mNativeAd.loadAd(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				return;
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Only native ads are handed to the adapter; any other ad type, and any load
				// error, leaves the list unchanged.
				if (ad instanceof NativeAd)
					adapter.setNativeAd((NativeAd) ad, 6);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pixels;
	}


	@Override
	protected void loadData() {

	}


	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPixelsLoaded(boolean init, List<DbWorkPixelModel> list) {
		if (init) {
			if (getActivity() instanceof MainActivity) {
				((MainActivity) getActivity()).showGuideIfNeeded();
			}
			mRlNoSearchResult.setVisibility(View.GONE);

			// show is true only while a tag filter is active (any tag type other than 1), and it
			// is passed to the adapter along with the items.
			boolean show = presenter.getTagType() != 1;
			// More than 12 items makes index 13 valid. With 13 items the company ad goes last;
			// with 20 it sits between the 13th and 14th items. The list is changed in place, so it
			// must support add.
			if (list != null && list.size() > 12) {
				if (!PrefsUtils.isCompanyAdClicked(getActivity())) {
					DbWorkPixelModel ad = new DbWorkPixelModel();
					ad.setType(DbWorkPixelModel.Type.COMPANY_AD);
					list.add(13, ad);
				}
			} else if (list == null && show) {
				mRlNoSearchResult.setVisibility(View.VISIBLE);
			}
			adapter.setItems(list, show);
		} else {
			// Later pages are appended with the same filter flag and never get the company ad
			// item.
			boolean show = presenter.getTagType() != 1;

			adapter.appendItems(list, show);
		}
	}

	@Override
	public void onRefreshComplete() {
		refreshPending = false;
		finishRefresh();
	}


	@Override
	public void onLoadMoreComplete() {
		this.refreshPending = false;
		finishLoadMore();
	}


	@Override
	public void onRefresh() {

		// A refresh is refused while a load-more is running, so the two requests never overlap; in
		// that case the refresh indicator is just stopped.
		if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
			refreshPending = true;
			loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
			page = page + 1;
			presenter.loadPixels(true, page);
			// tag type 1: no tag filter active
			if (presenter.getTagType() == 1) {
				loadAd();
			}
		} else {
			refreshPending = false;
			stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more needs the footer to allow it and more than 10 items; with exactly 10 items
		// nothing is requested.
		boolean canLoadMore = loadMoreFooter.canLoadMore() && adapter.getItemCount() > 10;
		if (canLoadMore) {
			refreshPending = false;
			loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
			page = page + 1;
			presenter.loadPixels(false, page);
		}
	}


	@Override
	public void onItemClick(View view, int position) {
		if (adapter != null) {
			DbWorkPixelModel item = adapter.getItem(position);

			// The click is recorded in preferences, so onPixelsLoaded stops inserting the company
			// ad on later loads, and the item is removed from the list at once.
			if (item.getType() == DbWorkPixelModel.Type.COMPANY_AD) {
				MarketUtils.openAppPage(getContext(), "com.qualarel.nocroppics");
				PrefsUtils.setCompanyAdClicked(getContext());
				adapter.removeItem(position);
			} else if (item.getType() == DbWorkPixelModel.Type.PIXEL_MODEL) {
				this.clickedPosition = position;
				ReqParamsJSONUtils.getmReqParamsInstance().setPixelClick(item.getPixelsId(), 1);
				Intent intent = new Intent(context, EditPixelActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("pixel_message", item);
				intent.putExtras(bundle);
				// Started from the activity with request code 10001, so the editor's result goes
				// to the activity's onActivityResult rather than to this fragment.
				getActivity().startActivityForResult(intent, 10001);
				ActivityAnim.playEnterAnim(getActivity());
			}
		}
	}

	@Override
	public void onImageClick(View view, int position, ImageAttr attr) {
		if (adapter != null) {
			DbWorkPixelModel item = adapter.getItem(position);
			// Items without a positive id do not open the editor.
			if (item.getPixelsId() > 0) {
				openPixelEditor(item.getPixelsId(), item.getWorkType(), true, item.getPicUrl(), item.getPicMiniUrl
						(), attr, item.getWidth());
			}
		}
	}

	@Override
	public void openDefaultEditor() {
		// Opens a blank editor with no id, no image data and zero width.
		openPixelEditor(0, 0, false, null, null, null, 0);
	}


	/**
	 * @param url new url for the last clicked item
	 * @return void
	 * @description update the last clicked item's url
	 */
	public void updateClickedItemUrl(String url) {
		if (adapter != null) {
			adapter.updateItemUrl(clickedPosition, url);
		}
	}

	/**
	 * @param position item position in adapter's list
	 * @param hdUrl    downloadable url
	 * @return void
	 * @description update adapter's download url for an item
	 */
	public void updateItemDownloadUrl(int position, String hdUrl) {
		if (adapter != null) {
			adapter.updateDownloadUrl(position, 1, hdUrl);
		}
	}


	/**
	 * @param tag1         tag1
	 * @param tag2         tag2
	 * @return void
	 * @description filter by selected tags
	 */
	public void filterByTags(String tag1, String tag2, boolean updatePository) {
		// Skips the call only when no filter is active and both tags are empty, so clearing a
		// filter that is already clear does not reload.
		if (presenter.getTagType() != 1 || !(TextUtils.isEmpty(tag1) && TextUtils.isEmpty(tag2))) {

			presenter.setTags(tag1, tag2);
			applyTagState(tag1, tag2);
		}
	}

	private void applyTagState(String tag1, String tag2) {
		// tag type 1: no tag, 2: only tag2, 3: only tag1, else both tags
		if (presenter.getTagType() == 1) {
			mTagFlowLayout.setVisibility(View.GONE);
			loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
			// A pending refresh is sent again through onRefresh, which bumps the page and requests
			// with the new tags; otherwise startRefresh is used.
			if (refreshPending) {
				onRefresh();
			} else {
				startRefresh();
			}
			// Scrolling back to the first item means the reloaded results are seen from the start.
			if (adapter.getItemCount() > 0)
				mIRecyclerView.scrollToPosition(0);

		} else {
			mTagFlowLayout.setVisibility(View.VISIBLE);

			// The tag type is read after setTags or removeTag, so it reflects the tags just
			// applied.
			if (presenter.getTagType() == 2) {

				mTvTag2.setText(tag2);
				mRgTag1.setVisibility(View.GONE);
				mRgTag2.setVisibility(View.VISIBLE);
			} else if (presenter.getTagType() == 3) {
				mTvTag1.setText(tag1);
				mRgTag1.setVisibility(View.VISIBLE);
				mRgTag2.setVisibility(View.GONE);
			} else {
				mTvTag1.setText(tag1);
				mTvTag2.setText(tag2);
				mRgTag1.setVisibility(View.VISIBLE);
				mRgTag2.setVisibility(View.VISIBLE);
			}
			loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
			if (refreshPending) {
				onRefresh();
			} else {
				startRefresh();
			}
			if (adapter.getItemCount() > 0)
				mIRecyclerView.scrollToPosition(0);
		}
	}

	@OnClick({R.id.rg_tag1, R.id.rg_tag2})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rg_tag1:
				// Tag 1 is cleared from preferences and from the presenter before applyTagState
				// runs, so the chips shown follow the tag type the presenter now reports, using
				// the stored tag 2.
				PrefsUtils.removeSelectedTag1(context);
				presenter.removeTag(false);
				applyTagState("", PrefsUtils.getSelectedTag2(context));
				// The flag is set after applyTagState has already chosen how to reload, so it only
				// affects later calls, until a completion callback clears it.
				refreshPending = true;
				break;
			case R.id.rg_tag2:
				PrefsUtils.removeSelectedTag2(context);
				// removeTag takes true for tag 2 and false for tag 1.
				presenter.removeTag(true);
				applyTagState(PrefsUtils.getSelectedTag1(context), "");
				refreshPending = true;
				break;
		}
	}
}
