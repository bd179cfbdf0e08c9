/*
 * Stores and reads JSON files in the app's private files directory with one shared mapper that
 * reads and writes fields directly and ignores unknown properties; HttpHelper reuses it for
 * responses.
 */
package com.qualeto.android.model.helper;

import java.io.*;
import java.util.List;
import org.codehaus.jackson.map.*;

public class FileHelper {
	public static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(org.codehaus.jackson.annotate.JsonMethod.FIELD, org.codehaus.jackson.annotate.JsonAutoDetect.Visibility.ANY)
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	@com.google.inject.Inject
	android.content.Context context;
	/** append adds the list's elements to the stored list. */
	public void write(Object object, String filename, boolean append) throws IOException {
		File file = new File(context.getFilesDir(), filename);
		// Appending needs a List: a stored ["a"] plus ["b"] is written back as ["a","b"]. Without
		// a file the object is written as given.
		if (append && file.exists()) {
			List<Object> list = MAPPER.readValue(file, List.class);
			list.addAll((List<?>) object);
			object = list;
		}
		MAPPER.writeValue(file, object);
	}
	public <T> T read(String filename, org.codehaus.jackson.type.TypeReference<T> typeRef) throws IOException {
		return MAPPER.readValue(new File(context.getFilesDir(), filename), typeRef);
	}
}
