/*
 * Three install states of an app; AppModel stores their names as text.
 */
package com.welretor.com.tools.xml.models;

/**
 * 应用安装状态
 */
public enum AppStatus {
    NOINSTALL, INSTALLED, UPDATE
}
