package app.format;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import http.ByteArrayBody;
import http.Calls;
import http.ContentType;
import http.HttpBody;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.JavaCookieJar;
import httputil.HttpUtil;
import stream.DataSource;

public final class ApiClient {

public static ApiClient instance;
public final ContentType mediaType;
public final HttpClient httpClient;

/**
 * Connect timeout is 20 s and read/write timeouts are 150 s. Cookies from every host are accepted
 * and kept in memory for this instance.
 */
public ApiClient() {
	ContentType type = null;
	try {
		// If parsing fails, mediaType stays null and postJson sends UTF-8 bytes with no content
		// type.
		type = ContentType.parse("application/json; charset=utf-8");
	} catch (IllegalArgumentException e) {
	}
	this.mediaType = type;
	CookieManager cookieManager = new CookieManager();
	cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

	HttpClient.Builder builder = new HttpClient.Builder();
	builder.cookieJar = new JavaCookieJar(cookieManager);

	builder.connectTimeout = HttpUtil.checkDuration(20L, TimeUnit.SECONDS);
	builder.writeTimeout = HttpUtil.checkDuration(150L, TimeUnit.SECONDS);
	builder.readTimeout = HttpUtil.checkDuration(150L, TimeUnit.SECONDS);
	this.httpClient = new HttpClient(builder);
}

/**
 * Synchronized so concurrent first calls share a single client.
 */
public static synchronized ApiClient getInstance() {
	if (instance == null) {
		instance = new ApiClient();
	}
	return instance;
}

/**
 * Returns the body text only for 2xx responses; any other code throws IOException.
 */
public final String postJson(final String url, final String json) throws IOException {
	Charset charset = HttpUtil.UTF_8;
	ContentType contentType = mediaType;
	Charset requestCharset;
	if (contentType != null) {
		try {
			String charsetName = contentType.charsetName;
			if (charsetName != null) {
				requestCharset = Charset.forName(charsetName);
			} else {
				requestCharset = null;
			}
		} catch (IllegalArgumentException e) {
			requestCharset = null;
		}
		// no usable charset in the content type: append UTF-8 to it and encode with UTF-8
		if (requestCharset == null) {
			String withCharset = contentType + "; charset=utf-8";
			contentType = null;
			try {
				contentType = ContentType.parse(withCharset);
			} catch (IllegalArgumentException e) {
			}
			requestCharset = charset;
		}
	} else {
		requestCharset = charset;
	}
	byte[] bytes = json.getBytes(requestCharset);
	int byteCount = bytes.length;
	long arrayLength = bytes.length;
	long offset = 0;
	long count = byteCount;
	if ((offset | count) < 0L || offset > arrayLength || arrayLength - offset < count) {
		throw new ArrayIndexOutOfBoundsException();
	}
	ByteArrayBody body = new ByteArrayBody(byteCount, contentType, bytes);
	HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
	requestBuilder.url(url);
	requestBuilder.method("POST", body);
	HttpRequest request = requestBuilder.build();
	HttpResponse response = Calls.newCall(httpClient, request, false).execute();
	int code = response.code;
	if (code < 200 || code >= 300)
		throw new IOException("Unexpected code " + response);

	HttpBody responseBody = response.body;
	// The source is closed in the finally block even if decoding fails.
	DataSource source = responseBody.source();
	try {
		ContentType responseType = responseBody.contentType();
		if (responseType != null) {
			try {
				String charsetName = responseType.charsetName;
				if (charsetName != null) {
					charset = Charset.forName(charsetName);
				}
			} catch (IllegalArgumentException e) {
			}
		}
		// Uses the charset from the response header, or UTF-8 when it is missing or unknown.
		return source.readString(HttpUtil.bomAwareCharset(source, charset));
	} finally {
		HttpUtil.closeQuietly(source);
	}
}

}
