/*
 * Lists a group's devices page by page from a remote API in a pull-to-refresh RecyclerView, and
 * lets the user tick which ones a tenant should hold. In add mode (intent extra "isAdd") the
 * ticked names and ids go back to the caller with result code 8. Otherwise the tenant's current
 * devices are fetched after each page and their rows are pre-ticked, and the final set is posted
 * back through authorizeDevice. Paging state lives in mStartIndex and mIsLoading, which
 * getDeviceInHouse, the scroll listener and onRefresh all share. A page response whose start index
 * no longer equals mStartIndex is dropped.
 */
package com.selbedex.app.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dd121.community.R;
import com.selbedex.app.adapter.BaseLoadAdapter;
import com.selbedex.app.adapter.DeviceInHouseAdapter;
import com.selbedex.app.api.ApiHttpClient;
import com.selbedex.app.base.BaseActivity;
import com.selbedex.app.base.BaseApplication;
import com.selbedex.app.bean.MjDeviceBean;
import com.selbedex.app.bean.TenantBean;
import com.selbedex.app.bean.TenantDeviceBean;
import com.selbedex.app.ui.dialog.CommonDialog;
import com.selbedex.app.util.LogUtils;
import com.selbedex.app.widget.TitleBar;
import com.selbedex.app.widget.WrapContentLinearLayoutManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：库房授权名下钥匙
 */
