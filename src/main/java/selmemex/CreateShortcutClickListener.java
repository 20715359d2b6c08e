/*
 * Confirms the game-shortcut suggestion by setting should_create_game_shortcut to false in the
 * game_booster preferences. It then draws an icon from up to the first four games in the SelmeMex
 * adapter over a background resource, with a logo in the corner. Finally it asks the launcher for
 * a shortcut that opens LandingActivity on the game_assistant feature. On API 26 and later this
 * goes through ShortcutManagerCompat with a broadcast callback to ShortcutUtil.ShortcutReceiver;
 * below that it sends the legacy INSTALL_SHORTCUT broadcast. The dialog is dismissed last, also
 * when no icon could be drawn.
 */
package selmemex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import app.common.CollectionUtils2;
import app.zalmenia.ZalmeNiaManager;
import app.selmemex.ZalmeNiaAdapter;
import app.servicestarter.AppUtils;

import fancy.lib.common.utils.ShortcutUtil;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;
import fancy.lib.main.ui.activity.LandingActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;
import java.util.Random;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

public final class CreateShortcutClickListener implements View.OnClickListener {

    public final SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment owner;

    public CreateShortcutClickListener(SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment fragment = owner;
        SelmeMexMainActivity activity = (SelmeMexMainActivity) fragment.getActivity();
        SharedPreferences prefs = activity.getSharedPreferences("game_booster", 0);
        SharedPreferences.Editor editor;
        // The editor stays null only when getSharedPreferences returned null, and then the flag
        // write is skipped.
        if (prefs == null) {
            editor = null;
        } else {
            editor = prefs.edit();
        }

        if (editor != null) {
            editor.putBoolean("should_create_game_shortcut", false);
            editor.apply();
        }

        SelmeMexMainActivity.logger.debug("==> onConfirmCreateGameShortcut");
        ZalmeNiaManager zalmeNiaManager = ZalmeNiaManager.getInstance(activity);
        ZalmeNiaAdapter zalmeNiaAdapter = activity.adapter;
        // At most the first four apps are taken: a list of six yields a view of items 0 to 3, a
        // list of three is used whole, and a null list stays null.
        List gameApps = zalmeNiaAdapter.apps == null ? null : (zalmeNiaAdapter.apps.size() >= 4 ? zalmeNiaAdapter.apps.subList(0, 4) : zalmeNiaAdapter.apps);
        Context context = activity;
        Resources resources = zalmeNiaManager.context.getResources();
        // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap,
        // and the decoded resource may be immutable.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_zalmenia_shortcut)
                .copy(Bitmap.Config.ARGB_8888, true);

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Paint paint = new Paint(1);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            Canvas canvas = new Canvas(bitmap);
            // With no games the bitmap is dropped, which skips the shortcut request further down
            // while the dialog is still dismissed.
            if (CollectionUtils2.isEmpty(gameApps)) {
                bitmap = null;
            } else {
                // Up to four game icons are drawn into the quadrants of the background
                if (gameApps.size() >= 1) {
                    GameApp firstApp = (GameApp) gameApps.get(0);
                    Bitmap firstIcon = AppUtils.drawableToBitmap(zalmeNiaManager.getAppIcon(firstApp.packageName));
                    // A game whose icon cannot be turned into a bitmap leaves its quadrant showing
                    // the plain background.
                    if (firstIcon != null) {
                        Rect src = new Rect(0, 0, firstIcon.getWidth(), firstIcon.getHeight());
                        // Each icon spans 1/16 to 7/16 of its half, leaving a 1/16 margin: on a
                        // 192 px background the first icon fills 12 to 84 on both axes.
                        Rect dst = new Rect((int) ((double) width * 0.0625D), (int) ((double) height * 0.0625D), (int) ((double) width * 0.4375D), (int) ((double) height * 0.4375D));
                        canvas.drawBitmap(firstIcon, src, dst, paint);
                    }
                }

                if (gameApps.size() >= 2) {
                    GameApp secondApp = (GameApp) gameApps.get(1);
                    Bitmap secondIcon = AppUtils.drawableToBitmap(zalmeNiaManager.getAppIcon(secondApp.packageName));
                    if (secondIcon != null) {
                        Rect src = new Rect(0, 0, secondIcon.getWidth(), secondIcon.getHeight());
                        // The second icon sits in the right half horizontally, 9/16 to 15/16,
                        // which is 108 to 180 on a 192 px width.
                        Rect dst = new Rect((int) ((double) width * 0.5625D), (int) ((double) height * 0.0625D), (int) ((double) width * 0.9375D), (int) ((double) width * 0.4375D));
                        canvas.drawBitmap(secondIcon, src, dst, paint);
                    }
                }

                if (gameApps.size() >= 3) {
                    GameApp thirdApp = (GameApp) gameApps.get(2);
                    Bitmap thirdIcon = AppUtils.drawableToBitmap(zalmeNiaManager.getAppIcon(thirdApp.packageName));
                    if (thirdIcon != null) {
                        Rect src = new Rect(0, 0, thirdIcon.getWidth(), thirdIcon.getHeight());
                        // The third icon takes the lower-left quadrant, 9/16 to 15/16 of the
                        // height.
                        Rect dst = new Rect((int) ((double) width * 0.0625D), (int) ((double) height * 0.5625D), (int) ((double) width * 0.4375D), (int) ((double) height * 0.9375D));
                        canvas.drawBitmap(thirdIcon, src, dst, paint);
                    }
                }

                if (gameApps.size() >= 4) {
                    GameApp fourthApp = (GameApp) gameApps.get(3);
                    Bitmap fourthIcon = AppUtils.drawableToBitmap(zalmeNiaManager.getAppIcon(fourthApp.packageName));
                    if (fourthIcon != null) {
                        Rect src = new Rect(0, 0, fourthIcon.getWidth(), fourthIcon.getHeight());
                        Rect dst = new Rect((int) ((double) width * 0.5625D), (int) ((double) width * 0.5625D), (int) ((double) width * 0.9375D), (int) ((double) width * 0.9375D));
                        canvas.drawBitmap(fourthIcon, src, dst, paint);
                    }
                }
                // The logo is drawn last, so it covers any icon it overlaps. It fills the
                // bottom-right quarter from 3/4 of each side to the edge, which is 144 to 192 on a
                // 192 px square.
                Bitmap logo = BitmapFactory.decodeResource(resources, R.drawable.fg_game_assistant_shortcut_logo);
                Rect src = new Rect(0, 0, logo.getWidth(), logo.getHeight());
                Rect dst = new Rect((int) ((double) width * 0.75D), (int) ((double) height * 0.75D), width, height);
                canvas.drawBitmap(logo, src, dst, paint);
            }
        }

