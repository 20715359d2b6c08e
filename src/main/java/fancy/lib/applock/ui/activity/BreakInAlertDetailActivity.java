/*
 * Full-screen viewer for one break-in alert. It reads the alert time, photo path and package name
 * from the launching Intent. From these it fills a caption naming the app, a formatted time label,
 * the app icon and the captured photo. Both images load through Glide, the photo into a zoomable
 * PhotoView. Taps on the photo go to BreakInAlertDetailAnimateListener, which is built with this
 * activity.
 */
package fancy.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.BreakInAlertDetailAnimateListener;
import app.applock.listener.BreakInAlertDetailFinishListener;

import app.ui.scroll.DisplayUtils;
import lockmodel.AppInfo;

public class BreakInAlertDetailActivity extends AppLockSecureBaseActivity {

    public TitleBar titleBar;
    public String photoPath;
    public String packageName;
    public long alertTime;
    public RelativeLayout intruderInfoLayout;
    public boolean showIntruderInfo = true;
    public boolean isLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_FULLSCREEN before setContentView so the layout is created without the status
        // bar.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_break_in_alert_detail);
        Intent intent = getIntent();
        // A missing "time" extra gives 0, and missing string extras give null, which flows into
        // AppInfo and the Glide photo load.
        this.alertTime = intent.getLongExtra("time", 0);
        this.photoPath = intent.getStringExtra("photo_path");
        this.packageName = intent.getStringExtra("package_name");
        this.titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure conf = this.titleBar.getConfigure();
        conf.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_photo_image_view_bar));
        conf.setBackClickListener(new BreakInAlertDetailFinishListener(this));
        conf.apply();
        this.intruderInfoLayout = (RelativeLayout) findViewById(R.id.rl_intruder_info);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        photoView.setOnClickListener(new BreakInAlertDetailAnimateListener(this));
        ImageView appIconImage = (ImageView) findViewById(io.bidmachine.R.id.iv_app_icon);
        TextView timeText = (TextView) findViewById(R.id.tv_time);
        TextView descText = (TextView) findViewById(R.id.tv_desc);
        AppInfo appInfo = new AppInfo(this.packageName);
        appInfo.loadAppName(this);
        String title = appInfo.appName;
        // If the app name is null or empty, the literal "App" fills the placeholder. The formatted
        // string is parsed with Html.fromHtml, so markup in the string resource is rendered.
        descText.setText(Html.fromHtml(getString(R.string.break_in_alert_tip, TextUtils.isEmpty(title) ? "App" : title)));
        timeText.setText(DisplayUtils.formatDateLabel(this, this.alertTime));
        // The AppInfo object itself is passed to Glide as the model for the icon, not a path or
        // URI.
        Glide.with(this).load(appInfo).into(appIconImage);
        Glide.with(this).load(this.photoPath).into(photoView);
    }
}
