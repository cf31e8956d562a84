/*
 * Sends a JSON string by POST through one lazily built shared instance in httpClient and returns
 * the body text. postJson builds that instance once, encodes the request and passes it to
 * executeWithRetry, which resends after 500, 502, 503, 504 or an IOException and otherwise hands
 * the response back. Headers from setHeader live in a map shared with HeaderInterceptor; both lock
 * on that map.
 */
package ads.util

import android.util.Log
import com.google.android.gms.internal.consent_sdk.v_2
import de.s_2
import de.t_2
import de.u_2
import de.w_2
import de.x_2
import de.y_2
import ie.g_2
import util.BillingLogger
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.nio.charset.Charset
import java.util.HashMap
import java.util.concurrent.TimeUnit

object OkHttpUtil {
    var httpClient: u_2? = null
    var secondaryClient: u_2? = null
    val headerInterceptor = HeaderInterceptor()
    /**
     * ACCEPT_ALL takes cookies from every host; the null store argument makes CookieManager use
     * its default in-memory store.
     */
    val cookieManager = CookieManager(null, CookiePolicy.ACCEPT_ALL)

    fun setHeader(key: String, value: String) {
        synchronized(headerInterceptor.headers) {
            headerInterceptor.headers[key] = value
        }
    }

    @Throws(IOException::class)
    fun postJson(url: String, json: String): String {
        // Double-checked creation: the inner test under the class lock keeps two threads that both
        // saw null from building two instances.
        if (httpClient == null) {
            synchronized(this.javaClass) {
                if (httpClient == null) {
                    val builder = u_2.a_2()
                    builder.j = v_2(cookieManager)
                    builder.w = ee.b_2.b(15, TimeUnit.SECONDS)
                    builder.y = ee.b_2.b(15, TimeUnit.SECONDS)
                    builder.x = ee.b_2.b(30, TimeUnit.SECONDS)
                    builder.c.add(headerInterceptor)
                    builder.f = false
                    httpClient = u_2(builder)
                }
            }
        }

        // If parsing fails, mediaType stays null and the bytes use the default charset id.a_2.b.
        var mediaType: t_2? = try {
            t_2.a_2.a("application/json; charset=utf-8")
        } catch (e: IllegalArgumentException) {
            null
        }
        var charset: Charset = id.a_2.b
        if (mediaType != null) {
            val declaredCharset = mediaType.a(null)
            if (declaredCharset == null) {
                // No charset in the media type: append one so it matches the encoded bytes.
                mediaType = try {
                    t_2.a_2.a("$mediaType; charset=utf-8")
                } catch (e: IllegalArgumentException) {
                    null
                }
            } else {
                charset = declaredCharset
            }
        }
        val bytes = json.toByteArray(charset)
        ee.b_2.c(bytes.size.toLong(), 0, bytes.size.toLong())
        val body = x_2(mediaType, bytes.size, bytes)

        val requestBuilder = w_2.a_2()
        requestBuilder.e(url)
        requestBuilder.d("POST", body)
        val request = requestBuilder.b()

        // use closes the response once the body is read or an exception leaves the block; a
        // non-retryable failing response returned by executeWithRetry is logged and thrown here.
        executeWithRetry(httpClient!!, request, 500).use { response ->
            if (!response.m()) { // Check if success (HTTP 2xx)
                BillingLogger.logError(IOException("OkHttpUtil_V4, HTTP POST failed:${response.d},${url}"))
                throw IOException("Post Failed:${response.d}")
            }
            // A null g or a null z() result throws a logged IOException instead of returning null.
            return response.g?.z() ?: throw IOException("OkHttpUtil_V4, HTTP POST returned empty body:${url}")
                .also { BillingLogger.logError(it) }
        }
    }

    /**
     * Executes a network call with exponential backoff for transient errors.
     */
    @Throws(IOException::class)
    fun executeWithRetry(
        client: u_2,
        request: w_2,
        initialBackoffMs: Long,
    ): y_2 {
        // Counts total sends, not retries: with 2 the request goes out at most twice.
        val maxRetries = 2
        var attempt = 0
        var lastException: IOException? = null
        var lastCode = 0
        val url = request.a
        while (attempt < maxRetries) {
            try {
                val response = he.e_2(client, request).d()

                // Retry on 5xx errors even if no exception was thrown
                if (response.m()) {
                    return response
                }

                lastCode = response.d
                if (lastCode == 500 || lastCode == 502 || lastCode == 503 || lastCode == 504) {
                    response.close()
                } else {
                    Log.e("OkHttpUtil_V4", "Non-retryable response: ${response.d}")
                    return response
                }
            } catch (e: IOException) {
                e.message
                lastException = e
            }

            attempt++
            if (attempt >= maxRetries) break

            // With 500 ms the wait after attempt 1 is 500 * 2^0 = 500 ms; the loop breaks after
            // attempt 2, so at most one wait happens.
            val sleepTime = (initialBackoffMs * Math.pow(2.0, (attempt - 1).toDouble())).toLong()
            try {
                Thread.sleep(sleepTime)
            } catch (ie: InterruptedException) {
            }
        }

        // A stored IOException wins: if attempt 1 threw and attempt 2 got 503, the earlier
        // exception is logged with the count and rethrown.
        lastException?.let {
            BillingLogger.logErrorWithKey(
                it,
                "message",
                "Giving up after $attempt attempts, last error: ${it.message}, $url"
            )
            throw it
        }
        // Reached only when every attempt got a retryable code; only the logged message carries
        // that code.
        val attemptError =
            "OkHttpUtil_V4, executeWithRetry: Max retries:${attempt}, reached with unsuccessful responses, server error (${lastCode}), $url"
        BillingLogger.logError(IOException(attemptError))
        throw IOException("unsuccessful responses")
    }

    class HeaderInterceptor : s_2 {
        val headers = HashMap<String, String>()

        /**
         * Copies each stored header onto the rebuilt request under the map lock, then passes it on
         * through chain.b.
         */
        override fun intercept(chain: g_2): y_2 {
            val b = chain.e.a()
            synchronized(headers) {
                for ((key, value) in headers) {
                    b.c(key, value)
                }
            }
            return chain.b(b.b())
        }
    }
}
