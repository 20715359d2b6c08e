/*
 * A WebView that answers page requests for HTTP sign-in, JavaScript alert, confirm, beforeunload
 * and prompt dialogs, camera access and geolocation with app dialogs built by ThinkDialogBuilder.
 * The two-argument constructor installs both clients only when the context is a FragmentActivity,
 * and each client holds that activity weakly. Each JavaScript and HTTP-auth callback first fetches
 * the activity; when it is gone, or is a ThinkActivity marked destroyed, the pending result or
 * handler is cancelled instead of a dialog being shown. Button listeners receive the pending
 * handler, result or callback together with any input fields they need.
 */
package com.welvelix.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core2.Logger;
import app.ui.widget.AppManagerDialogListener;
import app.ui.widget.CameraPermissionClickListener;
import app.ui.widget.GeolocationDenyListener;
import app.ui.widget.HttpAuthCancelListener;
import app.ui.widget.HttpAuthProceedListener;
import app.ui.widget.JsAlertConfirmListener;
import app.ui.widget.JsConfirmDialogListener;
import app.ui.widget.JsPromptConfirmListener;
import app.ui.widget.JsResultConfirmListener;
import app.ui.widget.LocationPermissionClickListener;
import app.ui.widget.MultiActionDialogListener;
import app.ui.widget.PermissionDenyListener;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.dialog.ThDialog.ThinkDialogBuilder;

import app.servicestarter.AppUtils;

import fancybattery.clean.security.phonemaster.R;

import java.lang.ref.WeakReference;

public class ThWebView extends WebView {

    public static final Logger LOG = new Logger("ThWebView");

    /**
     * Built without attributes, no clients are installed, so the platform's default WebViewClient
     * and WebChromeClient handling applies.
     */
    public ThWebView(Context context) {
        super(context);
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both clients build dialogs on a FragmentActivity, so any other context leaves the
        // defaults in place.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            setWebChromeClient(new PermissionChromeClient(activity));
            setWebViewClient(new HttpAuthWebViewClient(activity));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void destroy() {
        // Loading is stopped and the view is detached from its parent before super.destroy(),
        // because the platform expects a WebView to be out of the view hierarchy when it is
        // destroyed; the cast assumes any parent is a ViewGroup.
        stopLoading();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
        super.destroy();
    }

    /**
     * Answers HTTP authentication challenges with a dialog holding a host line plus user name and
     * password fields.
     */
    public static class HttpAuthWebViewClient extends WebViewClient {
        /**
         * Weak so that a client, which lives as long as the WebView, does not keep a finished
         * activity in memory; each use must check get() for null.
         */
        public final WeakReference<FragmentActivity> activityRef;

        public HttpAuthWebViewClient(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            FragmentActivity activity = activityRef.get();
            // With no activity to host a dialog, the challenge is cancelled at once so the load
            // does not wait on an answer.
            if (activity == null) {
                handler.cancel();
                return;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).destroyed) {
                handler.cancel();
                return;
            }

            View layout = View.inflate(activity, R.layout.dialog_http_auth, null);
            TextView tvHintHost = layout.findViewById(R.id.tv_host);
            // An empty or null host hides the host line rather than showing a blank label.
            if (!TextUtils.isEmpty(host)) {
                tvHintHost.setText(host);
            } else {
                tvHintHost.setVisibility(GONE);
            }

            EditText userNameEditText = layout.findViewById(R.id.et_username);
            EditText passwordEditText = layout.findViewById(R.id.et_password);

            ThinkDialogBuilder builder = new ThinkDialogBuilder(activity);
            builder.setTitle(io.bidmachine.R.string.sign_in);
            builder.contentView = layout;
            // The positive listener gets the handler and both input fields, while the negative
            // listener gets only the handler.
            builder.setPositiveButton(io.bidmachine.R.string.sign_in, new HttpAuthProceedListener(handler, userNameEditText, passwordEditText), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, new HttpAuthCancelListener(handler));
            Dialog dialog = builder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
        }
    }

    /**
     * Routes JavaScript dialogs and camera and geolocation requests to app dialogs; promptDialog
     * holds the geolocation dialog currently shown, so a newer prompt or a hide call can dismiss
     * it.
     */
    public static class PermissionChromeClient extends WebChromeClient {
        public final WeakReference<FragmentActivity> activityRef;
        public android.app.AlertDialog promptDialog;
        public PermissionRequest permissionRequest;
        public GeolocationPermissions.Callback geolocationCallback;

        public PermissionChromeClient(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public final void onPermissionRequestCanceled(PermissionRequest request) {
            LOG.debug("==> onPermissionRequestCanceled");
        }

        @Override
        public final void onPermissionRequest(PermissionRequest request) {
            LOG.debug("==> onPermissionRequest");
            // Only the first RESOURCE_VIDEO_CAPTURE entry is acted on and the method returns after
            // it, so resources such as [audio, video] are answered as one request by the camera
            // dialog; requests with no video capture go to the default WebChromeClient handling.
            String[] resources = request.getResources();
            for (String resource : resources) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    LOG.debug("Requesting camera permission");
                    FragmentActivity activity = activityRef.get();
                    // The camera dialog is shown only for a live ThinkActivity; a missing, other
                    // or destroyed activity falls through to the default handling.
                    if (activity instanceof ThinkActivity) {
                        ThinkActivity thinkActivity = (ThinkActivity) activity;
                        if (!thinkActivity.destroyed) {

                            // When the app does not request the CAMERA permission, the runtime
                            // permission can never be granted, so the page is refused without a
                            // dialog.
                            if (!AppUtils.hasRequestedPermission(thinkActivity, "android.permission.CAMERA")) {
                                LOG.debug("Camera permission is not declared in manifest, deny directly");
                                request.deny();
                                return;
                            }

                            ThinkDialogBuilder builder = new ThinkDialogBuilder(activity);
                            builder.setTitle(R.string.th_dialog_title_request_permission_camera);
                            builder.setMessage(R.string.th_dialog_msg_request_permission_camera);
                            builder.setPositiveButton(R.string.grant, new CameraPermissionClickListener(this, thinkActivity, request, thinkActivity), true);
                            builder.setNegativeButton(io.bidmachine.R.string.decline, new PermissionDenyListener(request));
                            Dialog dialog = builder.create();
                            // Not cancelable, so the request is answered only through one of the
                            // two buttons.
                            dialog.setCancelable(false);
                            dialog.setOwnerActivity(activity);
                            dialog.show();
                            return;
                        }
                    }

                    super.onPermissionRequest(request);
                    return;
                }
            }

