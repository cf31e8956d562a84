/*
 * Holds a fixed-size list of three 32-character hex strings for lookup.
 */
package app.format;

import java.util.Arrays;
import java.util.List;

public class KnownHashes {
public static final List<String> hashes =
		Arrays.asList(
				"A6E7EE4D6EDC1A94A52DF4609C1FF257",
				"2DDCC93EF46174549A4A8932D98C128E",
				"C95AC2355207325ACEE2EF3D8F9C466A");
}
