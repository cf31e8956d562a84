package app.csv;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes rows as comma separated lines, each field in double quotes with inner quotes doubled, so
 * commas and line breaks in a value stay inside its field. A null field is written empty.
 */
public final class CsvWriter {
	private final PrintWriter writer;

	public CsvWriter(Writer writer) {
		this.writer = new PrintWriter(writer);
	}

	private void writeNext(String[] row) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < row.length; i++) {
			if (i > 0) {
				line.append(',');
			}
			line.append('"');
			if (row[i] != null) {
				line.append(row[i].replace("\"", "\"\""));
			}
			line.append('"');
		}
		line.append('\n');
		writer.write(line.toString());
	}

	public final void writeAll(List<String[]> rows) {
		for (String[] row : rows) {
			writeNext(row);
		}
	}

	public final void writeRows(List<String[]> rows) {
		writeAll(rows);
	}

	public final void close() throws IOException {
		writer.flush();
		writer.close();
		if (writer.checkError()) {
			throw new IOException("Failed to write CSV output");
		}
	}
}
