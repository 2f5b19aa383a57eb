/*
 * Shows a refreshable list of pixel works using the same adapter and presenter classes as the
 * pixels list, built with 2 instead of 0 and with no tag filter. initAdapter wires them up and
 * posts a refresh. onRefresh and onLoadMore ask the presenter for data, which arrives in
 * onPixelsLoaded, followed by a completion callback that hides or shows the error view. Clicks
 * open the editor, and removeMyWork and the update methods patch the adapter afterwards.
 */
package com.qualarel.game.pixel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.qualarel.adnew.loader.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.adapter.PixelDotAdapter;
import com.qualarel.game.pixel.adapter.listener.AdapterListener;
import com.qualarel.game.pixel.anim.ActivityAnim;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.mvp.pixels.OnPixelsLoadedListener;
import com.qualarel.game.pixel.mvp.pixels.PixelPresenter;
import com.qualarel.game.pixel.mvp.pixels.PixelPresenterImpl;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.List;

public class UsersFragment extends BaseFragment implements OnPixelsLoadedListener, AdapterListener {

	PixelDotAdapter adapter;
	private PixelPresenter presenter;
	private int clickedPosition;
	@Bind(R.id.rl_error)
	RelativeLayout mRlNetWorkErr;

	/**
	 * fragment static creator
	 */
	public static Fragment newInstance() {
		Fragment fragment = new UsersFragment();
		return fragment;
	}


	/**
	 * The page is never changed, so every refresh and every load-more requests 10002.
	 */
	private int page = 10002;

	@Override
	protected void initAdapter() {
		context = getContext();
		adapter = new PixelDotAdapter(2, context);
		mIRecyclerView.setIAdapter(adapter);

		adapter.setListener(this);
		presenter = new PixelPresenterImpl(2, this, context);


		// Posting defers setRefreshing until the view's message queue runs it, which is after
		// initAdapter returns.
		mIRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mIRecyclerView.setRefreshing(true);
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
	public void onItemClick(View view, int position) {
		if (adapter != null) {
			// There is no item-type check here, unlike the pixels list: every item is reported
			// with 2 and opened in the editor.
			this.clickedPosition = position;
			DbWorkPixelModel item = adapter.getItem(position);
			ReqParamsJSONUtils.getmReqParamsInstance().setPixelClick(item.getPixelsId(), 2);
			Intent intent = new Intent(context, EditPixelActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pixel_message", item);
			intent.putExtras(bundle);
			// Request code 10003 differs from the 10001 used by the pixels list, and the result
			// goes to the activity.
			getActivity().startActivityForResult(intent, 10003);
			ActivityAnim.playEnterAnim(getActivity());
		}
	}


	/**
	 * @return void
	 * @description remove a work from the adapter
	 */
	public void removeMyWork(int pixelWorkId, int removed) {

		if (adapter != null) {
			adapter.removeMyWork(pixelWorkId, removed);
		}

	}

	@Override
	public void onImageClick(View view, int position, ImageAttr attr) {
		if (adapter != null) {
			DbWorkPixelModel item = adapter.getItem(position);
			// There is no id check here, so any item opens the editor, whatever its id.
			openPixelEditor(item.getPixelsId(), item.getWorkType(), true, item.getPicUrl(), item.getPicMiniUrl(),
					attr, item.getWidth());
		}
	}

	@Override
	public void openDefaultEditor() {
		openPixelEditor(0, 0, false, null, null, null, 0);
	}


	@Override
	public void onRefresh() {


		// As in the pixels list, a refresh is refused while a load-more is running; here the
		// native ad is requested on every refresh that goes ahead.
		if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
			loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
			presenter.loadPixels(true, page);
			loadAd();
		} else {
			stopRefresh();
		}

	}

	/**
	 * @return void
	 * @description load ad for fb
	 */
	private void loadAd() {

		AdManager mNativeAd = new AdManager(getActivity(), "FB_NATIVE_PLACEMENT_ID_USERS");
		mNativeAd.loadAd(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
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
	public void onLoadMore() {
		// Same rule as the pixels list: the footer must allow loading and there must be more than
		// 10 items.
		if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 10) {
			loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
			presenter.loadPixels(false, page);
		}
	}

	@Override
	public void onRefreshComplete() {
		mRlNetWorkErr.setVisibility(View.GONE);
		finishRefresh();
	}


	@Override
	public void onLoadMoreComplete() {


		finishLoadMore();
		// An empty adapter after a load-more shows the error view; onRefreshComplete hides it
		// again.
		if (adapter != null && adapter.getItemCount() == 0)
			mRlNetWorkErr.setVisibility(View.VISIBLE);
	}


	@Override
	public void onPixelsLoaded(boolean init, List<DbWorkPixelModel> list) {
		if (init) {

			// The filter flag is always false for this list.
			adapter.setItems(list, false);
		} else {

			adapter.appendItems(list, false);
		}
	}

	/**
	 * @param url new url for the last clicked item
	 * @return void
	 * @description update the last clicked item's url
	 */
	public void updateClickedItemUrl(String url) {
		// clickedPosition is set on every item click, and it is 0 before the first click.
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
			// Download-url updates pass 2 here, where the pixels list passes 1.
			adapter.updateDownloadUrl(position, 2, hdUrl);
		}
	}


}
