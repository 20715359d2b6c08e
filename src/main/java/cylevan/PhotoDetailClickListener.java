/*
 * Builds and shows an overlay with details of the image viewer's current file when its title-bar
 * button is clicked. It collects label and value pairs for name, path, formatted size and
 * modification time, then feeds them to the activity's InfoAdapter inside an inflated layout. The
 * overlay is stored in the activity's infoView and added to the window's content frame. A shared
 * PhotoTouchListener on the overlay and its list dismisses it on any touch.
 */
package cylevan;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvelix.common.ui.view.TitleBar;

import app.servicestarter.ByteFormatter;

import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

public final class PhotoDetailClickListener implements TitleBar.ButtonClickListener {
    public final MelmeRelImageViewActivity activity;

    public PhotoDetailClickListener(MelmeRelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = MelmeRelImageViewActivity.defaultValue;
        // Pairs are added in display order: name, path, size, then taken time.
        ArrayList arrayList = new ArrayList();
        MelmeRelImageViewActivity weakReference = this.activity;
        arrayList.add(new Pair(weakReference.getString(R.string.detail_name), weakReference.currentFile.fileName));
        arrayList.add(new Pair(weakReference.getString(R.string.detail_path), weakReference.currentFile.filePath));
        // The byte count is turned into readable text through ByteFormatter before display.
        arrayList.add(new Pair(weakReference.getString(R.string.detail_file_size), ByteFormatter.formatSize(1, weakReference.currentFile.size)));
        // The modified time is shown with date, year and time, in the activity's locale.
        String formatDateTime = DateUtils.formatDateTime(weakReference, weakReference.currentFile.modifiedTime,
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
        arrayList.add(new Pair(weakReference.getString(R.string.detail_taken_time), formatDateTime));
        ViewGroup frameLayout = (ViewGroup) weakReference.findViewById(android.R.id.content);
        // A single touch listener serves both the overlay root and the ListView, so touching
        // either one hides the details. A list row touch would otherwise be consumed by the list
        // before reaching the root.
        PhotoTouchListener onTouchListener = new PhotoTouchListener(weakReference);
        ViewGroup constraintLayout = (ViewGroup) View.inflate(weakReference, R.layout.view_layer_photo_detail_info, null);
        constraintLayout.setOnTouchListener(onTouchListener);
        ListView listView = (ListView) constraintLayout.findViewById(R.id.lv_infos);
        listView.setOnTouchListener(onTouchListener);
        // The adapter's fields are set directly after construction. The inflater comes from the
        // application context, so row inflation does not hold the activity context.
        MelmeRelImageViewActivity.InfoAdapter infoAdapter = new MelmeRelImageViewActivity.InfoAdapter();
        Context context = weakReference.getApplicationContext();
        infoAdapter.items = arrayList;
        infoAdapter.layoutRes = R.layout.list_item_photo_detail_info;
        infoAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.setAdapter(infoAdapter);
        // The overlay is recorded on the activity even if no content frame is found, in which case
        // it is stored but never shown.
        weakReference.infoView = constraintLayout;
        if (frameLayout != null) {
            frameLayout.addView(weakReference.infoView);
        }
    }
}
