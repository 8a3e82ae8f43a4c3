/*
 * Wraps a list of orders in plist, alongside a cancomment flag, a tel value with its display text,
 * and an articleid with its link; a plain holder without logic.
 */
package com.ralsario.jz.ayi.bean;

import java.util.ArrayList;

public class NannyOrderWrapperBean {
    private int cancomment;
    private String telStr;
    private String articleid;
    private String tel;
    private String articleurl;
    /**
     * Declared as an ArrayList of a Parcelable type; the getter returns the stored list itself,
     * not a copy.
     */
    private ArrayList<NannyOrderBean> plist;

    public int getCancomment() {
        return cancomment;
    }

    public void setCancomment(int cancomment) {
        this.cancomment = cancomment;
    }

    public String getTelStr() {
        return telStr;
    }

    public void setTelStr(String telStr) {
        this.telStr = telStr;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getArticleurl() {
        return articleurl;
    }

    public void setArticleurl(String articleurl) {
        this.articleurl = articleurl;
    }

    public ArrayList<NannyOrderBean> getPlist() {
        return plist;
    }

    public void setPlist(ArrayList<NannyOrderBean> plist) {
        this.plist = plist;
    }
}
