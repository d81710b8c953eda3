/*
 * Shows one tenant's details from the TenantBean passed in the launching intent, and offers three
 * actions: deleting the tenant, renewing the deadline through a date picker, and opening
 * AuthorDeviceActivity for key management. initData relies on the views bound in initView, since
 * it sets button visibility and text on them. Delete and renew each post a request and report the
 * outcome through the single shared mCommonDialog, which each show method reconfigures before
 * showing. A successful delete closes the screen once its dialog is confirmed, and a successful
 * renewal updates the displayed deadline.
 */
package com.selbedex.app.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dd121.community.R;
import com.selbedex.app.api.ApiHttpClient;
import com.selbedex.app.base.BaseActivity;
import com.selbedex.app.base.BaseApplication;
import com.selbedex.app.bean.TenantBean;
import com.selbedex.app.ui.dialog.CommonDialog;
import com.selbedex.app.util.LogUtils;
import com.selbedex.app.widget.CustomDatePicker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TenantDetailActivity extends BaseActivity implements View.OnClickListener {

	private TenantBean mTenantBean;
	private Button mBtnKeyManage;
	private TextView mTvName;
	private TextView mTvIdNumber;
	private TextView mTvPhone;
	private TextView mTvRoom;
	private TextView mTvCreateTime;
	private TextView mTvDeadline;
	private TextView mTvCardNumber;
	private Button mBtnRenew;
	private Button mBtnDelete;
	/**
	 * One dialog is reused for the delete confirmation and both result messages; each show method
	 * resets the message, both buttons and cancelability, so settings from an earlier use are
	 * overwritten.
	 */
	CommonDialog mCommonDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tenant_detail;
	}

	@Override
	public void initView() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		mBtnKeyManage = (Button) findViewById(R.id.btn_key_manage);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvIdNumber = (TextView) findViewById(R.id.tv_id_number);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvRoom = (TextView) findViewById(R.id.tv_room);
		mTvCreateTime = (TextView) findViewById(R.id.tv_createTime);
		mTvDeadline = (TextView) findViewById(R.id.tv_deadline);
		mTvCardNumber = (TextView) findViewById(R.id.tv_card_number);
		mBtnRenew = (Button) findViewById(R.id.btn_renew);
		mBtnDelete = (Button) findViewById(R.id.btn_delete);

		mBtnKeyManage.setOnClickListener(this);
		mBtnRenew.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// Created before any click handler can use it; onDestroy dismisses it.
		mCommonDialog = new CommonDialog(this);
		// Read with the same key TenantInHouseActivity defines, and passed on under that key to
		// AuthorDeviceActivity.
		mTenantBean = (TenantBean) getIntent().getSerializableExtra(TenantInHouseActivity.INTENT_TENANT_BEAN);

		// A null or empty room is replaced with "" and hides both the renew and key buttons; room
		// "0000" hides only renew; any other room shows both.
		if (TextUtils.isEmpty(mTenantBean.getRoom())) {
			mTenantBean.setRoom("");
			mBtnRenew.setVisibility(View.GONE);
			mBtnKeyManage.setVisibility(View.GONE);
		} else if (mTenantBean.getRoom().equals("0000")) {
			mBtnRenew.setVisibility(View.GONE);
		} else {
			mBtnRenew.setVisibility(View.VISIBLE);
			mBtnKeyManage.setVisibility(View.VISIBLE);
		}

		mTvName.setText(mTenantBean.getMember());
		mTvIdNumber.setText(mTenantBean.getIdnumber());
		mTvPhone.setText(mTenantBean.getMobilephone());
		mTvRoom.setText(mTenantBean.getRoom());
		mTvCreateTime.setText(mTenantBean.getCreatime());
		mTvDeadline.setText(mTenantBean.getDeadline());
		mTvCardNumber.setText(mTenantBean.getCardnumber());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here closes any dialog still showing when the activity is destroyed.
		if (mCommonDialog != null) {
			mCommonDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_delete:
			showDeleteDialog();
			break;
		case R.id.btn_key_manage:
			Intent intent = new Intent(TenantDetailActivity.this, AuthorDeviceActivity.class);
			intent.putExtra(TenantInHouseActivity.INTENT_TENANT_BEAN, mTenantBean);
			intent.putExtra("isAdd", false);//用于决定是否从编辑界面跳转
			startActivity(intent);
			break;
		case R.id.btn_renew:
			initDatePicker();
			break;
		}
	}

	/**
	 * 删除租户
	 */
	private void deleteTenant() {
		// The tenant is identified by the groupid and userid from the bean.
		RequestParams params = ApiHttpClient.deleteTenant("http://server.example/mj_api/apiserver/sdk/", mTenantBean.getGroupid(), mTenantBean.getUserid());
		ApiHttpClient.postDirect("http://server.example/mj_api/apiserver/sdk/", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtils.i("TenantDetailActivity.clazz-->deleteTenant()-->onSuccess:" + new String(responseBody));
				// Any reply except one whose response_params holds result true shows the failure
				// dialog: an empty body, empty response_params, false, or unparsable JSON.
				if (TextUtils.isEmpty(new String(responseBody))) {
					showDeleteResultDialog(false);
				} else {
					try {
						String jsonInitData = new JSONObject(new String(responseBody)).getString("response_params");
						if (TextUtils.isEmpty(jsonInitData)) {
							showDeleteResultDialog(false);
						} else {
							Boolean jsonData = new JSONObject(jsonInitData).getBoolean("result");
							LogUtils.i("TenantDetailActivity.clazz-->deleteTenant()-->response:" + jsonData);
							if (jsonData) {
								showDeleteResultDialog(true);
							} else {
								showDeleteResultDialog(false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showDeleteResultDialog(false);
					}

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network failure only shows a toast; no result dialog opens.
				LogUtils.i("TenantDetailActivity.clazz-->deleteTenant()-->onFailure:" + error);
				BaseApplication.showToastShortInBottom(getString(R.string.network_error));
			}
		});
	}

	/**
	 * 更新租户信息
	 */
	private void updateTenantTime(final String deadLine) {
		// The deadline is sent in compact form: the dashes of the picked yyyy-MM-dd are removed
		// and the first two digits of the year dropped, turning eight digits into six; the room is
		// sent as well.
		RequestParams params = ApiHttpClient.updateTenantTime("http://server.example/mj_api/apiserver/sdk/", mTenantBean.getGroupid(), mTenantBean.getUserid(), mTenantBean.getRoom(), deadLine.replace("-", "").substring(2));
		ApiHttpClient.postDirect("http://server.example/mj_api/apiserver/sdk/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtils.i("TenantDetailActivity.class-->updateTenantTime()-->response:" + new String(responseBody));
				if (TextUtils.isEmpty(new String(responseBody))) {
					showRenewResultDialog(0);
				} else {
					try {
						String jsonInitData = new JSONObject(new String(responseBody)).getString("response_params");
						if (TextUtils.isEmpty(jsonInitData)) {
							showRenewResultDialog(0);
						} else {
							Boolean jsonData = new JSONObject(jsonInitData).getBoolean("result");
							// The message shown depends on rstcode alone, while result decides
							// whether the on-screen deadline changes; a missing rstcode throws and
							// falls to the catch, which shows the dialog for code 0.
							int resultCode = new JSONObject(jsonInitData).getInt("rstcode");
							LogUtils.i("TenantDetailActivity.clazz-->updateTenantTime()-->response:" + jsonData);
							showRenewResultDialog(resultCode);
							if (jsonData) {
								// Shows the dashed yyyy-MM-dd form returned by the picker, not the
								// compact form that was sent.
								mTvDeadline.setText(deadLine);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showRenewResultDialog(0);
					}

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.i("TenantDetailActivity.clazz-->updateTenantTime()-->onFailure:" + error);
				BaseApplication.showToastShortInBottom(getString(R.string.network_error));
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void initDatePicker() {
		// now is the date the picker opens on, and startTime, which includes minutes, is its lower
		// bound.
		String now = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());
		// Reading the yyyyMMdd digits as an integer and adding 100000 raises only the year, by
		// ten, leaving month and day unchanged, so the picker's upper bound is ten years ahead.
		String timeNumber = String.valueOf(Integer.parseInt(startTime.split(" ")[0].replace("-", "")) + 100000);

		// Splits the eight digits back into yyyy-MM-dd and appends 00:00 to match the format of
		// startTime.
		String endTime = timeNumber.substring(0, 4) + "-" + timeNumber.substring(4, 6) + "-" + timeNumber.substring(6, 8) + " " + "00:00";

		CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				// Only the date part before the space is handed to updateTenantTime, which does
				// its own compacting.
				LogUtils.i("TenantDetailActivity.class->initDatePicker()->time:" + time.split(" ")[0].replace("-", "").substring(2));
				updateTenantTime(time.split(" ")[0]);
			}
		}, startTime, endTime);

		customDatePicker.showSpecificTime(false);
		customDatePicker.setIsLoop(true);
		customDatePicker.show(now);
	}

	private void showDeleteDialog() {
		mCommonDialog.setMessage(getString(R.string.sure_cancelled));
		mCommonDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The delete request is sent only after the positive button is pressed.
				deleteTenant();
			}
		});
		mCommonDialog.setNegativeButton(R.string.cancel, null);
		mCommonDialog.setCancelable(false);
		mCommonDialog.show();
	}

	private void showDeleteResultDialog(final boolean isSuccess) {
		if (isSuccess) {
			mCommonDialog.setMessage(getString(R.string.cancelled_sucess));
		} else {
			mCommonDialog.setMessage(getString(R.string.cancelled_fail));
		}
		mCommonDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only a successful delete finishes the activity; a failure just closes the dialog
				// and keeps the detail screen open.
				if (isSuccess) {
					mCommonDialog.dismiss();
					finish();
				} else {
					mCommonDialog.dismiss();
				}
			}
		});
		// Clears the negative button left by the confirmation dialog, since the same dialog object
		// is reused.
		mCommonDialog.setNegativeButton(null, null);
		mCommonDialog.setCancelable(false);
		mCommonDialog.show();
	}

	private void showRenewResultDialog(int resultCode) {
		// rstcode 100 and 108 each select their own string; every other value, including the 0
		// passed for empty or unparsable replies, shows renew_fail.
		switch (resultCode) {
		case 100:
			mCommonDialog.setMessage(getString(R.string.renew_success));
			break;
		case 108:
			mCommonDialog.setMessage(getString(R.string.tenant_registered));
			break;
		default:
			mCommonDialog.setMessage(getString(R.string.renew_fail));
			break;
		}
		
		mCommonDialog.setPositiveButton(R.string.sure, null);
		mCommonDialog.setNegativeButton(null, null);
		mCommonDialog.setCancelable(false);
		mCommonDialog.show();
	}

}
