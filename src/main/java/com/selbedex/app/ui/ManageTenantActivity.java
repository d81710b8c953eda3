/*
 * Shows a paged, pull-to-refresh list of the current user's houses fetched from the server, and
 * opens TenantInHouseActivity with the tapped HouseBean. initView wires the RecyclerView, adapter
 * and SwipeRefreshLayout, and initData requests the first page at offset 0. Reaching the bottom of
 * the list advances mStartIndex by MAX_DATA_COUNT and asks for the next page. A pull-down refresh
 * resets mStartIndex to 0 and clears the list. Both paths go through getAllHouse, whose callback
 * compares its offset with mStartIndex to drop stale pages, and processData appends new rows and
 * sets the end-of-data flag that later scrolls read.
 */
package com.selbedex.app.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dd121.community.R;
import com.melsatra.configuration.DongConfiguration;
import com.selbedex.app.adapter.BaseLoadAdapter;
import com.selbedex.app.adapter.ManageTenantAdapter;
import com.selbedex.app.api.ApiHttpClient;
import com.selbedex.app.base.BaseActivity;
import com.selbedex.app.base.BaseApplication;
import com.selbedex.app.bean.HouseBean;
import com.selbedex.app.util.LogUtils;
import com.selbedex.app.widget.TitleBar;
import com.selbedex.app.widget.WrapContentLinearLayoutManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageTenantActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Codes passed to the adapter's changeLoadStatus to pick its footer state;
	 * BaseLoadAdapter.LOAD_FAILED is used alongside them when a request fails.
	 */
	private static final int LOADING = 3;
	private static final int LOAD_NO_DATA = 1;
	private static final int DO_NOT_LOAD = 2;

	public static final String INTENT_HOUSE_BEAN = "HOUSE_BEAN";
	private ManageTenantAdapter mManageTenantAdapter;
	private List<HouseBean> mAdapterList = new ArrayList<HouseBean>();
	private SwipeRefreshLayout mSrlManageTenant;
	private static final String JSON_GET_ALL_HOUSE_RESULT = "houses";
	/**
	 * Page size sent with each request; a page shorter than this marks the end of the data.
	 */
	private static final int MAX_DATA_COUNT = 10;
	/**
	 * Static, so one value is shared by all instances of this class; the callbacks set it and the
	 * scroll listener reads it to stop further page requests.
	 */
	private static boolean mIsNoMoreData;
	/**
	 * Set when a bottom-reached request starts and cleared in its callback, so repeated
	 * scroll-state changes do not start a second page request.
	 */
	private boolean mIsLoading;
	/**
	 * Offset of the most recently requested page; each callback compares its own offset with this
	 * to tell whether its response is still current.
	 */
	private int mStartIndex = 0;

	final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activtiy_manage_tenant;
	}

	@Override
	public void initView() {

		TitleBar titleBar = (TitleBar) findViewById(R.id.tb_title);
		titleBar.setTitleBarContent(getString(R.string.house_list));
		titleBar.setOnTitleBarClickListener(this);
		titleBar.setAddArrowShowing(false);

		RecyclerView rvHouses = (RecyclerView) findViewById(R.id.rv_houses);
		mSrlManageTenant = (SwipeRefreshLayout) findViewById(R.id.srl_manage_tenant);

		rvHouses.setLayoutManager(mLayoutManager);
		rvHouses.setItemAnimator(new DefaultItemAnimator());
		rvHouses.addOnScrollListener(onManageTenantScrollListener);
		mSrlManageTenant.setOnRefreshListener(this);
		// 设置进度条的颜色主题，最多能设置四种
		mSrlManageTenant.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_blue_bright, R.color.status_color, android.R.color.holo_blue_bright);

		mManageTenantAdapter = new ManageTenantAdapter(ManageTenantActivity.this, mAdapterList);
		rvHouses.setAdapter(mManageTenantAdapter);
		mManageTenantAdapter.setOnItemClickListener(onManageTenantItemClickListener);
		// 底部刷新属性
		mManageTenantAdapter.changeLoadStatus(DO_NOT_LOAD);
	}

	RecyclerView.OnScrollListener onManageTenantScrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// The visible height plus the scrolled offset reaching the total content height means
			// the last row is on screen; for example, an extent of 800 and an offset of 1200
			// against a range of 2000 triggers the checks below.
			int screenShowH = recyclerView.computeVerticalScrollExtent();
			int scrollOffset = recyclerView.computeVerticalScrollOffset();
			int viewH = recyclerView.computeVerticalScrollRange();
			if (screenShowH + scrollOffset >= viewH) {
				// An active pull-to-refresh takes priority, then a known end of data; only after
				// both is the next page requested, and only if no page is already in flight.
				boolean isRefreshing = mSrlManageTenant.isRefreshing();
				if (isRefreshing) {
					LogUtils.i("ManageTenantActivity.clazz-->onScrollStateChanged isRefreshing!!!");
					mManageTenantAdapter.changeLoadStatus(DO_NOT_LOAD);
				} else if (mIsNoMoreData) {
					LogUtils.i("ManageTenantActivity.clazz-->onScrollStateChanged isNoMoreData!!!");
					mManageTenantAdapter.changeLoadStatus(LOAD_NO_DATA);
				} else if (!mIsLoading) {// 既不是刷新而且没有加载数据
					LogUtils.i("ManageTenantActivity.clazz-->onScrollStateChanged is down upload!!!");
					mIsLoading = true;
					mManageTenantAdapter.changeLoadStatus(LOADING);
					// Offsets step by the page size: the first scroll-triggered request asks for
					// offset 10, the next for 20.
					mStartIndex = mStartIndex + MAX_DATA_COUNT;
					getAllHouse(mStartIndex);
					LogUtils.i("ManageTenantActivity.clazz-->onScrollStateChanged mStartIndex:" + mStartIndex);
				}
			}
		}

	};

	ManageTenantAdapter.OnItemClickListener onManageTenantItemClickListener = new ManageTenantAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			LogUtils.i("ManageTenantActivity.class->onManageTenantItemClickListener()->mAdapterList.size:" + mAdapterList + ",position:" + position);
			// A tap while the adapter holds no data shows a toast instead of indexing into an
			// empty list.
			if (mManageTenantAdapter.getData().size() != 0) {
				HouseBean houseBean = mManageTenantAdapter.getData().get(position);
				Intent intent = new Intent(ManageTenantActivity.this, TenantInHouseActivity.class);
				intent.putExtra(INTENT_HOUSE_BEAN, houseBean);
				startActivity(intent);
			} else {
				BaseApplication.showToastShortInCenter(getString(R.string.update_data));
			}
		}
	};

	@Override
	public void initData() {
		// Clears any rows already held, so the first page starts from an empty list.
		mAdapterList.clear();
		getAllHouse(0);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onTitleClick() {

	}

	@Override
	public void onAddClick() {

	}

	@Override
	public void onFinishClick() {

	}

	@Override
	public void onRefresh() {
		// Resetting the offset before the request also makes the callbacks of older page requests
		// fail their startIndex check, so their results are ignored.
		mStartIndex = 0;
		// 开始刷新，设置当前状态为刷新状态
		setSwipeRefreshLoadingState();
		mAdapterList.clear();
		mManageTenantAdapter.notifyDataSetChanged();
		getAllHouse(mStartIndex);
	}

	private void getAllHouse(final int startIndex) {
		LogUtils.i("ManageTenantActivity.class->getAllHouse()->DongConfiguration.mUserInfo:" + DongConfiguration.mUserInfo);
		// The request carries the user id from DongConfiguration.mUserInfo, the offset and the
		// page size.
		RequestParams params = ApiHttpClient.getAllHouse("http://server.example/mj_api/apiserver/sdk/", DongConfiguration.mUserInfo.userID, startIndex, MAX_DATA_COUNT);
		ApiHttpClient.postDirect("http://server.example/mj_api/apiserver/sdk/", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (startIndex != mStartIndex) {// 刷新后到达的旧页不再显示
					return;
				}
				// Only a current response clears the loading flag and the refresh spinner.
				mIsLoading = false;
				setSwipeRefreshLoadedState();
				LogUtils.i("ManageTenantActivity.class->getAllHouse()->response:" + new String(responseBody));
				if (!TextUtils.isEmpty(new String(responseBody))) {
					try {
						// The body is parsed in two steps: the outer object's response_params
						// field is itself a JSON string, and its houses field holds the array
						// text.
						String jsonInitData = new JSONObject(new String(responseBody)).getString("response_params");
						String jsonData = new JSONObject(jsonInitData).getString(JSON_GET_ALL_HOUSE_RESULT);
						// An empty first page leaves the list empty and the footer unchanged,
						// while an empty later page marks the end of the data.
						if (mStartIndex == 0 && jsonData.equals("[]")) {
							return;
						} else if (mStartIndex != 0 && jsonData.equals("[]")) {
							mIsNoMoreData = true;
							mManageTenantAdapter.changeLoadStatus(LOAD_NO_DATA);
						} else {
							processData(jsonData);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON switches the footer to the failed state; mIsLoading was
						// already cleared above.
						mManageTenantAdapter.changeLoadStatus(BaseLoadAdapter.LOAD_FAILED);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.i("ManageTenantActivity.class->getAllHouses()->onFailure:" + error + ",code:" + statusCode);
				mIsLoading = false;
				if (startIndex == mStartIndex) {// 下次滑到底部时重新加载失败的页
					mStartIndex -= MAX_DATA_COUNT;
				}
				setSwipeRefreshLoadedState();
				mManageTenantAdapter.changeLoadStatus(BaseLoadAdapter.LOAD_FAILED);
				BaseApplication.showToastShortInBottom(getString(R.string.network_error));
			}
		});
	}

	private void processData(String jsonData) {
		// Parses the array text into HouseBean objects and appends each one whose groupid is not
		// already in mAdapterList, so a page that overlaps rows already shown adds no duplicates.
		List<HouseBean> netDataList = JSON.parseArray(jsonData, HouseBean.class);
		boolean isSame = false;
		for (HouseBean netHouseBean : netDataList) {
			isSame = false;
			LogUtils.i("ManageTenantActivity.class->processData()->netHouseBean:" + netHouseBean.toString());
			for (HouseBean localHouseBean : mAdapterList) {
				// Each incoming item scans the whole list, so the check costs the list size times
				// the page size in comparisons.
				if (localHouseBean.getGroupid() == netHouseBean.getGroupid()) {
					isSame = true;
				}
			}
			if (!isSame) {
				mAdapterList.add(netHouseBean);
			}
		}
		
		// Decided by the raw page length before duplicates are removed: a page of 10 keeps paging
		// enabled, while a page of 7 sets the flag and shows the LOAD_NO_DATA footer.
		mIsNoMoreData = netDataList.size() < MAX_DATA_COUNT;
		if (mIsNoMoreData) {
			mManageTenantAdapter.changeLoadStatus(LOAD_NO_DATA);
		}

		mManageTenantAdapter.notifyDataSetChanged();
	}

	/**
	 * Paired with setSwipeRefreshLoadedState, which the getAllHouse callbacks call to stop the
	 * spinner and allow pulling again.
	 */
	protected void setSwipeRefreshLoadingState() {
		// The null check covers any call made before initView has looked up the layout.
		if (mSrlManageTenant != null) {
			mSrlManageTenant.setRefreshing(true);
			// 防止多次重复刷新
			mSrlManageTenant.setEnabled(false);
		}
	}

	protected void setSwipeRefreshLoadedState() {
		if (mSrlManageTenant != null) {
			mSrlManageTenant.setRefreshing(false);
			mSrlManageTenant.setEnabled(true);
		}
	}
}
