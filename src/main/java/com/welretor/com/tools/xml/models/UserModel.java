/*
 * Pairs a user number with that user's app list. The list reference is stored and returned as is,
 * and is null until set.
 */
package com.welretor.com.tools.xml.models;

import java.util.List;

/**
 * 用户及其应用列表
 */
public class UserModel {
    private String userNo;
    private List<AppModel> appList;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public List<AppModel> getAppList() {
        return appList;
    }

    public void setAppList(List<AppModel> appList) {
        this.appList = appList;
    }
}
