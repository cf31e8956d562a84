package app.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads comma separated rows. A field in double quotes may hold commas, line breaks and doubled
 * quotes (""). hasNext turns false once the end of the input has been reached; the read that finds
 * the end returns null.
 */
public final class CsvReader {
	public boolean hasNext = true;
	private final BufferedReader reader;

	public CsvReader(Reader reader) {
		this.reader = new BufferedReader(reader);
	}

	/**
	 * Returns the next row's fields, or null at the end of the input.
	 */
	public final String[] readNext() throws IOException {
		String line = reader.readLine();
		if (line == null) {
			hasNext = false;
			return null;
		}
		List<String> fields = new ArrayList<>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		while (true) {
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (quoted) {
					if (c == '"') {
						if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
							field.append('"');
							i++;
						} else {
							quoted = false;
						}
					} else {
						field.append(c);
					}
				} else if (c == '"') {
					quoted = true;
				} else if (c == ',') {
					fields.add(field.toString());
					field.setLength(0);
				} else {
					field.append(c);
				}
			}
			if (!quoted) {
				break;
			}
			// A quoted field goes on over the line break.
			String next = reader.readLine();
			if (next == null) {
				hasNext = false;
				break;
			}
			field.append('\n');
			line = next;
		}
		fields.add(field.toString());
		return fields.toArray(new String[0]);
	}

	public final String[] readRow() throws IOException {
		return readNext();
	}

	public final void close() throws IOException {
		reader.close();
	}
}
