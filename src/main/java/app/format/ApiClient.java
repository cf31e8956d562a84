/*
 * Lazily created shared client that POSTs JSON text over HTTP and returns the response body as a
 * string. The constructor builds the JSON content type once. It also builds one OkHttp client with
 * an in-memory cookie store that accepts all cookies, plus fixed timeouts. postJson reuses both on
 * every call, so cookies set by one response are sent on later requests made through the same
 * instance. getInstance is synchronized, so concurrent first calls create only one client.
 */
package app.format;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

public final class ApiClient {

public static ApiClient instance;
public final MediaType mediaType;
public final OkHttpClient httpClient;

public ApiClient() {
	// MediaType.get throws on a malformed string; the exception is swallowed and the field stays
	// null, which postJson handles by encoding as UTF-8 and sending no content type.
	MediaType type = null;
	try {
		type = MediaType.get("application/json; charset=utf-8");
	} catch (IllegalArgumentException e) {
	}
	this.mediaType = type;
	CookieManager cookieManager = new CookieManager();
	cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

	OkHttpClient.Builder builder = new OkHttpClient.Builder();
	builder.cookieJar(new JavaNetCookieJar(cookieManager));

	// Connecting may take up to 20 seconds; each read or write may wait up to 150 seconds.
	builder.connectTimeout(20L, TimeUnit.SECONDS);
	builder.writeTimeout(150L, TimeUnit.SECONDS);
	builder.readTimeout(150L, TimeUnit.SECONDS);
	this.httpClient = builder.build();
}

public static synchronized ApiClient getInstance() {
	if (instance == null) {
		instance = new ApiClient();
	}
	return instance;
}

public final String postJson(final String url, final String json) throws IOException {
	Charset charset = Util.UTF_8;
	MediaType contentType = mediaType;
	Charset requestCharset;
	// With the constructor's type, charset() yields UTF-8, so the JSON is encoded as UTF-8 and the
	// append branch below is skipped.
	if (contentType != null) {
		requestCharset = contentType.charset();
		// no usable charset in the content type: append UTF-8 to it and encode with UTF-8
		if (requestCharset == null) {
			String withCharset = contentType + "; charset=utf-8";
			contentType = null;
			try {
				contentType = MediaType.get(withCharset);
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
	RequestBody body = RequestBody.create(contentType, bytes);
	Request.Builder requestBuilder = new Request.Builder();
	requestBuilder.url(url);
	requestBuilder.method("POST", body);
	Request request = requestBuilder.build();
	Response response = httpClient.newCall(request).execute();
	int code = response.code();
	// Any status outside 200–299 closes the response before throwing; the message embeds the
	// response's text form.
	if (code < 200 || code >= 300) {
		response.close();
		throw new IOException("Unexpected code " + response);
	}

	ResponseBody responseBody = response.body();
	BufferedSource source = responseBody.source();
	try {
		MediaType responseType = responseBody.contentType();
		if (responseType != null) {
			// The response charset comes from its Content-Type, defaulting to UTF-8;
			// bomAwareCharset lets a leading byte-order mark override it.
			charset = responseType.charset(charset);
		}
		return source.readString(Util.bomAwareCharset(source, charset));
	} finally {
		// Closing the source in finally releases the connection even when reading fails.
		Util.closeQuietly(source);
	}
}

}
