// Stand-in for com.google.android.exoplayer2.ui.d_2 (the legacy ExoPlayer UI's player control view as
// shipped, obfuscated; not served): h0 = its player, k = the settings popup, z = the settings anchor,
// f = the settings adapter (j = its labels), g / i = the speed and track adapters, d(adapter, anchor)
// = show a settings sub-menu; a_2, f_2 and i_2 are its click handlers and rows (this$0 / this$0$ = the
// view). Named by cases of the app's merged click listeners that only the SDK's own views reach.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import playback.ExoPlayerInstance;

public class d_2 extends FrameLayout {
    public ExoPlayerInstance h0;
    public PopupWindow k;
    public View z;
    public g_2 f;
    public d_3 g;
    public a_2 i;

    public d_2(Context context) {
        super(context);
    }

    public void d(Object adapter, View anchor) {
    }

    public final class a_2 {
        public final d_2 this$0$ = d_2.this;
    }

    public final class d_3 {
        public final d_2 this$0$ = d_2.this;
    }

    public final class i_2 {
        public final d_2 this$0$ = d_2.this;
    }

    public final class f_2 extends RecyclerView.ViewHolder {
        public final d_2 this$0 = d_2.this;

        public f_2(View itemView) {
            super(itemView);
        }
    }

    public static final class g_2 {
        public final String[] j = new String[2];
    }
}