public class AuthorDeviceActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key of the device array inside the nested "response_params" JSON returned by the device
     * request.
     */
    private static final String JSON_GET_DEVICE_IN_HOUSE_RESULT = "devices";

    /**
     * Key of the tenant's device array inside "response_params" of the tenant request.
     */
    private static final String JSON_GET_TENANT_DEVICE_RESULT = "userdevice";

    /**
     * Page size, also the step for mStartIndex and the end-of-data threshold: a page of 7 rows
     * (fewer than 10) marks the end.
     */
    private static final int MAX_DATA_COUNT = 10;

    /**
     * Group whose devices are listed; in add mode it defaults to 0 when the intent carries no
     * "groupId".
     */
    private int mGroupId;

    /**
     * Chooses between returning the selection (true) and posting it for mTenantBean (false);
     * mTenantBean is only set when this is false.
     */
    private boolean mIsAdd;
    private boolean mIsCheck;
    /**
     * Stops a second page request while one is pending; the scroll listener sets it, and the
     * callbacks clear it.
     */
    private boolean mIsLoading;

    /**
     * Backing list handed to the adapter, so clearing or adding here changes what it shows once
     * notified.
     */
    private List<MjDeviceBean> mAdapterList = new ArrayList<>();
    /**
     * Ids the tenant holds according to the last tenant response; onFinishClick uses them to keep
     * ids on unloaded pages and to detect an unchanged selection.
     */
    private List<Integer> mTenantDeviceIdList = new ArrayList<>();

    private TenantBean mTenantBean;

    /**
     * Offset of the most recently requested page: it grows by MAX_DATA_COUNT per scroll load, is
     * reset to 0 on refresh and is stepped back when a request fails.
     */
    private int mStartIndex = 0;

    CommonDialog mCommonDialog;

    final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);

    private SwipeRefreshLayout mSrlDeviceInHouse;

    private DeviceInHouseAdapter mDeviceInHouseAdapter;

    /**
     * Load-status codes passed to changeLoadStatus, alongside BaseLoadAdapter.LOAD_FAILED.
     */
    private static final int LOAD_NO_DATA = 1;
    private static final int DO_NOT_LOAD = 2;
    private static final int LOADING = 3;
    /**
     * Static, so the value carries over to later instances of this activity; only getDeviceInHouse
     * and processData assign it.
     */
    private static boolean mIsNoMoreData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_device;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_title);
        titleBar.setTitleBarContent(getString(R.string.key_manage));
        titleBar.setBackArrowShowing(true);
        titleBar.setFinishShowing(true);
        titleBar.setOnTitleBarClickListener(this);

        final RecyclerView rvDeviceInHouse = (RecyclerView) findViewById(R.id.rv_device_in_house);
        mSrlDeviceInHouse = (SwipeRefreshLayout) findViewById(R.id.srl_device_in_house);

        rvDeviceInHouse.setLayoutManager(mLayoutManager);
        rvDeviceInHouse.setItemAnimator(new DefaultItemAnimator());
        rvDeviceInHouse.addOnScrollListener(onDeviceInHouseScrollListener);

        mSrlDeviceInHouse.setOnRefreshListener(this);
        mSrlDeviceInHouse.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_blue_bright,
                R.color.status_color, android.R.color.holo_blue_bright);
        mDeviceInHouseAdapter = new DeviceInHouseAdapter(AuthorDeviceActivity.this, mAdapterList);
        rvDeviceInHouse.setAdapter(mDeviceInHouseAdapter);
        mDeviceInHouseAdapter.setOnItemClickListener(onDeviceInHouseItemClickListener);
        // No footer loading state until the first scroll to the bottom.
        mDeviceInHouseAdapter.changeLoadStatus(DO_NOT_LOAD);
    }

    @Override
    public void initData() {
        // One dialog instance, reused by showAuthorizeDeviceResultDialog for each authorization
        // result.
        mCommonDialog = new CommonDialog(this);
        mAdapterList.clear();
        mIsAdd = getIntent().getBooleanExtra("isAdd", false);
        if (mIsAdd) {
            mGroupId = getIntent().getIntExtra("groupId", 0);
        } else {
            // In tenant mode the tenant bean must be present under INTENT_TENANT_BEAN, because the
            // group id and later requests read it.
            mTenantBean = (TenantBean) getIntent().getSerializableExtra(TenantInHouseActivity.INTENT_TENANT_BEAN);
            mGroupId = mTenantBean.getGroupid();
        }
        // The first page starts at offset 0.
        getDeviceInHouse(mStartIndex);
    }

    /**
     * 获取库房设备信息
     */
    private void getDeviceInHouse(final int startIndex) {
        // Asks for up to MAX_DATA_COUNT devices of mGroupId, beginning at startIndex.
        RequestParams params = ApiHttpClient.getAllDevice("http://community.example/mj_api/apiserver/sdk/", mGroupId, startIndex, MAX_DATA_COUNT);

        ApiHttpClient.postDirect("http://community.example/mj_api/apiserver/sdk/", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (startIndex != mStartIndex) {// 刷新后到达的旧页不再显示
                    return;
                }
                mIsLoading = false;
                setSwipeRefreshLoadedState();
                LogUtils.i("AuthorDeviceActivity.clazz-->getDeviceInHouse()-->onSuccess:" + new String(responseBody));

                // An empty body only resets the refresh state and leaves the list and footer
                // unchanged.
                if (!TextUtils.isEmpty(new String(responseBody))) {
                    if (!mIsAdd) {
                        // The tenant list is fetched again after every page so that rows just
                        // loaded get ticked. Its callback runs later, after processData below has
                        // added this page.
                        getTenantDevice();
                    }
                    try {
                        // The body is a JSON object whose "response_params" value is itself a JSON
                        // string holding the device array.
                        String jsonInitData = new JSONObject(new String(responseBody)).getString("response_params");
                        String jsonData = new JSONObject(jsonInitData).getString(JSON_GET_DEVICE_IN_HOUSE_RESULT);

                        // An empty device string means the group has no further devices.
                        if (TextUtils.isEmpty(jsonData)) {
                            mIsNoMoreData = true;
                            mDeviceInHouseAdapter.changeLoadStatus(LOAD_NO_DATA);
                        } else {
                            processData(jsonData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mDeviceInHouseAdapter.changeLoadStatus(BaseLoadAdapter.LOAD_FAILED);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("AuthorDeviceActivity.clazz-->getDeviceInHouse()-->onFailure:" + error);
                mIsLoading = false;
                if (startIndex == mStartIndex) {// 下次滑到底部时重新加载失败的页
                    // For example, if the page at offset 20 fails, mStartIndex drops back to 10,
                    // and the next scroll to the bottom requests offset 20 again.
                    mStartIndex -= MAX_DATA_COUNT;
                }
                setSwipeRefreshLoadedState();
                mDeviceInHouseAdapter.changeLoadStatus(BaseLoadAdapter.LOAD_FAILED);
                BaseApplication.showToastShortInCenter(R.string.get_data_failed);
            }
        });
    }

    /**
     * 在屏幕上展示数据
     *
     * @param jsonData
     */
    private void processData(String jsonData) {
        // Appends the parsed page to mAdapterList, skipping devices already shown, then updates
        // the end-of-data state.
        List<MjDeviceBean> netDataList = JSON.parseArray(jsonData, MjDeviceBean.class);

        for (MjDeviceBean netMjDeviceBean : netDataList) {
            boolean isSame = false;
            LogUtils.i("AuthorDeviceActivity.class->processData()->netMjDeviceBean:" + netMjDeviceBean.toString());
            // Matching is by device id, so a device returned twice across overlapping pages
            // appears only once.
            for (MjDeviceBean localMjDeviceBean : mAdapterList) {
                if (localMjDeviceBean.getDeviceid() == netMjDeviceBean.getDeviceid()) {
                    isSame = true;
                }
            }
            if (!isSame) {
                mAdapterList.add(netMjDeviceBean);
            }
        }
        // Counts the raw page, including skipped duplicates: 10 rows keeps paging on, while 4 rows
        // ends it.
        mIsNoMoreData = netDataList.size() < MAX_DATA_COUNT;

        if (mIsNoMoreData) {
            mDeviceInHouseAdapter.changeLoadStatus(LOAD_NO_DATA);
        }
        // In tenant mode the adapter is notified by getTenantDevice's callback instead, after the
        // rows are ticked.
        if (mIsAdd) {
            mDeviceInHouseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取租户名下钥匙
     */
    private void getTenantDevice() {
        // Fetches the ids of devices already assigned to this tenant in its group.
        RequestParams params = ApiHttpClient.getTenantDevice("http://community.example/mj_api/apiserver/sdk/", mTenantBean.getGroupid(), mTenantBean.getUserid());

        ApiHttpClient.postDirect("http://community.example/mj_api/apiserver/sdk/", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtils.i("AuthorDeviceActivity.clazz-->getTenantDevice()-->onSuccess:" + new String(responseBody));

                if (!TextUtils.isEmpty(new String(responseBody))) {
                    try {
                        String jsonInitData = new JSONObject(new String(responseBody)).getString("response_params");
                        String jsonData = new JSONObject(jsonInitData).getString(JSON_GET_TENANT_DEVICE_RESULT);
                        List<TenantDeviceBean> tenantDeviceList = JSON.parseArray(jsonData, TenantDeviceBean.class);
                        // Cleared before refilling so that the list mirrors only the latest
                        // response.
                        mTenantDeviceIdList.clear();
                        for (TenantDeviceBean tenantDeviceBean : tenantDeviceList) {
                            LogUtils.i("AuthorDeviceActivity.class->getTenantDevice()->tenantDeviceBean:" + tenantDeviceBean.toString());
                            mTenantDeviceIdList.add(tenantDeviceBean.getDeviceid());
                            // Ticks the loaded rows whose id matches; rows already ticked are
                            // never unticked here, so user choices survive a refetch.
                            for (MjDeviceBean mjDeviceBean : mAdapterList) {
                                if (mjDeviceBean.getDeviceid() == tenantDeviceBean.getDeviceid()) {
                                    mjDeviceBean.setCheck(true);
                                }
                            }
                        }
                        mDeviceInHouseAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("AuthorDeviceActivity.clazz-->getTenantDevice()-->onFailure:" + error);
                // On failure the newly added page is still shown, but without tenant ticks.
                mDeviceInHouseAdapter.notifyDataSetChanged();
                BaseApplication.showToastShortInBottom(getString(R.string.network_error));
            }
        });
    }

    /**
     * 给租户授权钥匙
     */
    private void authorizeDevice(String deviceId) {
        // deviceId is the string form of a List, for example "[3, 7]", sent with the tenant's
        // group, user id and room.
        RequestParams params = ApiHttpClient.authorTenantDevice("http://community.example/mj_api/apiserver/sdk/", mTenantBean.getGroupid(), mTenantBean.getUserid(), deviceId, mTenantBean.getRoom());

        ApiHttpClient.postDirect("http://community.example/mj_api/apiserver/sdk/", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtils.i("AuthorDeviceActivity.clazz-->authorizeDevice()-->responseBody:" + new String(responseBody));
                if (TextUtils.isEmpty(new String(responseBody))) {
                    showAuthorizeDeviceResultDialog(false);
                } else {
                    try {
                        String jsonInitData = new JSONObject(new String(responseBody)).getString("response_params");
                        // The server reports success as a boolean "result" inside
                        // "response_params".
                        Boolean jsonData = new JSONObject(jsonInitData).getBoolean("result");

                        LogUtils.i("AuthorDeviceActivity.clazz-->authorizeDevice()-->response:" + jsonData);

                        if (jsonData) {
                            showAuthorizeDeviceResultDialog(true);
                        } else {
                            showAuthorizeDeviceResultDialog(false);
                        }
                    } catch (JSONException e) {
                        // A malformed response shows neither the dialog nor a toast.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("AuthorDeviceActivity.clazz-->authorizeDevice()-->onFailure:" + error);
                BaseApplication.showToastShortInBottom(getString(R.string.network_error));
            }
        });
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
        // Collects every loaded id, plus the ids and names of the ticked rows.
        List<MjDeviceBean> list = mDeviceInHouseAdapter.getData();

        ArrayList<String> authorDeviceNameList = new ArrayList<>();
        ArrayList<Integer> authorDeviceIdList = new ArrayList<>();
        ArrayList<Integer> loadedDeviceIdList = new ArrayList<>();
        for (MjDeviceBean mjDeviceBean : list) {
            loadedDeviceIdList.add(mjDeviceBean.getDeviceid());
            if (mjDeviceBean.getIsCheck()) {
                authorDeviceIdList.add(mjDeviceBean.getDeviceid());
                authorDeviceNameList.add(mjDeviceBean.getDevicename());
            }
        }
        // 未加载的页上租户已有的钥匙保留
        for (Integer deviceId : mTenantDeviceIdList) {
            // Example: the tenant holds 5 and 42, but only ids 1–10 are loaded. Id 42 is kept,
            // while 5 follows its tick state.
            if (!loadedDeviceIdList.contains(deviceId)) {
                authorDeviceIdList.add(deviceId);
            }
        }

        LogUtils.i("AuthorDeviceActivity.class->onFinishClick()->authorDeviceIdList:" + authorDeviceIdList.toString() + "authorDeviceNameList:" + authorDeviceNameList.toString());

        if (mIsAdd) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("deviceNameList", authorDeviceNameList);
            intent.putIntegerArrayListExtra("deviceIdList", authorDeviceIdList);
            // Result code 8 carries "deviceNameList" and "deviceIdList" back to the caller.
            setResult(8, intent);
            finish();
        } else {
            // An empty selection is refused with a toast instead of removing every key.
            if (authorDeviceIdList.size() == 0) {
                BaseApplication.showToastShortInBottom(getString(R.string.cancel_all_key));
            } else {
                // Set comparison ignores order and duplicates, so [3, 7] against [7, 3] counts as
                // unchanged and sends nothing.
                if (new HashSet<>(authorDeviceIdList).equals(new HashSet<>(mTenantDeviceIdList))) {
                    BaseApplication.showToastShortInBottom(getString(R.string.tenant_key_no_update));
                } else {
                    authorizeDevice(authorDeviceIdList.toString());
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging from offset 0. The list is cleared and the adapter notified before the
        // request, so no old rows are shown with the new page.
        mStartIndex = 0;
        // Also disables the swipe gesture until setSwipeRefreshLoadedState runs in a callback.
        setSwipeRefreshLoadingState();
        mAdapterList.clear();
        mDeviceInHouseAdapter.notifyDataSetChanged();
        getDeviceInHouse(mStartIndex);
    }

    private void showAuthorizeDeviceResultDialog(boolean isSuccess) {
        if (isSuccess) {
            mCommonDialog.setMessage(getString(R.string.update_success));
        } else {
            mCommonDialog.setMessage(getString(R.string.update_fail));
        }

        mCommonDialog.setPositiveButton(R.string.sure, null);
        // Only the confirm button is shown, and the dialog cannot be dismissed by back.
        mCommonDialog.setNegativeButton(null, null);
        mCommonDialog.setCancelable(false);
        mCommonDialog.show();
    }

    RecyclerView.OnScrollListener onDeviceInHouseScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // At the bottom when extent plus offset reaches the range: extent 800 plus offset 1200
            // against range 2000 counts as bottom.
            int screenShowH = recyclerView.computeVerticalScrollExtent();
            int scrollOffset = recyclerView.computeVerticalScrollOffset();
            int viewH = recyclerView.computeVerticalScrollRange();

            // 滑到底部时加载下一页
            if (screenShowH + scrollOffset >= viewH) {
                // While a refresh is running, no next page is requested.
                boolean isRefreshing = mSrlDeviceInHouse.isRefreshing();

                if (isRefreshing) {
                    LogUtils.i("AuthorDeviceActivity.clazz-->onScrollStateChanged isRefreshing!!!");
                    mDeviceInHouseAdapter.changeLoadStatus(DO_NOT_LOAD);
                } else if (mIsNoMoreData) {
                    LogUtils.i("AuthorDeviceActivity.clazz-->onScrollStateChanged isNoMoreData!!!");
                    mDeviceInHouseAdapter.changeLoadStatus(LOAD_NO_DATA);
                } else {
                    if (!mIsLoading) {
                        LogUtils.i("AuthorDeviceActivity.clazz-->onScrollStateChanged is down upload!!!");
                        mIsLoading = true;
                        mDeviceInHouseAdapter.changeLoadStatus(LOADING);
                        // Advanced before the request; the callbacks compare their startIndex with
                        // this value to detect stale pages.
                        mStartIndex += MAX_DATA_COUNT;
                        getDeviceInHouse(mStartIndex);
                        LogUtils.i("AuthorDeviceActivity.clazz-->onScrollStateChanged mStartIndex:" + mStartIndex);
                    }
                }
            }
        }
    };

    protected void setSwipeRefreshLoadingState() {
        // Null check guards a call before initView has found the layout.
        if (null != mSrlDeviceInHouse) {
            mSrlDeviceInHouse.setRefreshing(true);
            mSrlDeviceInHouse.setEnabled(false);
        }
    }

    protected void setSwipeRefreshLoadedState() {
        if (null != mSrlDeviceInHouse) {
            mSrlDeviceInHouse.setRefreshing(false);
            mSrlDeviceInHouse.setEnabled(true);
        }
    }


    DeviceInHouseAdapter.OnItemClickListener onDeviceInHouseItemClickListener = new DeviceInHouseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // An empty list only shows a hint toast.
            if (mDeviceInHouseAdapter.getData().size() == 0) {
                BaseApplication.showToastShortInCenter(getString(R.string.update_data));
            } else {
                ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
                MjDeviceBean mjDeviceBean = mDeviceInHouseAdapter.getData().get(position);
                // Flips the row's check flag and its icon directly without notifying the adapter;
                // mIsCheck is only a scratch copy of the flag.
                mIsCheck = mjDeviceBean.getIsCheck();
                if (mIsCheck) {
                    ivCheck.setVisibility(View.GONE);
                    mjDeviceBean.setCheck(false);
                } else {
                    ivCheck.setVisibility(View.VISIBLE);
                    ivCheck.setBackgroundResource(R.mipmap.key);
                    mjDeviceBean.setCheck(true);
                }
                mIsCheck = !mIsCheck;
            }
        }
    };
}
