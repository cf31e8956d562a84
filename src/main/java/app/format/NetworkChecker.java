package app.format;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Helper class to check network availability
 */
public final class NetworkChecker {

/**
 * Blocks for up to 1.5 s on a socket connect, so it cannot run on the Android main thread.
 */
public static boolean isOnline(final Context context) {
	final ConnectivityManager connectivityManager =
		(ConnectivityManager)context
	  .getSystemService(Context.CONNECTIVITY_SERVICE);

	if (connectivityManager != null) {
		final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		//If it's connected, try connecting to our server.
		if (ni != null && ni.isConnected()) {
			if (ni.getState() == NetworkInfo.State.CONNECTED) {
			try {
				Socket s = new Socket();
				// Returns true only if a TCP connect to the service's port succeeds within 1500 ms.
				java.net.URI server = java.net.URI.create(ServiceAddress.of("https://server.example"));
				s.connect(new InetSocketAddress(server.getHost(), server.getPort() < 0 ? 443 : server.getPort()), 1500);
				s.close();
				return true;

			} catch (IOException e) {
				// fall through and return false if connection error (IOException)
				CrashReporter.logException(e);
			}
			}
		}
	}
	return false;
}

}