        if (bitmap != null) {
            String title = context.getString(R.string.title_shortcut_games);
            Intent jumpIntent;
            // Pinned shortcuts need API 26; when the launcher does not support pinning, this
            // branch requests nothing.
            if (Build.VERSION.SDK_INT >= 26) {
                if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                    jumpIntent = new Intent(context, LandingActivity.class);
                    // Both branches build the same launch intent: action jump_feature with from_ui
                    // set to Shortcut and to_feature set to game_assistant.
                    jumpIntent.setAction("jump_feature");
                    jumpIntent.putExtra("from_ui", "Shortcut");
                    jumpIntent.putExtra("to_feature", "game_assistant");
                    IconCompat icon = IconCompat.createWithBitmap(bitmap);
                    Intent[] intents = new Intent[]{jumpIntent};
                    // A fixed id, so pinning again targets the same shortcut rather than adding a
                    // new one. The label and intents are checked by build(); an empty title or
                    // missing intent throws out of onClick.
                    ShortcutInfoCompat shortcutSpec = new ShortcutInfoCompat.Builder(context, "shortcut://game_assistant")
                            .setIcon(icon).setShortLabel(title).setIntents(intents).build();
                    // This broadcast goes to ShortcutReceiver through the IntentSender given to
                    // requestPinShortcut, once the launcher reports the shortcut as pinned.
                    Intent broadcast = new Intent(context, ShortcutUtil.ShortcutReceiver.class);
                    Random random = new Random();
                    // A random request code keeps this PendingIntent from matching, and so
                    // reusing, an earlier one built for the same intent.
                    int requestCode = random.nextInt();
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, broadcast, 201326592);
                    ShortcutManagerCompat.requestPinShortcut(context, shortcutSpec, pendingIntent.getIntentSender());
                }
            } else {
                Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // With duplicate set to true, launchers that honor it add a new icon on each
                // confirm instead of skipping an existing one.
                addIntent.putExtra("duplicate", true);
                addIntent.putExtra("android.intent.extra.shortcut.NAME", title);
                addIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                Intent launchIntent = new Intent(context, LandingActivity.class);
                launchIntent.setAction("jump_feature");
                launchIntent.putExtra("from_ui", "Shortcut");
                launchIntent.putExtra("to_feature", "game_assistant");
                addIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                // The legacy broadcast gives no callback, so whether a shortcut appears depends on
                // the launcher.
                context.sendBroadcast(addIntent);
            }
        }
        // Reached on both API paths and when no icon was drawn.
        fragment.dismissDialog(fragment.getActivity());
    }
}
