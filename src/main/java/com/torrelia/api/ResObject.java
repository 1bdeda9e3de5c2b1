/*
 * Immutable result of a gateway call: a status code, an optional response body and a description;
 * the two-argument constructor leaves the body null.
 */
package com.torrelia.api;

//网关返回结果
public class ResObject {

	private int code;

	private String data;

	private String desc;

	public ResObject(int code, String desc) {
		this(code, null, desc);
	}

	public ResObject(int code, String data, String desc) {
		this.code = code;
		this.data = data;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	public String getDesc() {
		return desc;
	}

}
