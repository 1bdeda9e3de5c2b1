/*
 * Exercises BlockGateway against a local MockWebServer. The record helper builds a Records whose
 * ip can point at that server, answer queues a canned reply, and assertJob runs one call and
 * checks both the result and the request the server saw. Other tests cover validation codes,
 * passed-through statuses and the 99 failure code.
 */
package com.torrelia.api;

import static org.junit.Assert.assertEquals;

import java.util.function.Supplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;

public class BlockGatewayTest {

	private final BlockGateway gateway = new BlockGateway();

	private final MockWebServer server = new MockWebServer();

	@After
	public void stop() throws Exception {
		server.shutdown();
	}

	private Records record(String content, boolean ip, String recordId) {
		Records record = new Records();
		record.setContent(content);
		// With ip false the address stays null, which the missing-field test relies on to trigger
		// the gateway's checks without any network call.
		record.setIp(ip ? "http://" + server.getHostName() + ":" + server.getPort() : null);
		record.setRecordId(recordId);
		return record;
	}

	private void answer(int status, String body) {
		server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
	}

	/**
	 * The reply is queued before the job runs because the server answers requests in enqueue
	 * order; requestLine is method plus path, and body is the exact UTF-8 payload, empty for the
	 * GET calls.
	 */
	private void assertJob(Supplier<ResObject> job, String desc, String requestLine, String body) throws Exception {
		answer(200, "{\"recordId\":\"r1\"}");
		ResObject res = job.get();
		assertEquals(1, res.getCode());
		assertEquals("{\"recordId\":\"r1\"}", res.getData());
		assertEquals(desc, res.getDesc());
		RecordedRequest request = server.takeRequest();
		assertEquals(requestLine + " HTTP/1.1", request.getRequestLine());
		// Each of the four operations must send this fixed app id header.
		assertEquals("YOUR_APP_ID", request.getHeader("X-App-ID"));
		assertEquals(body, request.getBody().readUtf8());
	}

	@Test
	public void addsRecord() throws Exception {
		assertJob(() -> gateway.addRecords(record("你好", true, null)), "添加记录网关成功", "POST /api/records", "{\"content\":\"你好\"}");
	}

	@Test
	public void updatesRecord() throws Exception {
		assertJob(() -> gateway.updateRecords(record("新", true, "r1")), "修改记录网关成功", "PUT /api/records/r1", "{\"content\":\"新\"}");
	}

	@Test
	public void queriesRecord() throws Exception {
		assertJob(() -> gateway.queryRecords(record(null, true, "r1")), "查询记录网关成功", "GET /api/records/r1", "");
	}

	@Test
	public void listsRecords() throws Exception {
		assertJob(() -> gateway.queryListRecords(record(null, true, null)), "查询记录列表网关成功", "GET /api/records", "");
	}

	@Test
	public void missingFieldsAnswerTheirCodeInCheckOrder() {
		// The order reveals the check sequence: add and update test content (2) before ip (3),
		// update then tests recordId (5), query tests recordId before ip, and list only tests ip.
		assertEquals(2, gateway.addRecords(record(null, false, null)).getCode());
		assertEquals(3, gateway.addRecords(record("a", false, null)).getCode());
		assertEquals(2, gateway.updateRecords(record(null, false, null)).getCode());
		assertEquals(3, gateway.updateRecords(record("a", false, null)).getCode());
		assertEquals(5, gateway.updateRecords(record("a", true, null)).getCode());
		assertEquals(5, gateway.queryRecords(record(null, false, null)).getCode());
		assertEquals(3, gateway.queryRecords(record(null, false, "r1")).getCode());
		assertEquals(3, gateway.queryListRecords(record("a", false, "r1")).getCode());
		// Every case above fails validation, so the server must have received nothing.
		assertEquals(0, server.getRequestCount());
	}

	@Test
	public void otherStatusBecomesTheCode() {
		// Replies are consumed in order, so the add gets 201 and the query 404; any status other
		// than 200 is returned as the code instead of 1.
		answer(201, "{}");
		answer(404, "{}");
		assertEquals(201, gateway.addRecords(record("a", true, null)).getCode());
		assertEquals(404, gateway.queryRecords(record(null, true, "r1")).getCode());
	}

	@Test
	public void nonJsonAnswerOrUnreachableGatewayIs99() throws Exception {
		answer(200, "not json");
		assertEquals(99, gateway.queryRecords(record(null, true, "r1")).getCode());
		// After shutdown the connection itself fails, which the gateway also reports as 99.
		server.shutdown();
		assertEquals(99, gateway.updateRecords(record("a", true, "r1")).getCode());
	}

}
