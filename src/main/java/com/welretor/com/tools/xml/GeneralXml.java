/*
 * Writes one user's app catalog to <dir>/.data/MAMResouce.xml as UTF-8 XML, replacing whatever the
 * file held before. SaveAppInfo prepares the directory and the stream, then writes the fixed
 * wrapper xml > MAMResource > userinfo. It hands the user's apps to GeneralAppData, which writes
 * each app and passes that app's resources to GeneralResData. The element names and their order
 * match what ParserXml reads back, so the two classes must change together. Every start tag gets
 * its end tag even when a value is null, so empty elements still appear.
 */
package com.welretor.com.tools.xml;

import android.os.Environment;
import android.util.Xml;

import com.welretor.com.tools.xml.models.AppModel;
import com.welretor.com.tools.xml.models.ResourceModel;
import com.welretor.com.tools.xml.models.UserModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * xml生成
 * 
 */
public class GeneralXml {
    /**
     * 把应用信息保存到xml文档
     * 
     * @param xmlFilePathParam
     * @param userModel
     * @return 写入成功返回true，文件打不开或生成失败返回false
     */
    public boolean SaveAppInfo(String xmlFilePathParam, UserModel userModel) {
        // A null or blank directory falls back to the external storage root, the same default
        // ParserXml applies, so writer and reader resolve to the same file.
        if (xmlFilePathParam == null || xmlFilePathParam.trim().length() < 1) {
            xmlFilePathParam = "" + Environment.getExternalStorageDirectory();
        }
        String filepath = xmlFilePathParam + "/.data/MAMResouce.xml";
        File dir = new File(xmlFilePathParam + "/.data/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File saveFile = new File(filepath);
        try {
            // A failure here is only logged; opening the stream below is the step that decides
            // whether writing goes on.
            saveFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileOutputStream fileos = null;
        try {
            // Opening without append truncates the file, so the document always holds only this
            // one user's block.
            fileos = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        XmlSerializer serializer = Xml.newSerializer();
        try {
            serializer.setOutput(fileos, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "xml");

            serializer.startTag("", "MAMResource");

            serializer.startTag("", "userinfo");
            // ParserXml compares this userno against the requested account to choose which
            // userinfo block to load.
            serializer.attribute("", "userno", userModel.getUserNo());
            GeneralAppData(serializer, userModel.getAppList());

            serializer.endTag("", "userinfo");

            serializer.endTag("", "MAMResource");
            serializer.endTag("", "xml");
            serializer.endDocument();
            // Flushing pushes buffered output to the stream before the finally block closes it; a
            // failure on close is ignored because the result is already decided.
            serializer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileos != null) {
                try {
                    fileos.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * 向xml中添加应用节点
     * 
     * @param serializer
     * @param appList
     * @throws IllegalStateException
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private void GeneralAppData(XmlSerializer serializer, List<AppModel> appList) throws IllegalArgumentException,
            IllegalStateException, IOException {
        if (appList != null) {
            for (AppModel app : appList) {
                // The app's version and url are written before resfile, so in document order they
                // come ahead of the res children's own version and url elements; ParserXml depends
                // on this when it takes the first match.
                serializer.startTag("", "app");

                // appname is an attribute and is left out when null, whereas the child elements
                // below are always written, empty when their value is null.
                if (app.getAppName() != null) {
                    serializer.attribute("", "appname", app.getAppName());
                }
                serializer.startTag("", "packagename");
                if (app.getAppPackageName() != null) {
                    serializer.text(app.getAppPackageName());
                }
                serializer.endTag("", "packagename");

                serializer.startTag("", "version");
                if (app.getVersionName() != null) {
                    serializer.text(app.getVersionName());
                }
                serializer.endTag("", "version");

                serializer.startTag("", "installstatus");
                if (app.getInstallStatus() != null) {
                    serializer.text(app.getInstallStatus());
                }
                serializer.endTag("", "installstatus");

                serializer.startTag("", "url");
                if (app.getDownloadUrl() != null) {
                    serializer.text(app.getDownloadUrl());
                }
                serializer.endTag("", "url");

                serializer.startTag("", "resfile");
                // resfile is written even when there are no resources, and ParserXml reads that
                // empty element as an empty resource list.
                if (app.getResourceList() != null) {
                    GeneralResData(serializer, app.getResourceList());
                }
                serializer.endTag("", "resfile");

                serializer.endTag("", "app");
            }
        }
    }

    /**
     * 向xml中添加资源节点
     * 
     * @param serializer
     * @param resList
     * @throws IllegalStateException
     * @throws IOException
     * @throws IllegalArgumentException
     */
    private void GeneralResData(XmlSerializer serializer, List<ResourceModel> resList) throws IllegalArgumentException,
            IllegalStateException, IOException {
        if (resList != null) {
            for (ResourceModel res : resList) {
                // Each res gets resname as an attribute plus version and url children; the
                // children stay in place, empty, when their values are null.
                serializer.startTag("", "res");

                if (res.getResName() != null) {
                    serializer.attribute("", "resname", res.getResName());
                }
                serializer.startTag("", "version");
                if (res.getResVersion() != null) {
                    serializer.text(res.getResVersion());
                }
                serializer.endTag("", "version");

                serializer.startTag("", "url");
                if (res.getResUrl() != null) {
                    serializer.text(res.getResUrl());
                }
                serializer.endTag("", "url");

                serializer.endTag("", "res");
            }
        }
    }
}
