/*
 * Shows the tenants of one house in a pull-to-refresh list that loads more pages as the user
 * scrolls to the bottom. initData reads the HouseBean from the intent. onResume or a pull-down
 * clears the list and requests the page at offset 0, and reaching the bottom requests the next
 * page at mStartIndex plus MAX_DATA_COUNT. selectTenantInHouse parses each response, and
 * processData filters it and merges it into mAdapterList before the adapter redraws. mIsLoading,
 * mIsNoMoreData and the refresh spinner together keep a second bottom load from starting while one
 * is running or after the last page.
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
import com.selbedex.app.adapter.BaseLoadAdapter;
import com.selbedex.app.adapter.TenantInHouseAdapter;
import com.selbedex.app.api.ApiHttpClient;
import com.selbedex.app.base.BaseActivity;
import com.selbedex.app.base.BaseApplication;
import com.selbedex.app.bean.HouseBean;
import com.selbedex.app.bean.TenantBean;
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

/**
 * 内容摘要：住户在租页
 */
public class TenantInHouseActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Extra key under which a tapped TenantBean is put into the intent that starts
	 * TenantDetailActivity.
	 */
	public static final String INTENT_TENANT_BEAN = "TENANT_BEAN";

	/** 接口返回结果中成员列表的Json键 */
	private static final String JSON_SELECT_TENANT_IN_HOUSE_RESULT = "members";

	/** 每次查询的最大数据量 */
	private static final int MAX_DATA_COUNT = 15;
	/** 没有数据的标记 */
	private static final int LOAD_NO_DATA = 1;
	/** 不加载的标记 */
	private static final int DO_NOT_LOAD = 2;
	/** 正在加载的标记 */
	private static final int LOADING = 3;

	private RecyclerView mRvTenantInHouse;
	private SwipeRefreshLayout mSrlTenantInHouse;
	private TenantInHouseAdapter mTenantInHouseAdapter;

	/**
	 * Read from the intent in initData; selectTenantInHouse needs it for the group id, and
	 * onAddClick passes it on.
	 */
	private HouseBean mHouseBean;
	private List<TenantBean> mAdapterList = new ArrayList<TenantBean>();
	/** 用于标记从哪里开始取数据，0、15、30等int值 */
	private int mStartIndex = 0;
	/**
	 * True from the moment a bottom load starts until its response or failure arrives; while it is
	 * true, reaching the bottom starts nothing new.
	 */
	private boolean mIsLoading;
	/**
	 * Set by processData when a raw page is shorter than MAX_DATA_COUNT, or by a later page that
	 * comes back empty; while it is true, reaching the bottom only shows LOAD_NO_DATA. Because it
	 * is static, every instance of this activity shares one value.
	 */
	private static boolean mIsNoMoreData;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tenant_in_house;
	}

	@Override
	public void initView() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.tb_title);
		titleBar.setTitleBarContent(getString(R.string.tenant_info));
		titleBar.setBackArrowShowing(true);
		titleBar.setFinishShowing(false);
		titleBar.setOnTitleBarClickListener(this);

		mRvTenantInHouse = (RecyclerView) findViewById(R.id.rv_tenant_in_house);
		mSrlTenantInHouse = (SwipeRefreshLayout) findViewById(R.id.srl_tenant_in_house);
		mRvTenantInHouse.setLayoutManager(mLayoutManager);
		mRvTenantInHouse.setItemAnimator(new DefaultItemAnimator());
		mRvTenantInHouse.addOnScrollListener(onTenantInHouseScrollListener);

		mSrlTenantInHouse.setOnRefreshListener(this);
		mSrlTenantInHouse.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_blue_bright,
				R.color.status_color, android.R.color.holo_blue_bright);
		// processData, onResume and onRefresh change mAdapterList and then call
		// notifyDataSetChanged on this adapter.
		mTenantInHouseAdapter = new TenantInHouseAdapter(this, mAdapterList);
		mRvTenantInHouse.setAdapter(mTenantInHouseAdapter);
		mTenantInHouseAdapter.setOnItemClickListener(onTenantInHouseItemClickListener);
		// The footer starts in DO_NOT_LOAD; the scroll listener and the request callbacks later
		// switch it to LOADING, LOAD_NO_DATA or LOAD_FAILED.
		mTenantInHouseAdapter.changeLoadStatus(DO_NOT_LOAD);
	}

	@Override
	public void initData() {
		mHouseBean = (HouseBean) getIntent().getSerializableExtra(ManageTenantActivity.INTENT_HOUSE_BEAN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, for example back from the detail or entry screen, reloads
		// from offset 0 and drops the pages already shown.
		mStartIndex = 0;
		setSwipeRefreshLoadingState();
		mAdapterList.clear();
		mTenantInHouseAdapter.notifyDataSetChanged();
		selectTenantInHouse(mStartIndex);
	}

	/**
	 * Created in a field initializer, so it already exists when initView hands it to the
	 * RecyclerView.
	 */
	final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);

	/**
	 * 滚动监听事件
	 */
	RecyclerView.OnScrollListener onTenantInHouseScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			int screenShowH = recyclerView.computeVerticalScrollExtent();// 屏幕显示范围
			int scrollOffset = recyclerView.computeVerticalScrollOffset();// 滚动偏移量
			int viewH = recyclerView.computeVerticalScrollRange();// 控件总高度
			// Extent plus offset reaching the range means the last pixel is visible: with extent
			// 1200, offset 800 and range 2000 this counts as the bottom. The check runs only when
			// the scroll state changes, not on every scrolled pixel.
			if (screenShowH + scrollOffset >= viewH) {// 向下滚动到底部
				if (mSrlTenantInHouse.isRefreshing()) {// 在刷新过程中，不响应上拉加载更多事件
					LogUtils.i("TenantInHouseActivity.clazz-->onScrollStateChanged isRefreshing!!!");
					mTenantInHouseAdapter.changeLoadStatus(DO_NOT_LOAD);
				} else if (mIsNoMoreData) {
					LogUtils.i("TenantInHouseActivity.clazz-->onScrollStateChanged isNoMoreData!!!");
					mTenantInHouseAdapter.changeLoadStatus(LOAD_NO_DATA);
				} else if (!mIsLoading) {
					LogUtils.i("TenantInHouseActivity.clazz-->onScrollStateChanged is down upload!!!");
					mIsLoading = true;
					mTenantInHouseAdapter.changeLoadStatus(LOADING);
					// The offset advances before the request, so pages start at 0, 15, 30 and so
					// on. On failure it is rolled back, so the next scroll asks for the failed page again.
					selectTenantInHouse(mStartIndex += MAX_DATA_COUNT);
					LogUtils.i("TenantInHouseActivity.clazz-->onScrollStateChanged mStartIndex:"+mStartIndex);
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}
	};

	/**
	 * item点击事件
	 */
	TenantInHouseAdapter.OnItemClickListener onTenantInHouseItemClickListener = new TenantInHouseAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			if (mTenantInHouseAdapter.getData().size() != 0) {
				TenantBean tenantBean = mTenantInHouseAdapter.getData().get(position);
				Intent intentTenantDetail = new Intent(TenantInHouseActivity.this, TenantDetailActivity.class);
				intentTenantDetail.putExtra(INTENT_TENANT_BEAN, tenantBean);
				startActivity(intentTenantDetail);
			} else {
				BaseApplication.showToastShortInCenter(getString(R.string.update_data));
			}
		}
	};

	/**
	 * 获取租客列表
	 */
	private void selectTenantInHouse(final int startIndex) {
		// Asks for MAX_DATA_COUNT members of the house's group starting at startIndex; the
		// callbacks keep startIndex to tell whether their response is still the current page.
		RequestParams params = ApiHttpClient.selectTenantInHouse("http://property.example/mj_api/apiserver/sdk/",
				mHouseBean.getGroupid(), startIndex, MAX_DATA_COUNT);
		ApiHttpClient.postDirect("http://property.example/mj_api/apiserver/sdk/", params,
				new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A stale response therefore leaves mIsLoading, the spinner and the list as the
				// newer request set them.
				if (startIndex != mStartIndex) {// 刷新后到达的旧页不再显示
					return;
				}
				mIsLoading = false;
				setSwipeRefreshLoadedState();
				LogUtils.i("TenantInHouseActivity.class->selectTenantInHouse()->response:" + new String(responseBody));

				// An empty body changes neither the list nor the footer; only the spinner and the
				// loading flag are cleared above.
				if (!TextUtils.isEmpty(new String(responseBody))) {
					try {
						String jsonInitData = new JSONObject(new String(responseBody))
								.getString("response_params");
						String jsonData = new JSONObject(jsonInitData)
								.getString(JSON_SELECT_TENANT_IN_HOUSE_RESULT);
						// 如果一开始查询就是没有数据
						if (mStartIndex == 0 && TextUtils.isEmpty(jsonData)) {
							return;
						}
						// 如果没有更多数据了
						if (mStartIndex != 0 && TextUtils.isEmpty(jsonData)) {
							mIsNoMoreData = true;
							mTenantInHouseAdapter.changeLoadStatus(LOAD_NO_DATA);
							return;
						}
						// A missing response_params or members key throws JSONException, and the
						// footer then shows LOAD_FAILED.
						processData(jsonData);
					} catch (JSONException e) {
						e.printStackTrace();
						mTenantInHouseAdapter.changeLoadStatus(BaseLoadAdapter.LOAD_FAILED);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.i("TenantInHouseActivity.class->selectTenantInHouse()->onFailure:" + error + ",code:"
						+ statusCode);
				mIsLoading = false;
				if (startIndex == mStartIndex) {// 下次滑到底部时重新加载失败的页
					mStartIndex -= MAX_DATA_COUNT;
				}
				setSwipeRefreshLoadedState();
				// 加载失败的标记
				mTenantInHouseAdapter.changeLoadStatus(BaseLoadAdapter.LOAD_FAILED);
				BaseApplication.showToastShortInBottom(getString(R.string.network_error));
			}
		});
	}

	private void processData(String jsonData) {
		List<TenantBean> netDataList = JSON.parseArray(jsonData, TenantBean.class);
		List<TenantBean> netData = new ArrayList<TenantBean>();
		// 过滤掉role为1的成员
		for (TenantBean tenantBean : netDataList) {
			// Role 1 entries are dropped here, while the end-of-data test below still counts the
			// unfiltered page.
			if (tenantBean.getRole() != 1) {
				netData.add(tenantBean);
			}
		}
		// On an empty list the page is appended as it is; otherwise each entry is added only if no
		// existing row has its userid, so rows shared by overlapping pages are not added twice.
		if (mAdapterList.size() == 0) {
			for (TenantBean netTenantBean : netData) {
				mAdapterList.add(netTenantBean);
			}
		} else {
			for (TenantBean netTenantBean : netData) {
				boolean isSame = false;
				for (TenantBean localTenantBean : mAdapterList) {
					// Each new entry scans the whole list, so a merge costs about list size times
					// page size comparisons.
					if (localTenantBean.getUserid() == netTenantBean.getUserid()) {
						isSame = true;
					}
				}
				if (!isSame) {
					mAdapterList.add(netTenantBean);
				}
			}
		}
		// Uses the raw page size before role filtering: 15 entries with 2 of role 1 add 13 rows
		// and keep paging, while 9 entries mark the last page and show LOAD_NO_DATA. A full page
		// also sets the flag back to false.
		mIsNoMoreData = netDataList.size() < MAX_DATA_COUNT;
		if (mIsNoMoreData) {
			mTenantInHouseAdapter.changeLoadStatus(LOAD_NO_DATA);
		}

		mTenantInHouseAdapter.notifyDataSetChanged();
		LogUtils.i("TenantInHouseActivity.class->mAdapterList.size:" + mAdapterList.size());
	}

	@Override
	public void onRefresh() {
		// Same reset as onResume; because mStartIndex becomes 0, a bottom load still in flight is
		// ignored when it answers.
		mStartIndex = 0;
		setSwipeRefreshLoadingState();
		mAdapterList.clear();
		mTenantInHouseAdapter.notifyDataSetChanged();
		selectTenantInHouse(mStartIndex);
	}

	/**
	 * 设置顶部刷新的loading
	 */
	protected void setSwipeRefreshLoadingState() {
		// mSrlTenantInHouse is assigned in initView; before that, these helpers do nothing.
		if (mSrlTenantInHouse != null) {
			mSrlTenantInHouse.setRefreshing(true);
			// 防止多次重复刷新
			mSrlTenantInHouse.setEnabled(false);
		}
	}

	/**
	 * 隐藏顶部刷新的loading
	 */
	protected void setSwipeRefreshLoadedState() {
		if (mSrlTenantInHouse != null) {
			mSrlTenantInHouse.setRefreshing(false);
			// Turns the pull gesture back on after setSwipeRefreshLoadingState turned it off.
			mSrlTenantInHouse.setEnabled(true);
		}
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
		LogUtils.i("TenantInHouseActivity.class->onAddClick()");
		// Opens the entry screen with the same HouseBean; when the user comes back, onResume
		// reloads the list from offset 0.
		Intent intentInformationEntry = new Intent(this, InformationEntryActivity.class);
		intentInformationEntry.putExtra(ManageTenantActivity.INTENT_HOUSE_BEAN, mHouseBean);
		startActivity(intentInformationEntry);
	}

	@Override
	public void onFinishClick() {
	}
}
