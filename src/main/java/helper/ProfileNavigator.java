package helper;

import android.content.Context;
import android.content.Intent;

import com.dormevo.time.ProfileAddActivity;
import com.dormevo.time.bean.Profile;

/** Opens the profile editor. */
public final class ProfileNavigator {

    private ProfileNavigator() {
    }

    /** Opens profile for editing as the "bean" extra; a null profile starts a new one. */
    public static void open(Context context, Profile profile) {
        Intent intent = new Intent(context, ProfileAddActivity.class);
        intent.putExtra("bean", profile);
        context.startActivity(intent);
    }
}
