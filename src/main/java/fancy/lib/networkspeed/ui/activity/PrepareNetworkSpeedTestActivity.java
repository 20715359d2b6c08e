/*
 * Prepares the network speed test: on first creation it asks the presenter to check permissions,
 * and onPermissionChecked either loads network info or closes the screen. The presenter reports
 * back through showWifiName, showWifiDisconnected, showWifiUnavailable, showLocation and showIp.
 * The Wi-Fi name path sets the Wi-Fi label directly, while the two Wi-Fi-absent paths call
 * updateNetworkTypeDisplay to work out the label from the system services; every one of these
 * three paths ends by asking the presenter for IP info. playExitAnimation slides the four info
 * rows off screen one after another and, when the last one finishes, opens
 * NetworkSpeedTestMainActivity and finishes this activity. A nested dialog fragment asks whether
 * to continue or cancel when Wi-Fi is not available.
 */
package fancy.lib.networkspeed.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.TitleBar;

import app.applock.listener.DialogActionClickListener;
import app.applock.listener.FragmentActionClickListener;
import app.networkspeed.callbacks.PrepareCloseClickListener;
import app.networkspeed.callbacks.StartTestDialogClickListener;
import app.presenter.binding.PresenterBindingAnnotation;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.Locale;
import java.util.Objects;

import contract.PrepareNetworkSpeedTestPresenterContract;
import contract.PrepareNetworkSpeedTestView;

import common.PrepareNetworkSpeedTestCallbacks;

import app.servicestarter.LocaleUtils;

