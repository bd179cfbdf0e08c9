package com.qualeto.stub;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.*;

/**
 * Stand-in for the Qualeto server: answers the app from stubs/qualeto-data.json, or refuses with 400.
 */
public class QualetoServer implements HttpHandler {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	public final ObjectNode data;
	final HttpServer server;
	public QualetoServer(String serverUrl) throws IOException {
		data = (ObjectNode) MAPPER.readTree(new File("stubs/qualeto-data.json"));
		for (JsonNode item : data.get("items"))
			((ObjectNode) item).put("url", serverUrl + "article/" + item.get("id").getTextValue());
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(serverUrl).getPort()), 0);
		server.createContext("/", this);
		server.start();
	}
	public void stop() { server.stop(0); }
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String param : (exchange.getRequestURI().getRawQuery() + "&").split("&"))
			query.put(param.replaceAll("=.*", ""), URLDecoder.decode(param.replaceAll("^[^=]*=?", ""), "UTF-8"));
		Object answer = answer(exchange.getRequestURI().getPath().substring(1), query);
		byte[] body = (answer instanceof JsonNode ? "<h1>" + ((JsonNode) answer).get("title").getTextValue() + "</h1>"
				: MAPPER.writeValueAsString(answer)).getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
	/** null refuses; an article page is its item. */
	private Object answer(String path, Map<String, String> query) {
		String email = query.get("email"), channelId = query.get("channelId");
		ObjectNode passwords = (ObjectNode) data.get("passwords");
		if (path.startsWith("article/"))
			return find("items", "id", path.substring(8));
		if (path.equals("mobile/authenticate"))
			return answer("token", data.get("sites").has(query.get("id")) ? UUID.randomUUID().toString() : null);
		if (path.equals("mobile/site/categories"))
			return answer("categories", data.get("sites").get(query.get("obSiteId")));
		if (path.equals("mobile/login"))
			return answer("user", query.get("password").equals(passwords.path(email).getTextValue())
					? find("users", "email", email) : null);
		if (path.equals("mobile/register") && !passwords.has(email)) {
			passwords.put(email, query.get("password"));
			ObjectNode user = ((ArrayNode) data.get("users")).addObject();
			user.put("id", email);
			user.put("email", email);
			user.put("name", email);
			user.put("expires", Long.MAX_VALUE);
			return answer("user", user);
		}
		if (path.equals("mobile/user"))
			return answer("user", find("users", "id", query.get("userId")));
		if (path.equals("mobile/viewRecords")) {
			String[] itemIds = query.get("itemIds").split(",");
			for (String id : itemIds) {
				ObjectNode item = (ObjectNode) find("items", "id", id);
				if (item != null) {
					item.put("views", item.get("views").getIntValue() + 1);
				}
			}
			return answer("count", itemIds.length);
		}
		if (!path.equals("mobile/items"))
			return null;
		// main: the site's; myLikes: the user's liked ones; else the channel's
		List<JsonNode> items = new ArrayList<>();
		for (JsonNode item : data.get("items"))
			if (channelId.equals("main") ? item.has("site") : channelId.equals("myLikes") ? data.get("likes")
					.path(query.get("userId")).toString().contains(item.get("id").toString()) : channelId.equals(item
					.get("channel").getTextValue()))
				items.add(item);
		String order = query.get("order").equals("HOT_DESC") ? "views" : "time";
		Collections.sort(items, (a, b) -> b.get(order).getIntValue() - a.get(order).getIntValue());
		return answer("readerModule", answer("itemInfos", items));
	}
	private JsonNode find(String list, String field, String value) {
		for (JsonNode node : data.get(list))
			if (node.get(field).getTextValue().equals(value))
				return node;
		return null;
	}
	private static Object answer(String field, Object value) {
		return value == null ? null : Collections.singletonMap(field, value);
	}
}
