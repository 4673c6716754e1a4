/*
 * Constants for the card data exposed by MyCardProvider: MIME types, URI paths and the string keys
 * for the card's fields.
 */
package com.cydavia.sdk.core.utils;

import android.content.ContentResolver;

public class MyCard {

    
    public static final String MIME_DIR_PREFIX = ContentResolver.CURSOR_DIR_BASE_TYPE ;   
    public static final String MIME_ITEM_PREFIX = ContentResolver.CURSOR_ITEM_BASE_TYPE;   
    public static final String MIME_ITEM = "vnd.welretor.myCard";   
    /**
     * These are built on the platform cursor prefixes, giving vnd.android.cursor.item/ plus
     * MIME_ITEM for one card and vnd.android.cursor.dir/ plus MIME_ITEM for the set.
     */
    public static final String MIME_TYPE_SINGLE = MIME_ITEM_PREFIX + "/" + MIME_ITEM;   
    public static final String MIME_TYPE_MULTIPLE = MIME_DIR_PREFIX + "/" + MIME_ITEM;
    /**
     * The # wildcard matches one numeric segment, so myCard/7 fits PATH_SINGLE while a bare myCard
     * fits PATH_MULTIPLE; MyCardProvider maps them to codes 1 and 2.
     */
    public static final String PATH_SINGLE = "myCard/#";
    public static final String PATH_MULTIPLE = "myCard";

	/**
	 * Names the row ID column that MyCardProvider filters on for a single-card URI; each constant
	 * below is a field key whose value equals its own name.
	 */
	public static final String Key = "_id";
	public static final String agentName = "agentName";
	public static final String mobile = "mobile";
	public static final String phone = "phone";
	public static final String homePhone = "homePhone";
	public static final String cerNumber = "cerNumber";
    public static final String sex = "sex";
	public static final String preName = "preName";
	public static final String birthday = "birthday";
	public static final String workAddress = "workAddress";
	public static final String tex = "tex";
	public static final String organization = "organization";
	public static final String team = "team";
	public static final String department = "department";
	public static final String branchNo = "branchNo";
	public static final String creditStar = "creditStar";
	public static final String empNo = "empNo";
	public static final String jobCode = "jobCode";
	public static final String joinDate = "joinDate";
	public static final String orgCode = "orgCode";
	public static final String pic = "pic";
	public static final String branchOrgcode = "branchOrgcode";
	public static final String status = "status";
	public static final String loginRemindInfo = "loginRemindInfo";
	public static final String netCode = "netCode";
	public static final String getCertDate = "getCertDate";
	public static final String insuranceAgencyNo = "insuranceAgencyNo";
	public static final String saleChannel = "saleChannel";
	public static final String certValidate = "certValidate";
	public static final String unitCode = "unitCode";
	public static final String qualificationNo = "qualificationNo";
	public static final String chaType = "chaType";
	public static final String errmsg = "errmsg";

}