            super.onPermissionRequest(request);
        }

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            FragmentActivity activity = activityRef.get();
            // Returning true tells the WebView that this client handles the dialog, so the
            // JsResult has to be answered here or by a listener; cancelling when there is no
            // activity keeps the page's script from waiting.
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).destroyed) {
                result.cancel();
                return true;
            }

            ThinkDialogBuilder builder = new ThinkDialogBuilder(activity);
            builder.setTitle(R.string.alert);
            builder.message = message;
            builder.setPositiveButton(io.bidmachine.R.string.ok, new JsAlertConfirmListener(result), true);

            Dialog dialog = builder.create();
            // As with the confirm and prompt dialogs, back and outside taps are ignored, leaving
            // the button as the only way to answer.
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).destroyed) {
                result.cancel();
                return true;
            }

            // The OK and Cancel buttons each get the same JsResult through their own listener.
            ThinkDialogBuilder builder = new ThinkDialogBuilder(activity);
            builder.setTitle(R.string.confirm);
            builder.message = message;
            builder.setPositiveButton(io.bidmachine.R.string.ok, new JsConfirmDialogListener(result), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, new MultiActionDialogListener(result, 0));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).destroyed) {
                result.cancel();
                return true;
            }

            ThinkDialogBuilder builder = new ThinkDialogBuilder(activity);
            // The beforeunload dialog shows only the page's message, with no title.
            builder.titleVisibility = View.GONE;
            builder.message = message;
            // Only an OK button is offered, and it gets the JsResult through
            // JsResultConfirmListener.
            builder.setPositiveButton(io.bidmachine.R.string.ok, new JsResultConfirmListener(result), true);

            Dialog dialog = builder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).destroyed) {
                result.cancel();
                return true;
            }
            View layout = View.inflate(activity, R.layout.dialog_prompt, null);
            final EditText editText = layout.findViewById(R.id.et_value);
            // The field starts with the page's default value, and JsPromptConfirmListener receives
            // the field itself together with the result.
            editText.setText(defaultValue);
            String title = message;
            // A missing message, or the literal text null in any letter case, falls back to the
            // prompt string: a message of NULL gives the R.string.prompt title, while Your name is
            // used as is; isEmpty runs first, so a null message never reaches equalsIgnoreCase.
            if (TextUtils.isEmpty(message)
                    || message.equalsIgnoreCase("null")) {
                title = activity.getString(R.string.prompt);
            }

            ThinkDialogBuilder builder = new ThinkDialogBuilder(activity);
            builder.title = title;
            builder.contentView = layout;
            builder.setPositiveButton(io.bidmachine.R.string.ok, new JsPromptConfirmListener(result, editText), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, new AppManagerDialogListener(result, 0));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            LOG.debug("==> onGeolocationPermissionsShowPrompt");
            FragmentActivity activity = activityRef.get();
            // The dialog path runs only for a live ThinkActivity.
            if (activity instanceof ThinkActivity) {
                ThinkActivity thinkActivity = (ThinkActivity) activity;
                if (!thinkActivity.destroyed) {
                    // The dialog is offered when the app requests either coarse or fine location;
                    // with neither, invoke(origin, false, false) refuses the origin without
                    // retaining the decision.
                    if (!AppUtils.hasRequestedPermission(thinkActivity, "android.permission.ACCESS_COARSE_LOCATION")
                            && !AppUtils.hasRequestedPermission(thinkActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                        LOG.debug("Location permission is not declared in manifest, deny directly");
                        callback.invoke(origin, false, false);
                        return;
                    }

                    // Only one geolocation dialog is kept: an earlier one still showing is
                    // dismissed before promptDialog is replaced.
                    if (promptDialog != null && promptDialog.isShowing()) {
                        promptDialog.dismiss();
                    }
                    ThinkDialogBuilder builder = new ThinkDialogBuilder(activity);
                    builder.setTitle(R.string.th_dialog_title_request_permission_geo_location);
                    builder.setMessage(R.string.th_dialog_msg_request_permission_geo_location);
                    builder.setPositiveButton(io.bidmachine.R.string.accept, new LocationPermissionClickListener(this, thinkActivity, callback, thinkActivity, origin), true);
                    builder.setNegativeButton(io.bidmachine.R.string.decline, new GeolocationDenyListener(origin, callback));
                    promptDialog = builder.create();
                    promptDialog.setCancelable(false);
                    promptDialog.setOwnerActivity(activity);
                    promptDialog.show();
                }
            }
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            // Called when the WebView withdraws the prompt; the reference is cleared only when the
            // dialog was still showing.
            if (promptDialog != null && promptDialog.isShowing()) {
                promptDialog.dismiss();
                promptDialog = null;
            }
        }


    }
}
