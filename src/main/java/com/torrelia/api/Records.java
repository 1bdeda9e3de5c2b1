/*
 * Mutable bean carrying one record's gateway base address, content and record id; each field
 * starts null until its setter is called.
 */
package com.torrelia.api;

//网关记录
public class Records {

	private String ip;

	private String content;

	private String recordId;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

}