@PresenterBindingAnnotation(PrepareNetworkSpeedTestPresenter.class)
public class PrepareNetworkSpeedTestActivity extends AppBaseActivity<PrepareNetworkSpeedTestPresenterContract>
        implements PrepareNetworkSpeedTestView, PrepareNetworkSpeedTestCallbacks {

    /**
     * The text and container views are bound in onCreate and stay null until then, so no view
     * callback may run before onCreate.
     */
    public TextView networkTypeText;
    public TextView wifiNameText;
    public TextView locationText;
    public TextView ipText;
    public View networkTypeContainer;
    public View wifiContainer;
    public View locationContainer;
    public View ipContainer;
    public LottieAnimationView animationView;
    /**
     * Set true by showWifiName and false by both Wi-Fi-absent callbacks; these are the only writes
     * in this class.
     */
    public boolean wifiConnected = false;

    public static final int DEFAULT_NETWORK_TYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_netowrk_speed_test);

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle((getString(R.string.title_network_speed_test)));
        // The close listener is given this activity.
        configure.setCloseClickListener(new PrepareCloseClickListener(this));
        configure.apply();

        networkTypeText = findViewById(R.id.tv_network_type);
        wifiNameText = findViewById(R.id.tv_wifi_name);
        locationText = findViewById(R.id.tv_location);
        ipText = findViewById(R.id.tv_ip);

        networkTypeContainer = findViewById(R.id.network_type_container);
        wifiContainer = findViewById(R.id.wifi_container);
        locationContainer = findViewById(R.id.location_container);
        ipContainer = findViewById(R.id.ip_container);

        animationView = findViewById(R.id.lottie_animation);

        View startButton = findViewById(R.id.rl_ready);
        // The start button's listener receives this activity and the action code 1.
        startButton.setOnClickListener(new FragmentActionClickListener(this, 1));

        // Runs only on first creation, so a recreated activity with saved state does not start the
        // permission check again.
        if (savedInstanceState == null) {
            presenterHolder.getPresenter().checkPermissions();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the animation before the base teardown so it does not keep playing after the
        // activity is destroyed.
        animationView.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public void showIp(String ip) {
        ipText.setText(ip);
    }

    @Override
    public void showWifiDisconnected() {
        wifiConnected = false;
        updateNetworkTypeDisplay();
    }

    @Override
    public void showWifiName(String wifiName) {
        // Showing a Wi-Fi name sets the Wi-Fi label at once, without querying the connectivity
        // service, and then requests the IP.
        wifiConnected = true;
        wifiNameText.setText(wifiName);
        networkTypeText.setText(R.string.wifi);
        presenterHolder.getPresenter().loadIpInfo();
    }

    @Override
    public void showWifiUnavailable() {
        wifiConnected = false;
        updateNetworkTypeDisplay();
    }

    @Override
    public void showLocation(String country, boolean autoDetected) {
        // A country that was not auto-detected is shown exactly as given.
        if (!autoDetected) {
            locationText.setText(country);
            return;
        }
        // An auto-detected value is used as a region code, so "DE" becomes a Locale whose
        // getDisplayCountry() gives the country name in the device's default display language (for
        // example "Germany"), not in the language taken from LocaleUtils.
        Locale locale = new Locale(LocaleUtils.getLocale().getLanguage(), country);
        locationText.setText(locale.getDisplayCountry());
    }

    /**
     * Each row slides left by its own width, which puts it fully off the left edge, and fades out
     * over 300 ms. The network type row starts at once, the Wi-Fi and location rows after 100 ms,
     * and the IP row after 200 ms, so the IP row ends last, at 500 ms. Navigation is attached to
     * that last animation.
     */
    public void playExitAnimation() {
        // Animate exit
        networkTypeContainer.animate()
                .x(-networkTypeContainer.getWidth())
                .alpha(0f)
                .setDuration(300)
                .start();

        wifiContainer.animate()
                .x(-wifiContainer.getWidth())
                .alpha(0f)
                .setDuration(300)
                .setStartDelay(100)
                .start();

        locationContainer.animate()
                .x(-locationContainer.getWidth())
                .alpha(0f)
                .setDuration(300)
                .setStartDelay(100)
                .start();

        ipContainer.animate()
                .x(-ipContainer.getWidth())
                .alpha(0f)
                .setDuration(300)
                .setStartDelay(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the last row has faded, it is hidden, the test screen opens, and
                        // finish() removes this screen so Back from the test screen does not
                        // return to it.
                        ipContainer.setVisibility(View.INVISIBLE);

                        Intent speedTestIntent = new Intent(PrepareNetworkSpeedTestActivity.this,
                                NetworkSpeedTestMainActivity.class);
                        startActivity(speedTestIntent);
                        finish();
                    }
                })
                .start();
    }

    /**
     * Picks the label in this order: no active or unavailable network gives "none"; a Wi-Fi
     * network that is connected or connecting gives "Wi-Fi"; without READ_PHONE_STATE it shows a
     * generic cellular label; otherwise it maps the telephony network type. After the label is
     * chosen, every path hides the Wi-Fi row and requests IP info.
     */
    public void updateNetworkTypeDisplay() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null connectivity service is treated the same as having no active network.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;

        if (activeNetwork == null || !activeNetwork.isAvailable()) {
            networkTypeText.setText(R.string.none);
        } else {
            // Wi-Fi state is read separately from the active network, so a Wi-Fi network that is
            // still connecting gets the Wi-Fi label even while another network is active.
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = wifiNetwork != null ? wifiNetwork.getState() : null;
            // A connected or connecting Wi-Fi here gets the Wi-Fi label.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                networkTypeText.setText(R.string.wifi);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // getNetworkType needs READ_PHONE_STATE on newer platform levels, so without that
                // permission only the generic cellular label is shown.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    networkTypeText.setText(R.string.cellular_network);
                } else {
                    int networkType = telephonyManager.getNetworkType();
                    // For example, NETWORK_TYPE_EDGE shows 2G, HSPA shows 3G, LTE shows 4G, NR
                    // shows 5G, and any type not listed falls to the generic cellular label.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            networkTypeText.setText(R.string.text_network_2g);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkTypeText.setText(R.string.text_network_3g);
                            break;

                        case TelephonyManager.NETWORK_TYPE_NR:
                            networkTypeText.setText(R.string.text_network_5g);
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19:
                            networkTypeText.setText(R.string.text_network_4g);
                            break;

                        default:
                            networkTypeText.setText(R.string.cellular_network);
                            break;
                    }
                }
            }
        }

        // These steps run whichever label branch was taken, because this method is only reached
        // when Wi-Fi is reported absent.
        wifiContainer.setVisibility(View.GONE);
        wifiNameText.setText(R.string.none);
        presenterHolder.getPresenter().loadIpInfo();
    }

    @Override
    public void onPermissionChecked(boolean granted) {
        // A denied permission closes the screen without loading anything.
        if (granted) {
            presenterHolder.getPresenter().loadNetworkInfo();
        } else {
            finish();
        }
    }

    /**
     * Shown when Wi-Fi is not available. The positive "continue" button uses a
     * StartTestDialogClickListener bound to this fragment, and the negative button uses a
     * DialogActionClickListener with code 1.
     */
    public static class WifiUnavailableDialogFragment extends ThDialog.ThinkDialogFragment<PrepareNetworkSpeedTestActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_not_available_wifi);
            builder.setMessage(R.string.dialog_msg_not_available_wifi);
            builder.setPositiveButton(R.string.th_continue, new StartTestDialogClickListener(this), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, new DialogActionClickListener(this, 1));
            return builder.create();
        }

        @Override
        public void onStart() {
            // The negative button only exists once the dialog is shown, which is why its colour is
            // changed in onStart. If the dialog or the button is null, the exception is caught and
            // the button keeps its default colour.
            super.onStart();
            Context context = getContext();
            if (context != null) {
                try {
                    Dialog dialog = getDialog();
                    ((AlertDialog) Objects.requireNonNull(dialog)).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
                } catch (NullPointerException ignored) {
                }
            }
        }
    }
}
