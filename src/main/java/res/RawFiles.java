package res;

import com.dormevo.time.R;

/**
 * Raw resource ids (help pages) the nonsync base screens use, under the names they use.
 */
public final class RawFiles {

    public static final int help = R.raw.help;

    private RawFiles() {
    }
}
