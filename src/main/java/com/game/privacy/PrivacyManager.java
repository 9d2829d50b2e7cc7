/*
 * Builds a ProbNotice over the activity with the privacy message string and shows it. Each call
 * replaces the kept notice with a new one; the earlier notice is not dismissed here.
 */
package com.game.privacy;

import android.app.Activity;

import com.allelor.gsycj.mi.R;
import com.game.BallBlast.ProbNotice;

/** Shows the privacy notice as a float over the game. */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    public ProbNotice notice;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        notice = new ProbNotice(activity, activity.getString(R.string.privacy_message));
        notice.show();
    }
}
