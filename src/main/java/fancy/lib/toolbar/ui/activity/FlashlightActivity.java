package fancy.lib.toolbar.ui.activity;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fancy.lib.common.ui.activity.AppBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

import app.core2.Logger;
import app.ui.widget.ToolbarClickListener;
import fancybattery.clean.security.phonemaster.R;
import flashlight.FlashlightStateUpdateEvent;

/**
 * The flashlight screen: a big button turns the camera torch on and off.
 */
public class FlashlightActivity extends AppBaseActivity {
    public static final Logger LOG = Logger.forClass(FlashlightActivity.class);

    public ImageView torchButton;
    public TextView stateText;
    public boolean torchOn;
    public CameraManager cameraManager;
    public String cameraId;

    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String id, boolean enabled) {
            // The callback reports torch changes on every camera and from other apps; only the
            // chosen flash camera is followed.
            if (id.equals(cameraId)) {
                torchOn = enabled;
                updateState();
                // ToolbarService subscribes to this event to update its flashlight button.
                EventBus.getDefault().post(new FlashlightStateUpdateEvent(enabled));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure().setTitle(R.string.title_flashlight)
                .setBackClickListener(v -> finish()).apply();
        torchButton = findViewById(R.id.iv_torch);
        stateText = findViewById(R.id.tv_torch_state);
        torchButton.setOnClickListener(new ToolbarClickListener(this, 1));

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        cameraId = findFlashCamera();
        if (cameraManager != null && cameraId != null) {
            // Registering also reports the current torch state, so torchOn starts out correct.
            // Callbacks run on the main thread, where the views are updated.
            cameraManager.registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
        }
        // The screen shows "off" until the callback reports otherwise, and stays that way when
        // there is no flash camera.
        updateState();
    }

    /**
     * Returns the first camera with a flash, or null when there is none, no CameraManager, or an
     * error.
     */
    private String findFlashCamera() {
        if (cameraManager == null) {
            return null;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    return id;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            LOG.error("Fail to find flash camera", e);
        }
        return null;
    }

    public final void toggleTorch() {
        // This is null when no camera with a flash was found.
        if (cameraId == null) {
            Toast.makeText(this, R.string.toast_no_flashlight, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // This asks for the opposite of the last reported state. torchOn changes only when the
            // callback confirms the switch.
            cameraManager.setTorchMode(cameraId, !torchOn);
        } catch (CameraAccessException | RuntimeException e) {
            LOG.error("Fail to switch torch", e);
        }
    }

    private void updateState() {
        torchButton.setSelected(torchOn);
        stateText.setText(torchOn ? R.string.flashlight_on : R.string.flashlight_off);
    }

    @Override
    public void onDestroy() {
        // The same condition as the registration, so only a registered callback is removed.
        if (cameraManager != null && cameraId != null) {
            cameraManager.unregisterTorchCallback(torchCallback);
        }
        super.onDestroy();
    }
}
