/*
 * The privacy choice is stored in a private preferences file. Once it is true, the dialog is
 * skipped and the launcher continues at once. The dialog cannot be cancelled: agreeing saves the
 * flag and continues, and declining finishes without opening the game. Continuing runs the consent
 * hook only when both hooks are set and the start-time check answers true. It then opens
 * GameActivity and finishes the launcher.
 */
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.allelor.gsycj.mi.R;
import com.game.BallBlast.GameActivity;

import java.util.function.BooleanSupplier;

/**
 * The launcher: asks for privacy consent (once), runs the consent callback when the online start
 * time has come, then opens the game.
 */
public class StartActivity extends Activity {
    /**
     * Static hooks assigned from outside. If either is null, the consent hook is skipped but the
     * game still opens.
     */
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    public AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            onAgreed();
            return;
        }
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (d, w) -> {
                    // apply writes to disk in the background but updates the in-memory value at
                    // once, so a later read in this process already sees true.
                    prefs.edit().putBoolean(AGREED, true).apply();
                    onAgreed();
                })
                .setNegativeButton(R.string.privacy_disagree, (d, w) -> finish())
                .show();
    }

    private void onAgreed() {
        if (sUserAgreedPrivacyCallback != null
                && onlineStartTimeCallback != null && onlineStartTimeCallback.getAsBoolean()) {
            sUserAgreedPrivacyCallback.run();
        }
        startActivity(new Intent(this, GameActivity.class));
        // Finishing removes the launcher from the back stack, so going back from the game does not
        // return here.
        finish();
    }
}
