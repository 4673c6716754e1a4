package com.cydavia.ease.appcatalog.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML utils with DOM mode to parse xml files.
 *
 */
public class XMLUtils {
	/**
	 * parsed versioncode and packname from versionXML InputStream
	 * @param inStream XML file of Java IO InputStream
	 * Returns HashMap<String, Object> information with key value pair.
	*/
	public static HashMap<String, Object> getVoiceVersion(InputStream inStream){
		// Keys are "versioncode" and "packname"; a key is absent when its tag never appears in the
		// document.
		HashMap<String, Object> voiceinfo = new HashMap<String, Object>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Refuse DOCTYPE declarations so external entities are never resolved; ignored where unsupported
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			Document dom = builder.parse(inStream);
			Element root = dom.getDocumentElement();
			
			NodeList versioncode =root.getElementsByTagName("versioncode");
			NodeList packname = root.getElementsByTagName("packname");
			// If the tag repeats, each match overwrites the key, so the last one in document order
			// wins.
			for(int i=0; i<versioncode.getLength(); i++){
				Element element = (Element) versioncode.item(i);
				// Only the first child is read; if that child is an element rather than text, the
				// stored value is null.
				Node codeNode = element.getFirstChild();
				if(codeNode == null){
					// An empty versioncode element stores this placeholder text instead of leaving
					// the key out.
					voiceinfo.put("versioncode","XML Document Not VersionCode!");
				}else{
					voiceinfo.put("versioncode", codeNode.getNodeValue());
				}
			}
			
			for(int i=0; i<packname.getLength(); i++){
				Element element = (Element) packname.item(i);
				Node packageNode = element.getFirstChild();
				if(packageNode == null){
					voiceinfo.put("packname", "");
				}else{
					voiceinfo.put("packname",  element.getFirstChild().getNodeValue());
				}
			}
			return voiceinfo;
			
		}catch (Exception e) {
			// Any failure deletes this fixed config.xml, whichever stream was passed in, then
			// returns the map as filled so far.
			deleteDir( new File( Environment.getExternalStorageDirectory().getAbsoluteFile() + "/appcatalog/assets/config.xml" )); 
			Log.v("info", "好声音配置文件解析异常！");
			e.printStackTrace();
		}
		return voiceinfo;
	}
	/**
	 * delete folder and files
	 * @param dir file path
	 * @return returns if deleted or not
	 */
	public static boolean deleteDir(File dir) {
		// Children are removed first because File.delete fails on a non-empty directory.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					// Stops at the first failure, leaving the remaining entries in place.
					return false;
				}
			}
		}
		return dir.delete();
	}
	
}
