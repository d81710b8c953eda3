/*
 * Tests the static state kept by DongSDKProxy: the account, LAN account, device, device setting
 * and register objects, how a device binds to an account, and which register callback receives SMS
 * answers. Because that state is static and outlives each test, setUp calls loginOut first so
 * every test starts with no objects. held reads a private static field by reflection to see which
 * account a device was bound to.
 */
package com.melsatra.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DongSDKProxyTest {

    @Before
    public void setUp() {
        DongSDKProxy.loginOut();
    }

    private static Object held(String name) throws Exception {
        Field field = DongSDKProxy.class.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver works here because the field is static.
        return field.get(null);
    }

    private static AbstractDongCallbackProxy.DongRegisterCallbackImp register(String name, List<String> got) {
        return new AbstractDongCallbackProxy.DongRegisterCallbackImp() {
            @Override
            public int onSmsAuth(int nReason) {
                // Records the callback's name with the reason code and returns 0.
                got.add(name + " " + nReason);
                return 0;
            }
        };
    }

    /** loginOut drops every object, then requests answer -1000, -100 or an empty list. */
    @Test
    public void loginOutClearsEveryObjectAndRequestsAnswerTheirErrors() {
        DongSDKProxy.initDongAccount(new AbstractDongCallbackProxy.DongAccountCallbackImp());
        DongSDKProxy.initDongAccountLan(new AbstractDongCallbackProxy.DongAccountCallbackImp());
        DongSDKProxy.initDongDevice(new AbstractDongCallbackProxy.DongDeviceCallbackImp());
        DongSDKProxy.initDongDeviceSetting(new AbstractDongCallbackProxy.DongDeviceSettingCallbackImp());
        DongSDKProxy.intDongRegister(new AbstractDongCallbackProxy.DongRegisterCallbackImp());
        // With all five objects present, a request returns 0.
        assertEquals(0, DongSDKProxy.requestGetDayInfo());

        DongSDKProxy.loginOut();
        assertFalse(DongSDKProxy.initCompleteDongAccount() || DongSDKProxy.initCompleteDongAccountLan()
                || DongSDKProxy.initCompleteDongDevice() || DongSDKProxy.initCompleteDongDeviceSetting()
                || DongSDKProxy.initCompleteDongRegister());
        // Requests on missing objects return error codes instead of throwing, and cache reads
        // return empty lists, so callers can iterate without a null check.
        assertEquals(-1000, DongSDKProxy.requestGetDeviceListFromPlatform());
        assertEquals(-1000, DongSDKProxy.requestLanStartScan());
        assertEquals(-1000, DongSDKProxy.requestOpenRecord());
        assertEquals(-1000, DongSDKProxy.requestGetDayInfo());
        assertEquals(-100, DongSDKProxy.requestSetQuality(1));
        assertEquals(-1000, DongSDKProxy.requestSmsAuth("123456", "13800138000"));
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
        assertTrue(DongSDKProxy.requestGetInfoGroupFromCache().isEmpty());
        assertTrue(DongSDKProxy.requestLanGetDeviceListFromCache().isEmpty());
    }

    /** A device needs an account, binds to the LAN one while it exists, and to the public one after login. */
    @Test
    public void deviceBindsToLanAccountUntilLoginDropsIt() throws Exception {
        // A device cannot be created before any account exists.
        assertThrows(RuntimeException.class,
                () -> DongSDKProxy.initDongDevice(new AbstractDongCallbackProxy.DongDeviceCallbackImp()));
        DongSDKProxy.initDongAccount(new AbstractDongCallbackProxy.DongAccountCallbackImp());
        DongSDKProxy.initDongAccountLan(new AbstractDongCallbackProxy.DongAccountCallbackImp());
        DongSDKProxy.initDongDevice(new AbstractDongCallbackProxy.DongDeviceCallbackImp());
        // While the LAN account exists, the device binds to it, even though the public account was
        // created first.
        assertSame(held("mDongAccountLan"), ((DongDevice) held("mDongDevice")).mAccount);

        assertEquals(0, DongSDKProxy.login("user", "pwd"));
        // A successful login drops the LAN account, so the device created next binds to the public
        // one.
        assertFalse(DongSDKProxy.initCompleteDongAccountLan());
        DongSDKProxy.initDongDevice(new AbstractDongCallbackProxy.DongDeviceCallbackImp());
        assertSame(held("mDongAccount"), ((DongDevice) held("mDongDevice")).mAccount);
    }

    /** The SMS answer reaches the callback registered last; unregistering an earlier one leaves it attached. */
    @Test
    public void smsAuthReachesTheCallbackRegisteredLast() {
        List<String> got = new ArrayList<>();
        AbstractDongCallbackProxy.DongRegisterCallbackImp first = register("first", got);
        AbstractDongCallbackProxy.DongRegisterCallbackImp second = register("second", got);
        DongSDKProxy.intDongRegister(first);
        // The first request reaches the callback passed to intDongRegister, with reason 0.
        assertEquals(0, DongSDKProxy.requestSmsAuth("123456", "13800138000"));
        DongSDKProxy.registerDongRegisterCallback(second);
        // Unregistering first after second was registered leaves second attached, so the next
        // request reaches only second.
        DongSDKProxy.unRegisterDongRegisterCallback(first);
        DongSDKProxy.requestSmsAuth("234567", "13800138000");
        DongSDKProxy.unRegisterDongRegisterCallback(second);
        // After second is unregistered, the third request reaches no callback, so got ends with
        // two entries.
        DongSDKProxy.requestSmsAuth("345678", "13800138000");
        assertEquals(Arrays.asList("first 0", "second 0"), got);
    }
}
