package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import analytics.Analytics;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;


import java.util.HashMap;

/**
 * As the file chooser's result callback, target is the WebBrowserActivity; as the click listener
 * that opens the app manager, target is the ResultSourceUtils whose source is reported. type is
 * not read.
 */
public final class WebBrowserActionHandler implements ActivityResultCallback, ClickCallback {
    public final int type;
    public final Object target;

    public WebBrowserActionHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }



    @Override
    public void onActivityResult(Object obj) {
        WebBrowserActivity activity = (WebBrowserActivity) target;
        ActivityResult result = (ActivityResult) obj;
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        // Any result other than RESULT_OK, or no URI, answers the callback with null.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri selectedFileUri = data.getData();
                if (selectedFileUri != null) {
                    ValueCallback valueCallback = activity.filePathCallback;
                    if (valueCallback != null) {
                        Uri[] uriArray = {selectedFileUri};
                        valueCallback.onReceiveValue(uriArray);
                        activity.filePathCallback = null;
                    }
                }
            }
        }
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        // Always cleared so a later file chooser does not reuse a stale
        // callback.
        activity.filePathCallback = null;
    }

    @Override
    public void onClick(View v) {
        ResultSourceUtils source = (ResultSourceUtils) target;
        Context context = source.context;
        Intent intent = new Intent(context, AppManagerActivity.class);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "app_manager");
        analytics.sendEvent("CLK_RecommendedFeature", params);
    }

}
