/*
 * Serializable house group record with an id, group number, name, subtype and three integer
 * limits, exposed through getters and setters. Equality and hashing look only at groupid, so beans
 * with the same groupid but different names or limits count as one in sets and maps.
 */
package com.selbedex.app.bean;

import java.io.Serializable;

public class HouseBean implements Serializable{
    /**
     * Boxed Long, so it can be null; it plays no part in equals or hashCode.
     */
    private  Long id;
    private  int groupid;
    private  String groupname;
    private  String subtype;
    private  int roomlimit;
    private  int flowlimit;
    private  int fixedlimit;

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getRoomlimit() {
        return roomlimit;
    }

    public void setRoomlimit(int roomlimit) {
        this.roomlimit = roomlimit;
    }

    public int getFlowlimit() {
        return flowlimit;
    }

    public void setFlowlimit(int flowlimit) {
        this.flowlimit = flowlimit;
    }

    public int getFixedlimit() {
        return fixedlimit;
    }

    public void setFixedlimit(int fixedlimit) {
        this.fixedlimit = fixedlimit;
    }


    @Override
    public boolean equals(Object object) {
        // Compares groupid alone; every other field, including id, is ignored.
        HouseBean bean = (HouseBean)object;
        if(this.groupid==bean.groupid)
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Returns groupid itself, which keeps hashing consistent with equals.
        return groupid;
    }

    @Override
    public String toString() {
        // Leaves out id, so two beans printed alike may still differ in id.
        return "HouseBean{" +
                "groupid=" + groupid +
                ", groupname='" + groupname + '\'' +
                ", subtype='" + subtype + '\'' +
                ", roomlimit=" + roomlimit +
                ", flowlimit=" + flowlimit +
                ", fixedlimit=" + fixedlimit +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
