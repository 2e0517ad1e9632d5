/*
 * Shows a rate-the-app dialog on Cocos2dxHelper's activity; confirming passes this prompt to
 * RateAppClickListener.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;

final class RateAppPrompt implements Runnable {
    @Override
    public void run() {
        // The cancel button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(Cocos2dxHelper.sActivity).setTitle("评价").setMessage("如果您喜欢，请评价我们的应用程序!").setPositiveButton("去评价", new RateAppClickListener(this)).setNegativeButton("取消", null).show();
    }
}
