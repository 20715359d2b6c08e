package app.main.listener;

import android.os.Bundle;
import android.view.View;

import fancy.lib.main.ui.activity.ChristmasSaleActivity;

import g3.t1_2;

public final class WindowInsetsHandler implements g3.c0_2, wg.n_2.a_2, jf.g_2.a_2 {

    /**
     * Appends text and then number to sb, and returns the whole buffer. That includes anything sb
     * already held.
     */
    public static String appendNumber(int number, String text, StringBuilder sb) {
        sb.append(text);
        sb.append(number);
        return sb.toString();
    }

    @Override
    public jf.g_2 b(Bundle bundle) {
        // The keys are the integers 0, 1 and 2 written in radix 36, which gives "0", "1" and "2".
        int type = bundle.getInt(Integer.toString(0, 36), -1);
        int[] tracks = bundle.getIntArray(Integer.toString(1, 36));
        int length = bundle.getInt(Integer.toString(2, 36), -1);
        // Both ints default to -1 when they are absent, so the check fails if either key is
        // missing.
        r0.c_2.b(type >= 0 && length >= 0);
        // Dereferences tracks so that a missing array fails here with a NullPointerException.
        tracks.getClass();
        return new tg.k_2.d_2(type, tracks, length);
    }

    @Override
    public void invoke(Object id) {
        ((kf.b_2) id).getClass();
    }

    @Override
    public t1_2 d(View container, t1_2 insets) {
        int bottomOffset = ChristmasSaleActivity.DEFAULT_POSITION;
        // 519: system bars and display cutout
        x2.d_2 systemBars = insets.a.f(519);
        // Only the top and bottom of the system bar insets become padding. Left and right are set
        // to 0.
        container.setPadding(0, systemBars.b, 0, systemBars.d);
        return insets;
    }

}
