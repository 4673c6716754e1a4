/*
 * Reads the catalog file <dir>/.data/MAMResouce.xml with a DOM parser and builds the UserModel for
 * one account, including its apps and each app's resources. GetXmlData keeps its last result in
 * static fields shared by every instance, keyed by file path, modification time and account. It
 * parses again only when one of these changes or nothing is cached. GetAppList and GetResList walk
 * the userinfo element in the layout GeneralXml writes. Parse and I/O failures are swallowed, so
 * callers get null rather than an exception.
 */
package com.welretor.com.tools.xml;

import android.os.Environment;

import com.welretor.com.tools.xml.models.AppModel;
import com.welretor.com.tools.xml.models.ResourceModel;
import com.welretor.com.tools.xml.models.UserModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * 解析xml
 * 
 */
public class ParserXml {
    /**
     * 当前xml数据对象
     */
    private static UserModel CurrentData = null;
    /**
     * Together with LastFilePath and CurrentData this forms a one-entry cache; all three are
     * always updated together after a parse attempt.
     */
    private static long LastModeifyTime = 0;
    private static String LastFilePath = null;

    /**
     * 
     * 通过xml信息已经获取的userModel
     * 
     * @param xmlFilePath
     * @param userAccount
     * @return
     */
    public UserModel GetXmlData(String xmlFilePath, String userAccount) {
        // 通过外部存储拿到路径
        if (xmlFilePath == null || xmlFilePath.trim().length() < 1) {
            xmlFilePath = "" + Environment.getExternalStorageDirectory();
        }
        String filepath = xmlFilePath + "/.data/MAMResouce.xml";
        File xmlFile = new File(filepath);
        UserModel userModel = null;
        // Example: for a missing file, lastModified reports 0 and the parse yields null. Because
        // CurrentData is then null, the next call parses again instead of serving the empty
        // result.
        if (LastModeifyTime != xmlFile.lastModified() || !filepath.equals(LastFilePath) || CurrentData == null || !userAccount.equals(CurrentData.getUserNo())) {
            // 输入流对象
            FileInputStream fileIS = null;
            try {
                // 打开本地xml数据源
                fileIS = new FileInputStream(filepath);

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // With this feature on, the parser rejects any document that declares a
                    // DOCTYPE; a parser that lacks the feature keeps its default settings.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // 解析器不支持该特性时沿用默认配置
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(fileIS);
                // 获取用户结点
                NodeList userlist = document.getDocumentElement().getElementsByTagName("userinfo");
                for (int i = 0; i < userlist.getLength(); i++) {
                    Element userNode = (Element) userlist.item(i);
                    String userno = userNode.getAttribute("userno");
                    // 获取对应user结点
                    if (userAccount.equals(userno)) {
                        // 初始化数据
                        userModel = new UserModel();
                        userModel.setUserNo(userno);
                        userModel.setAppList(GetAppList(userNode));
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (ParserConfigurationException e) {
            } catch (SAXException e) {
            } catch (IOException e) {
            } finally {
                if (fileIS != null) {
                    try {
                        fileIS.close();
                    } catch (IOException e) {
                    }
                }

            }

            // This runs after the try, so a failed read is recorded as well, with CurrentData set
            // to null.
            LastModeifyTime = xmlFile.lastModified();
            LastFilePath = filepath;
            CurrentData = userModel;
        } else {
            userModel = CurrentData;
        }
        return userModel;
    }

    /**
     * 
     * 解析xml，获取应用列表
     * 
     * @param userNode
     * @return
     */
    private List<AppModel> GetAppList(Element userNode) {
        NodeList applist = userNode.getElementsByTagName("app");
        List<AppModel> appModels = new ArrayList<AppModel>();
        for (int i = 0; i < applist.getLength(); i++) {
            AppModel appModel = new AppModel();
            Element appnode = (Element) applist.item(i);
            appModel.setAppName(appnode.getAttribute("appname"));
            // getElementsByTagName searches all descendants in document order, so item(0) for
            // version and url is the app's own element only because it comes before resfile.
            appModel.setAppPackageName(appnode.getElementsByTagName("packagename").item(0).getTextContent());
            appModel.setVersionName(appnode.getElementsByTagName("version").item(0).getTextContent());
            appModel.setInstallStatus(appnode.getElementsByTagName("installstatus").item(0).getTextContent());
            appModel.setDownloadUrl(appnode.getElementsByTagName("url").item(0).getTextContent());
            NodeList resNode = appnode.getElementsByTagName("resfile");
            appModel.setResourceList(GetResList(resNode));
            appModels.add(appModel);
        }
        return appModels;
    }

    /**
     * 解析xml，获取应用资源列表
     * 
     * @param resNode
     * @return
     */
    private List<ResourceModel> GetResList(NodeList resNode) {
        List<ResourceModel> resList = new ArrayList<ResourceModel>();
        if (resNode != null && resNode.getLength() > 0) {
            // Only the first resfile under the app is read; when there is none, the list stays
            // empty rather than null.
            NodeList resEles = ((Element) resNode.item(0)).getElementsByTagName("res");
            if (resEles != null) {
                for (int i = 0; i < resEles.getLength(); i++) {
                    ResourceModel resModel = new ResourceModel();
                    Element resele = (Element) resEles.item(i);
                    resModel.setResName(resele.getAttribute("resname"));
                    resModel.setResUrl(resele.getElementsByTagName("url").item(0).getTextContent());
                    resModel.setResVersion(resele.getElementsByTagName("version").item(0).getTextContent());
                    resList.add(resModel);
                }
            }
        }
        return resList;
    }
}
