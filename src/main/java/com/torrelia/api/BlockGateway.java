/*
 * Wraps the gateway's records REST endpoints: each method checks the fields it needs in a Records
 * value, sends one JSON request with Unirest to the base URL held in ip, and turns the outcome
 * into a ResObject. Code 1 carries the response body as text, while other codes mark a missing
 * field, a non-200 HTTP status or an exception.
 */
package com.torrelia.api;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;
import org.json.JSONObject;

//网关接口
public class BlockGateway {

	public ResObject addRecords(Records record){
		try {
			if (record.getContent() == null) {
				return new ResObject(2, "content为空");
			} else if (record.getIp() == null) {
				return new ResObject(3, "ip为空");
			}
			HttpResponse<JsonNode> response = Unirest.post(record.getIp()+"/api/records")
					.header("accept", "application/json")
					.header("Content-Type", "application/json")
					.header("X-App-ID", "YOUR_APP_ID")
					.body(new JSONObject().put("content", record.getContent()).toString())
					.asJson();

			// Only 200 counts as success; any other status, such as 201 or 404, becomes the
			// returned code itself.
			if(response.getStatus() == 200) {
				return new ResObject(1, response.getBody().toString(), "添加记录网关成功");
			} else {
				return new ResObject(response.getStatus(), "添加记录网关回调失败");
			}

		} catch (Exception e) {
			// A null record or a failed request lands here as code 99, and the exception is not
			// kept.
			return new ResObject(99, "添加记录网管回调异常");
		}
	}

	public ResObject updateRecords(Records record){
		try {
			if (record.getContent() == null) {
				return new ResObject(2, "content为空");
			} else if (record.getIp() == null) {
				return new ResObject(3, "ip为空");
			} else if (record.getRecordId() == null) {
				return new ResObject(5, "RecordId为空");
			}
			// The record id, checked last, becomes the final path segment of a PUT carrying the
			// new content.
			HttpResponse<JsonNode> response = Unirest.put(record.getIp()+"/api/records/" + record.getRecordId())
					.header("accept", "application/json")
					.header("Content-Type", "application/json")
					.header("X-App-ID", "YOUR_APP_ID")
					.body(new JSONObject().put("content", record.getContent()).toString())
					.asJson();

			if(response.getStatus() == 200) {
				return new ResObject(1, response.getBody().toString(), "修改记录网关成功");
			} else {
				return new ResObject(response.getStatus(), "修改记录网关回调失败");
			}
		} catch (Exception e) {
			return new ResObject(99, "修改记录网管回调异常");
		}
	}

	//一条唯一ID
	public ResObject queryRecords(Records record){
		try {
			if (record.getRecordId() == null) {
				return new ResObject(5, "recordId为空");
			} else if (record.getIp() == null) {
				return new ResObject(3, "ip为空");
			}
			// Unlike the update, the id is checked before the ip, and this GET sends no body.
			HttpResponse<JsonNode> response = Unirest.get(record.getIp()+"/api/records/" + record.getRecordId())
					.header("accept", "application/json")
					.header("Content-Type", "application/json")
					.header("X-App-ID", "YOUR_APP_ID")
					.asJson();
			if(response.getStatus() == 200) {
				return new ResObject(1, response.getBody().toString(), "查询记录网关成功");
			} else {
				return new ResObject(response.getStatus(), "查询记录网关回调失败");
			}
		} catch (Exception e) {
			return new ResObject(99, "查询记录网管回调异常");
		}
	}

	public ResObject queryListRecords(Records record){
		
		try {
			if (record.getIp() == null) {
				return new ResObject(3, "ip为空");
			}
			// No id is used here, so only ip is required and the whole list path is fetched.
			HttpResponse<JsonNode> response = Unirest.get(record.getIp()+"/api/records")
	  				.header("accept", "application/json")
	  				.header("Content-Type", "application/json")
	  				.header("X-App-ID", "YOUR_APP_ID")
	  				.asJson();
			if(response.getStatus() == 200) {
				return new ResObject(1, response.getBody().toString(), "查询记录列表网关成功");
			} else {
				return new ResObject(response.getStatus(), "查询记录列表网关回调失败");
			}
		} catch (Exception e) {
			return new ResObject(99, "查询记录列表网管回调异常");
		}
	}

}
