package res;

import com.dormevo.time.R;

/**
 * Raw resource ids (help pages) the base screens use, under the names they use.
 */
public final class RawIds {

    public static final int help = R.raw.help;
}
