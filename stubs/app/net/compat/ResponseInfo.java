// Stand-in for Cronet's response info (library internals the decompiler placed in app.net.compat; not available here).
package app.net.compat;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.ArrayList;

public final class ResponseInfo {

	public final List<String> urlChain;
	public final int statusCode;
	public final String statusText;
	public final HeaderBlock headers;
	public final String negotiatedProtocol;

	public ResponseInfo(List<String> urlChain, int statusCode, String statusText,
			List<Map.Entry<String, String>> headers, String negotiatedProtocol) {
		this.urlChain = urlChain;
		this.statusCode = statusCode;
		this.statusText = statusText;
		this.headers = new HeaderBlock(headers);
		this.negotiatedProtocol = negotiatedProtocol;
	}

	/** The response headers in arrival order. */
	public static final class HeaderBlock {

		public final List<Map.Entry<String, String>> headers;

		public HeaderBlock(List<Map.Entry<String, String>> headers) {
			this.headers = headers;
		}

		/** Header values by name, the name matched ignoring case. */
		public Map<String, List<String>> getAsMap() {
			Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, String> entry : headers) {
				List<String> values = map.get(entry.getKey());
				if (values == null) {
					values = new ArrayList<>();
					map.put(entry.getKey(), values);
				}
				values.add(entry.getValue());
			}
			return map;
		}
	}
}
