// Stand-in for an interface of the analytics SDK (not available here): the callback of a network upload.
package r7;

import java.util.Map;

public interface n1_2 {
	void a(String name, int status, Throwable error, byte[] response, Map headers);
}
