/*
 * Collects a tenant's details for one house, checks the phone with a six-digit SMS code, and posts
 * the entry to a server. initData registers the SDK callback proxy, reads the HouseBean from the
 * starting Intent and builds the 60-second timer, and onDestroy unregisters the proxy and cancels
 * the timer. The code button stores the phone and a random code and asks the SDK to send it;
 * onSmsAuth then starts the countdown. Submit runs checkData, which compares against those stored
 * values, and then calls addTenant. The card number and authorised devices come back from child
 * screens through onActivityResult, and the deadline comes from a date picker.
 */
package com.selbedex.app.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dd121.community.R;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;
import com.selbedex.app.api.ApiHttpClient;
import com.selbedex.app.base.BaseActivity;
import com.selbedex.app.base.BaseApplication;
import com.selbedex.app.bean.HouseBean;
import com.selbedex.app.util.DataCheckUtil;
import com.selbedex.app.util.LogUtils;
import com.selbedex.app.util.PhoneUtils;
import com.selbedex.app.widget.CustomDatePicker;
import com.selbedex.app.widget.TitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租客录入页面
 */
public class InformationEntryActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener, View.OnClickListener {
    // 编辑框-租客姓名
    private EditText mEtName;
    // 编辑框-身份证号
    private EditText mEtIdCard;
    // 编辑框-手机号
    private EditText mEtPhone;
    // 编辑框-验证码
    private EditText mEtVerificationCode;
    // 编辑框-房间号
    private EditText mEtRoom;
    // 文本-截止日期
    private TextView mTvDeadline;
    // 文本-卡号
    private TextView mTvCardNumber;
    // 文本-授权设备
    private TextView mTvAuthorDevice;
    // 按钮-获取验证码
    private Button mBtnGetVerificationCode;
    // 按钮-业主
    private Button mBtnResident;
    // 按钮-流动
    private Button mBtnFlow;
    // 倒计时器
    private TimeCount mTime;
    // 业主和流动租客的标记值
    private int mRole = 3;
    // sdk返回值类
    private InformationEntryActivityDongRegisterProxy mDongRegisterProxy = new InformationEntryActivityDongRegisterProxy();
    // 请求验证码时填写的手机号
    private String mPhone;
    // 发送到手机的随机验证码
    private String mRandomCode;
    // 选中的要下发的设备id
    private ArrayList<Integer> mDeviceIdList;
    // 选中的要下发的设备名称
    private ArrayList<String> mDeviceNameList;
    // 房源实体bean
    private HouseBean mHouseBean;

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity; every view id looked up in initView must exist in it.
        return R.layout.activity_information_entry;
    }

    @Override
    public void initView() {
        // 标题栏
        TitleBar tb_title = (TitleBar) findViewById(R.id.tb_title);
        tb_title.setTitleBarContent(getString(R.string.add_tenant));
        tb_title.setOnTitleBarClickListener(this);
        tb_title.setAddArrowShowing(false);

        // 编辑框-租客姓名
        mEtName = (EditText) findViewById(R.id.et_name);
        // 编辑框-身份证号
        mEtIdCard = (EditText) findViewById(R.id.et_idCard);
        // 编辑框-手机号
        mEtPhone = (EditText) findViewById(R.id.et_mobile_phone);
        // 编辑框-房间号
        mEtRoom = (EditText) findViewById(R.id.et_room);
        // 编辑框-验证码
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        // 文本-截止日期
        mTvDeadline = (TextView) findViewById(R.id.tv_deadline);
        // 文本-卡号
        mTvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        // 文本-授权设备
        mTvAuthorDevice = (TextView) findViewById(R.id.tv_author_device);

        // 按钮-获取验证码
        mBtnGetVerificationCode = (Button) findViewById(R.id.btn_get_verification_code);
        // 按钮-业主
        mBtnResident = (Button) findViewById(R.id.btn_resident);
        // 按钮-流动
        mBtnFlow = (Button) findViewById(R.id.btn_flow);

        // 点击事件-截止日期
        mTvDeadline.setOnClickListener(this);
        // 点击事件-卡号
        mTvCardNumber.setOnClickListener(this);
        // 点击事件-授权设备
        mTvAuthorDevice.setOnClickListener(this);
        // 点击事件-提交租客
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // 点击事件-业主
        mBtnResident.setOnClickListener(this);
        // 点击事件-流动
        mBtnFlow.setOnClickListener(this);
        // 点击事件-获取验证码
        mBtnGetVerificationCode.setOnClickListener(this);
    }

    @Override
    public void initData() {

        //赋值DD的回调
        DongSDKProxy.intDongRegister(mDongRegisterProxy);
        // 检查DD的初始化是否成功
        boolean isInitCompleteDongRegister = DongSDKProxy.initCompleteDongRegister();
        // The proxy is set once before the check, and set again if the SDK reports its register
        // setup incomplete. registerDongRegisterCallback below adds the same proxy as a listener,
        // which is how onSmsAuth reaches this screen.
        if (!isInitCompleteDongRegister) {
            // 初始化未完成，重新赋值回调
            DongSDKProxy.intDongRegister(mDongRegisterProxy);
        }
        // 从SDK那里注册一个DD初始化本地程序监听
        DongSDKProxy.registerDongRegisterCallback(mDongRegisterProxy);

        // 选中的房源实体
        mHouseBean = (HouseBean) getIntent().getSerializableExtra(ManageTenantActivity.INTENT_HOUSE_BEAN);

        // 倒计时器
        mTime = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销SDK回调
        DongSDKProxy.unRegisterDongRegisterCallback(mDongRegisterProxy);
        // Cancelling stops onTick and onFinish from changing the button of a destroyed screen.
        mTime.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 授权设备选择后的界面回调
        if (requestCode == 8 && resultCode == 8) {
            // Request code 8 and result code 8 pair with the AuthorDeviceActivity launch in
            // onClick. The id list is kept for submit and the names are shown.
            mDeviceIdList = data.getIntegerArrayListExtra("deviceIdList");
            mDeviceNameList = data.getStringArrayListExtra("deviceNameList");
            LogUtils.i("InformationEntryActivity.class->onActivityResult()->mDeviceIdList:" + mDeviceIdList.toString()
                    + "mDeviceNameList:" + mDeviceNameList.toString());
            // List.toString gives "[a, b]", so stripping both brackets shows "a, b". checkData
            // later requires this text to be non-empty.
            String replace = mDeviceNameList.toString().replace("[", "");
            replace = replace.replace("]", "");
            mTvAuthorDevice.setText(replace);
        }

        // 卡号点击后的界面回调
        if (requestCode == 9 && resultCode == 9) {
            // Codes 9/9 pair with the BluetoothActivity launch, and the returned card text fills
            // the card field unchanged.
            String authCard = data.getStringExtra("authCard");
            LogUtils.i("InformationEntryActivity.class->onActivityResult()->authCard:" + authCard);
            mTvCardNumber.setText(authCard);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_flow:
                // 流动按钮高亮，业主按钮置灰
                mBtnFlow.setTextColor(Color.parseColor("#00a2e9"));
                mBtnResident.setTextColor(Color.parseColor("#a9a9a9"));
                // 清空房间号和截止日期，待用户填写
                mEtRoom.setText("");
                mTvDeadline.setText("");
                // 设置输入框可用
                mEtRoom.setEnabled(true);
                mTvDeadline.setEnabled(true);
                mRole = 3;
                break;
            case R.id.btn_get_verification_code:
                // 获取填入的手机号
                mPhone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    BaseApplication.showToastShortInCenter(getString(R.string.empty_tenant_phone));
                } else if (!PhoneUtils.isMobile(mPhone)) {
                    BaseApplication.showToastShortInCenter(getString(R.string.un_know_user_name));
                } else {
                    // 生成随机验证码
                    mRandomCode = "" + (new SecureRandom().nextInt(900000) + 100000);
                    // 发送验证码到手机号
                    DongSDKProxy.requestSmsAuth(mRandomCode, mPhone);
                }

                break;
            case R.id.btn_resident:
                // 业主按钮高亮，流动按钮置灰
                mBtnResident.setTextColor(Color.parseColor("#00a2e9"));
                mBtnFlow.setTextColor(Color.parseColor("#a9a9a9"));
                // 填充默认房间号和截止日期
                mEtRoom.setText("0000");
                mTvDeadline.setText("0000-00-00");
                // 设置输入框不可用，
                mEtRoom.setEnabled(false);
                mTvDeadline.setEnabled(false);
                mRole = 2;
                break;
            case R.id.btn_submit:
                //提交用户填写的信息
                if (checkData()) {
                    addTenant(mDeviceIdList.toString());
                }

                break;
            case R.id.tv_author_device:
                // 跳转到授权设备选择界面
                Intent tAuth = new Intent(InformationEntryActivity.this, AuthorDeviceActivity.class);
                // Passes the house group id and the isAdd flag; the selection comes back to
                // onActivityResult under code 8.
                tAuth.putExtra("groupId", mHouseBean.getGroupid());
                tAuth.putExtra("isAdd", true);
                startActivityForResult(tAuth, 8);
                break;
            case R.id.tv_card_number:
                // 跳转到蓝牙读卡界面
                // 获取本地蓝牙适配器
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // 蓝牙未开启时请求用户开启
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    Intent enabler = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, 1000);
                } else {
                    Intent tDevice = new Intent(InformationEntryActivity.this, BluetoothActivity.class);
                    startActivityForResult(tDevice, 9);
                }
                break;
            case R.id.tv_deadline:
                // Opens the picker bounded from now to ten years ahead; the chosen date fills the
                // deadline field.
                initDatePicker();
                break;
        }

    }

    private void addTenant(String idList) {
        // The deadline "yyyy-MM-dd" becomes yyMMdd: dashes are removed and the first two year
        // digits dropped, so "0000-00-00" becomes "000000". The other fields are sent as typed,
        // without the trimming checkData applies.
        RequestParams params = ApiHttpClient.addTenant("http://service.example/mj_api/apiserver/sdk/", mHouseBean.getGroupid(), mEtName.getText().toString(),
                mEtIdCard.getText().toString(), mEtPhone.getText().toString(), mTvCardNumber.getText().toString(), mEtRoom.getText().toString(),
                mTvDeadline.getText().toString().split(" ")[0].replace("-", "").substring(2), mRole, idList);
        // The same endpoint string is passed to both the parameter builder and the post.
        ApiHttpClient.postDirect("http://service.example/mj_api/apiserver/sdk/", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtils.i("InformationEntryActivity.clazz-->onSuccess()-->response:" + new String(responseBody));
                try {
                    // The reply carries its payload as a JSON string under response_params, so
                    // that string is parsed again below. An empty payload is treated as a
                    // registration failure.
                    String initData = new JSONObject(new String(responseBody)).getString("response_params");
                    if (TextUtils.isEmpty(initData)) {
                        BaseApplication.showToastShortInCenter(getString(R.string.register_fail));
                    } else {
                        boolean result = new JSONObject(initData).getBoolean("result");
                        int resultCode = new JSONObject(initData).getInt("rstcode");
                        LogUtils.i("InformationEntryActivity.clazz-->addTenant()->result:" + result + ",resultCode:" + resultCode);
                        // 100:录入成功 105:卡片无效 106:租客已存在 2001:房间号已被录入
                        switch (resultCode) {
                            case 100:
                                BaseApplication.showToastShortInCenter(getString(R.string.regeist_success));
                                // Only code 100 closes the screen, returning to the caller.
                                finish();
                                break;
                            case 105:
                                BaseApplication.showToastShortInCenter(getString(R.string.card_useless));
                                break;
                            case 106:
                                BaseApplication.showToastShortInCenter(getString(R.string.tenant_exists));
                                break;
                            case 2001:
                                BaseApplication.showToastShortInCenter(getString(R.string.room_fill));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key lands here and shows the same failure
                    // toast as an empty payload.
                    e.printStackTrace();
                    BaseApplication.showToastShortInCenter(getString(R.string.register_fail));
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.i("InformationEntryActivity.class-->addTenant()-->onFailure:" + error);
                // Transport and HTTP errors show a network message at the bottom; the form stays
                // filled so the user can submit again.
                BaseApplication.showToastShortInBottom(getString(R.string.network_error));
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void initDatePicker() {
        Calendar mCalendar = Calendar.getInstance();
        // currentTimeString preselects today in the picker, and nowTimes below is the earliest
        // selectable moment.
        String currentTimeString = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
        String nowTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(mCalendar.getTime());
        // 现在的日期
        String replace = nowTimes.split(" ")[0].replace("-", "");
        // yyyyMMdd 加 100000 即十年之后
        int datePlus = Integer.parseInt(replace) + 100000;
        String defaultTime = String.valueOf(datePlus);
        // Splits the eight digits back into yyyy-MM-dd and appends 00:00, matching the format of
        // nowTimes for the picker's end bound.
        defaultTime = defaultTime.substring(0, 4) + "-" + defaultTime.substring(4, 6) + "-" + defaultTime.substring(6, 8) + " " + "00:00";
        // 日期选择器，可选范围从现在到十年之后
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 加载时间到文本框
                mTvDeadline.setText(time.split(" ")[0]);
            }
        }, nowTimes, defaultTime);

        // 只选择日期，不显示时分
        customDatePicker.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);
        // 显示选择器，默认选中今天
        customDatePicker.show(currentTimeString);
    }

    //检测输入的数据是否正确
    private boolean checkData() {
        // The checks run in order and stop at the first failure, each with its own toast; the
        // method returns true only when every field passes.
        boolean isChecked = false;
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String carNumber = mTvCardNumber.getText().toString().trim();
        String room = mEtRoom.getText().toString().trim();
        String deadLine = mTvDeadline.getText().toString().trim();
        String key = mTvAuthorDevice.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            BaseApplication.showToastShortInCenter(getString(R.string.empty_tenant_name));
        } else if (TextUtils.isEmpty(idCard)) {
            BaseApplication.showToastShortInCenter(getString(R.string.empty_id_number));
        } else if (!DataCheckUtil.CheckIdCard(idCard)) {
            BaseApplication.showToastShortInCenter(getString(R.string.unknow_id_number));
        } else if (TextUtils.isEmpty(phone)) {
            BaseApplication.showToastShortInCenter(getString(R.string.empty_tenant_phone));
        } else if (!PhoneUtils.isMobile(phone)) {
            BaseApplication.showToastShortInCenter(getString(R.string.un_know_user_name));
        } else if (TextUtils.isEmpty(verificationCode)) {
            BaseApplication.showToastShortInCenter(getString(R.string.verification_code_can_not_empty));
        } else if (!phone.equals(mPhone) || !verificationCode.equals(mRandomCode)) {
            BaseApplication.showToastShortInCenter(getString(R.string.verification_code_mistake));
        } else if (TextUtils.isEmpty(carNumber)) {
            BaseApplication.showToastShortInCenter(getString(R.string.empty_card_number));
        } else if (TextUtils.isEmpty(room)) {
            BaseApplication.showToastShortInCenter(getString(R.string.empty_room_number));
        } else if (room.length() > 6) {
            BaseApplication.showToastShortInCenter(getString(R.string.unknow_room_number));
        } else if (room.equals("0000") && mRole == 3) {
            BaseApplication.showToastShortInCenter(getString(R.string.flow_cannot_add));
        } else if (TextUtils.isEmpty(deadLine)) {
            BaseApplication.showToastShortInCenter(getString(R.string.empty_deadline));
        } else if (TextUtils.isEmpty(key)) {
            BaseApplication.showToastShortInCenter(getString(R.string.empty_key));
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onAddClick() {
    }

    @Override
    public void onFinishClick() {
    }

    // DD注册相关的SDK回调
    private class InformationEntryActivityDongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {
        @Override
        public int onRegisterError(int nErrNo) {
            // Registration errors, user queries and secret results are ignored, and these
            // callbacks return 0.
            return 0;
        }

        @Override
        public int onQueryUser(int nReason) {
            return 0;
        }

        // 短信验证码发送结果，成功则开始倒计时
        @Override
        public int onSmsAuth(int nReason) {
            // Reason 0 means the SMS was sent, and the 60-second countdown then locks the button.
            // Any other reason shows a failure toast, and the button stays usable.
            if (nReason == 0) {
                mTime.start();
            } else {
                BaseApplication.showToastShortInTop(R.string.verifaction_failed);
            }
            LogUtils.i("InformationEntryActivity.class--->>>OnSmsAuth........nReason:" + nReason);
            return 0;
        }

        @Override
        public int onSetSecret(int nResult) {
            return 0;
        }
    }

    // 获取验证码按钮的倒计时
    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            // Created in initData with 60000 ms in total and a tick every 1000 ms.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the original label and lets the user request a new code.
            mBtnGetVerificationCode.setText(getString(R.string.get_verification_code));
            mBtnGetVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clicks stay blocked on every tick, so no new code can be requested until onFinish.
            mBtnGetVerificationCode.setClickable(false);
            // Shows whole seconds left using integer division; for example, 59500 ms shows "59s".
            mBtnGetVerificationCode.setText(String.format("%s", millisUntilFinished / 1000 + "s"));
        }
    }

}
