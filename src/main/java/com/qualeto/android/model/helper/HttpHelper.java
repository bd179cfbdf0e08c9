/*
 * Issues GET requests against the configured server url and returns one named field of the JSON
 * reply, converted to the requested type.
 */
package com.qualeto.android.model.helper;

import java.io.*;
import java.net.*;
import java.util.*;

public class HttpHelper {
	@roboguice.inject.InjectResource(com.qualeto.android.R.string.server_url)
	String serverUrl;
	public <T> T get(String url, Map<String, Object> params,
			org.codehaus.jackson.type.TypeReference<T> typeRef, String field) throws IOException {
		StringBuilder query = new StringBuilder(serverUrl).append(url).append('?');
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Each value is URL-encoded as text, so params("id", "a b") for mobile/authenticate
			// yields the server url plus "mobile/authenticate?id=a+b&", and a null value sends
			// "null".
			query.append(param.getKey()).append('=').append(URLEncoder.encode("" + param.getValue(), "UTF-8")).append('&');
		}
		try (InputStream in = new URL(query.toString()).openStream()) {
			return FileHelper.MAPPER.readValue(FileHelper.MAPPER.readTree(in).get(field), typeRef);
		}
	}
	public Map<String, Object> params(Object... namesAndValues) {
		Map<String, Object> params = new HashMap<>();
		// Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}
}
