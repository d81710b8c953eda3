/*
 * Serializable tenant record holding a user id, group number, room, role, contact and identity
 * strings, creation and deadline times kept as strings, a pic number and a house name. Identity
 * rests on userid alone: equals and hashCode ignore every other field, so two records for one user
 * in different groups or rooms compare equal.
 */
package com.selbedex.app.bean;

import java.io.Serializable;

public class TenantBean implements Serializable {


    /**
     * Boxed Long that may stay null; it is printed by toString but never used for equality.
     */
    private  Long id;

    private int userid;

    private int groupid;

    /**
     * Creation and deadline times are plain strings; nothing in this class parses or checks their
     * format.
     */
    private String creatime;

    private String deadline;

    private String room;

    private int role;

    private String mobilephone;

    private String member;

    private String idnumber;

    /**
     * Written by two setters, setCardnum and setCardnumber, which both store into this same field.
     */
    private String cardnumber;

    private int pic;

    private String housename;

    public int getGroupid() { return groupid;}

    public void setGroupid(int groupid) { this.groupid = groupid;  }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getHousename() { return housename;  }

    public void setHousename(String housename) { this.housename = housename;  }

    public int getPic() { return pic;  }

    public void setPic(int pic) { this.pic = pic;  }

    public String getCardnumber() {
        return cardnumber;
    }

    /**
     * Same effect as setCardnumber; the differing name breaks the usual getter/setter pairing with
     * getCardnumber.
     */
    public void setCardnum(String cardnum) { this.cardnumber = cardnum;  }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getCreatime() {
        return creatime;
    }

    public void setCreatime(String creatime) {
        this.creatime = creatime;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object object) {
        TenantBean bean = (TenantBean)object;
        // Matches on userid only, e.g. two records with userid 7 but groupid 1 and 2 are equal.
        if(this.getUserid()==bean.getUserid())
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Hash is the userid, matching the field equals compares.
        return userid;
    }

    @Override
    public String toString() {
        // Prints every field, including identity number, card number and mobile phone, exactly as
        // stored.
        return "TenantBean{" +
                "id=" + id +
                ", userid=" + userid +
                ", groupid=" + groupid +
                ", creatime='" + creatime + '\'' +
                ", deadline='" + deadline + '\'' +
                ", room='" + room + '\'' +
                ", role=" + role +
                ", mobilephone='" + mobilephone + '\'' +
                ", member='" + member + '\'' +
                ", idnumber='" + idnumber + '\'' +
                ", cardnumber='" + cardnumber + '\'' +
                ", pic=" + pic +
                ", housename='" + housename + '\'' +
                '}';
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }
}
