/*
 * Holds three millisecond timings as long fields, each 0 until set; the class only stores them.
 */
package com.welretor.time;

/**
 * 各环节的时间记录（毫秒），由 RecordTime.recodeTime 写入文件
 */
public class TimeModel {

	/** 获取关联列表时间 */
	private long depstartTime;
	/** 获取AIDL跳转时间 */
	private long serstarTime;
	/** 获取加密串时间 */
	private long childRunTime;

	/**
	 * A long holds millisecond spans far past int's limit of 2,147,483,647 ms, about 24.8 days.
	 */
	public long getDepstartTime() {
		return depstartTime;
	}

	public void setDepstartTime(long depstartTime) {
		this.depstartTime = depstartTime;
	}

	public long getSerstarTime() {
		return serstarTime;
	}

	public void setSerstarTime(long serstarTime) {
		this.serstarTime = serstarTime;
	}

	public long getChildRunTime() {
		return childRunTime;
	}

	public void setChildRunTime(long childRunTime) {
		this.childRunTime = childRunTime;
	}
}
