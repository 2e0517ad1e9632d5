package org.cocos2dx.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The rate dialog's positive button: opens the app's store page.
 */
final class RateAppClickListener implements DialogInterface.OnClickListener {
    RateAppClickListener(RateAppPrompt prompt) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is read when the click happens, so AppActivity.onCreate must already have
        // stored it.
        Activity activity = Cocos2dxHelper.sActivity;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
