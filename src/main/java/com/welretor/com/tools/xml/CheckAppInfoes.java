/*
 * Answers install-permission questions for one user by reading that user's app catalog through
 * ParserXml from a fixed directory under external storage. isAuthority looks up a single package
 * and turns its install status text into a numeric code. getappPackageName lists every catalog
 * package name, tagging each one whose download address starts with "package" with its turn flag.
 * Both paths go through ParserXml's shared cache, so repeated calls for the same user reuse the
 * parsed file until it changes on disk.
 */
package com.welretor.com.tools.xml;

import android.os.Environment;
import android.util.Log;

import com.welretor.com.tools.xml.models.AppModel;
import com.welretor.com.tools.xml.models.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测应用安装权限
 */
public class CheckAppInfoes {
    /**
     * 本地缓存配置
     */
    private static final String VIDEO_DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/" + "appcatalog/";
    /**
     * Static, so it holds the code from whichever call ran last across every instance; isAuthority
     * assigns it on every path before returning it.
     */
    private static int isAuthority;
    private CheckAppInfoes checkinfo;

    /**
     * 根据用户名,包名，获取权限实体
     * 
     * @param packageName
     *            应用包名
     * @param xmlPath
     *            xml文件所在目录
     * @param useraccount
     *            用户名
     * @return 返回获取的权限实体
     */
    private AppModel GetAppInfo(String packageName, String xmlPath, String useraccount) {
        AppModel appModel = null;
        ParserXml parserXml = new ParserXml();
        UserModel userModel = parserXml.GetXmlData(xmlPath, useraccount);
        if (userModel != null) {
            AppModel tempappModel = new AppModel();
            tempappModel.setAppPackageName(packageName);
            // The probe model carries only the package name, so whether it matches depends on
            // AppModel's equals; a miss leaves the result null, which isAuthority reports as 0.
            if (userModel.getAppList().indexOf(tempappModel) > -1) {
                appModel = userModel.getAppList().get(userModel.getAppList().indexOf(tempappModel));
            }
        }
        return appModel;
    }

    /**
     * 
     * @param packageName
     *            应用包名
     * @param useraccount
     *            用户名
     * @return 返回安卓权限：0(不可用)，1(可安装)，2(已安装)，3(可更新)，-1(未知错误)
     */
    public int isAuthority(String packageName, final String useraccount) {
        checkinfo = new CheckAppInfoes();
        try {
            // Any exception thrown during the lookup or the status checks lands in the catch below
            // and gives -1 instead of reaching the caller.
            AppModel queryappModel = checkinfo.GetAppInfo(packageName, VIDEO_DOWNLOAD_DIR, useraccount);
            if (queryappModel == null) {
                isAuthority = 0;// 不可用
            } else {
                // Putting the constant first keeps a null status from throwing; a null status
                // falls through to -1.
                if ("NOINSTALL".equals(queryappModel.getInstallStatus())) {
                    isAuthority = 1;// 可安装
                    Log.v("QXF", queryappModel.getInstallStatus());
                } else if ("INSTALLED".equals(queryappModel.getInstallStatus())) {
                    isAuthority = 2;// 已安装
                    Log.v("QXF", queryappModel.getInstallStatus());
                } else if ("UPDATE".equals(queryappModel.getInstallStatus())) {
                    isAuthority = 3;// 可更新
                    Log.v("QXF", queryappModel.getInstallStatus());
                } else {
                    isAuthority = -1;// 未知错误("null"、空或其他状态)
                }
            }

        } catch (Exception e) {
            isAuthority = -1;// 未知错误
        }
        return isAuthority;
    }

    public List getappPackageName(String packageName, final String useraccount) {
        List packageNameauthority = new ArrayList();
        ParserXml parserXml = new ParserXml();
        UserModel userModel = parserXml.GetXmlData(VIDEO_DOWNLOAD_DIR, useraccount);
        if (userModel == null) {
            return packageNameauthority;
        }
        List<AppModel> appList = userModel.getAppList();
        for (int i = 0; i < appList.size(); i++) {
            String packageNames = appList.get(i).getAppPackageName();
            String downloadUrl = appList.get(i).getDownloadUrl();
            // "package" 开头的地址形如 source=..&turnflag=..&versionid=..
            if (downloadUrl.startsWith("package")) {
                String[] params = downloadUrl.split("&");
                String source = params[0].split("=")[1];
                String turnFlag = params[1].split("=")[1];
                String versionId = params[2].split("=")[1];
                packageNames = packageNames + "&" + turnFlag;
            }
            // An entry whose package text is the literal word null is left out of the returned
            // list.
            if (!"null".equals(packageNames)) {
                packageNameauthority.add(packageNames);
            }
        }
        return packageNameauthority;
    }
}
