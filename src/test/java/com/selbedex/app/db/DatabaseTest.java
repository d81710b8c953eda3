/*
 * Checks the app's generated DAO storage under Robolectric. One test goes through DBManager and
 * DeviceVillageOpe to store a device's village and look it up. The other opens its own database
 * file through DaoMaster and round-trips HouseBean, TenantBean, MjDeviceBean and TenantDeviceBean
 * rows. Both clear the session before reading, so results come from the database and not from
 * cached entities.
 */
package com.selbedex.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selbedex.app.bean.DeviceVillageBean;
import com.selbedex.app.bean.HouseBean;
import com.selbedex.app.bean.MjDeviceBean;
import com.selbedex.app.bean.TenantBean;
import com.selbedex.app.bean.TenantDeviceBean;
import com.selbedex.app.db.gen.DaoMaster;
import com.selbedex.app.db.gen.DaoSession;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static DeviceVillageBean village(String deviceId, String villageId) {
        DeviceVillageBean bean = new DeviceVillageBean();
        bean.setDeviceId(deviceId);
        bean.setVillageId(villageId);
        return bean;
    }

    private DaoSession open(String file) {
        // Each file name gives a separate database, opened writable through the development open
        // helper.
        return new DaoMaster(new DaoMaster.DevOpenHelper(app, file).getWritableDb()).newSession();
    }

    /** Job 8, the only test through DBManager: its one session outlives a test's database. */
    @Test
    public void deviceVillageIsFoundByDeviceId() {
        DaoSession session = DBManager.getDaoSession(app);
        // DBManager returns the same session on every call.
        assertSame(session, DBManager.getDaoSession(app));
        DeviceVillageOpe.insertDataByVillageBean(app, village("dev-7", "village-3"));
        DeviceVillageOpe.insertDataByVillageBean(app, village("dev-8", "village-4"));
        session.clear();
        assertEquals("village-3", DeviceVillageOpe.queryDataByDeviceId(app, "dev-7"));
        assertEquals("village-4", DeviceVillageOpe.queryDataByDeviceId(app, "dev-8"));
        // An unknown device id gives null, and a village id is not matched as a device id.
        assertNull(DeviceVillageOpe.queryDataByDeviceId(app, "dev-9"));
        assertNull(DeviceVillageOpe.queryDataByDeviceId(app, "village-3"));
    }

    /** Every column of the four given DAOs goes in and comes back at its own place; nulls stay null. */
    @Test
    public void givenDaosWriteAndReadEveryColumn() {
        DaoSession s = open("rows.db");
        HouseBean house = new HouseBean();
        house.setId(40L);
        house.setGroupid(11);
        house.setGroupname("g-name");
        house.setSubtype("g-sub");
        house.setRoomlimit(12);
        house.setFlowlimit(13);
        house.setFixedlimit(14);
        HouseBean emptyHouse = new HouseBean();
        emptyHouse.setGroupid(15);

        TenantBean tenant = new TenantBean();
        tenant.setId(50L);
        tenant.setUserid(21);
        tenant.setGroupid(22);
        tenant.setCreatime("t-created");
        tenant.setDeadline("t-deadline");
        tenant.setRole(23);
        tenant.setMobilephone("t-phone");
        tenant.setMember("t-member");
        tenant.setIdnumber("t-idnumber");
        tenant.setPic(24);
        tenant.setHousename("t-house");
        tenant.setRoom("t-room");
        tenant.setCardnumber("t-card");
        TenantBean emptyTenant = new TenantBean();

        MjDeviceBean device = new MjDeviceBean();
        device.setId(60L);
        device.setDeviceid(31);
        device.setDevicesn("d-sn");
        device.setDevicename("d-name");
        device.setCreated("d-created");
        device.setVer("d-ver");
        device.setGroupname("d-group");
        device.setIsCheck(true);
        MjDeviceBean emptyDevice = new MjDeviceBean();

        TenantDeviceBean grant = new TenantDeviceBean();
        grant.setId(70L);
        grant.setUserid(41);
        grant.setDeviceid(42);
        grant.setDevicename("td-name");
        grant.setRoomid(43);
        TenantDeviceBean emptyGrant = new TenantDeviceBean();

        // Each filled bean is followed by an empty one, so filled rows sit at even indexes; the
        // read loop relies on this pairing.
        Object[] rows = {house, emptyHouse, tenant, emptyTenant, device, emptyDevice, grant, emptyGrant};
        String[] written = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            s.insert(rows[i]);
            // toString is taken right after insert, so it includes any key the insert assigned.
            written[i] = rows[i].toString();
        }
        // Keys come from the row or from AUTOINCREMENT.
        assertEquals(Long.valueOf(41), emptyHouse.getId());
        assertEquals(Long.valueOf(71), emptyGrant.getId());
        // clear empties the identity scope, so loadAll builds fresh objects from the stored
        // columns.
        s.clear();
        for (int i = 0; i < rows.length; i += 2) {
            List<?> read = s.loadAll(rows[i].getClass());
            assertEquals(2, read.size());
            // Rows come back filled first and empty second, each matching its earlier toString,
            // which shows that every column and each null survives.
            assertEquals(written[i], read.get(0).toString());
            assertEquals(written[i + 1], read.get(1).toString());
        }
        // HouseBean.toString leaves out the id.
        assertEquals(Long.valueOf(40), s.getHouseBeanDao().loadAll().get(0).getId());
        // A row read back is the same house or tenant in a hash set.
        assertTrue(new HashSet<>(s.getHouseBeanDao().loadAll()).contains(house));
        assertTrue(new HashSet<>(s.getTenantBeanDao().loadAll()).contains(tenant));
    }
}
