package app.callback;

import app.core2.Logger;
import zenvetec.DownloadTaskView;
import browsermodel.TabInfo;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import hg.o0_2;

import jf.n0_2;

import qi.y0_2;

/**
 * Dual role: browser download selector, or video track selector, depending on what was passed in.
 */
public final class WebBrowserTabSelector implements BrowserMessageBar.Listener, tg.k_2.g_2.a_2 {
    public final Object activity; // WebBrowserActivity or track selector parameters
    public final Object tabInfo;  // TabInfo or per-renderer int[] values

    public WebBrowserTabSelector(Object activity, Object tabInfo) {
        this.activity = activity;
        this.tabInfo = tabInfo;
    }

    @Override
    public void onAction() {
        WebBrowserActivity act = (WebBrowserActivity) activity;
        TabInfo info = (TabInfo) tabInfo;
        Logger logger = WebBrowserActivity.LOG;
        ((DownloadTaskView) act.presenter.get()).onDownloadSelected(info);
    }


    @Override
    public y0_2 b(int rendererIndex, o0_2 groups, int[] states) {
        tg.k_2.c_2 params = (tg.k_2.c_2) activity;
        int selectedType = ((int[]) tabInfo)[rendererIndex];
        int maxVideoWidth = params.i;
        int maxVideoHeight = params.j;
        boolean viewportOrientationMayMatchVideoOrientation = params.k;
        int requestedVideoWidth;
        // An unbounded viewport disables pixel filtering.
        if (maxVideoWidth == Integer.MAX_VALUE || maxVideoHeight == Integer.MAX_VALUE) {
            requestedVideoWidth = Integer.MAX_VALUE;
        } else {
            int minRequestedVideoPixels = Integer.MAX_VALUE;

            for (int o = 0; o < groups.a; ++o) {
                n0_2 v2 = groups.d[o];
                int f = v2.q;
                int g = v2.r;
                if (f > 0 && g > 0) {
                    int h;
                    int i;
                    // Width and height bounds swap when the video and viewport orientations
                    // differ, so a portrait video is matched to a rotated viewport.
                    if (viewportOrientationMayMatchVideoOrientation && (f > g) != (maxVideoWidth > maxVideoHeight)) {
                        h = maxVideoHeight;
                        i = maxVideoWidth;
                    } else {
                        h = maxVideoWidth;
                        i = maxVideoHeight;
                    }

                    int expandedWidth;
                    int expandedHeight;
                    // Scales the video to fit the viewport keeping aspect ratio; a 1280x720 video
                    // in a 1920x1080 viewport gives 1920x1080.
                    if (f * i >= h * g) {
                        expandedWidth = h;
                        expandedHeight = wg.i0_2.g(h * g, f);
                    } else {
                        expandedHeight = i;
                        expandedWidth = wg.i0_2.g(i * f, g);
                    }

                    int videoPixels = f * g;
                    // A 2% slack counts near-fitting formats; the smallest pixel count that still
                    // fills the viewport becomes the cap.
                    if (f >= (int) ((float) expandedWidth * 0.98F) && g >= (int) ((float) expandedHeight * 0.98F) && videoPixels < minRequestedVideoPixels) {
                        minRequestedVideoPixels = videoPixels;
                    }
                }
            }
            requestedVideoWidth = minRequestedVideoPixels;
        }

        qi.a0_2.b_2 staticValue = qi.a0_2.b;
        qi.a0_2.a_2 selections = new qi.a0_2.a_2<>();

        for (int i = 0; i < groups.a; i++) {
            n0_2 format = groups.d[i];
            int width = format.q;
            int height = format.r;
            // Unknown size (-1) fails the bound unless the cap is unlimited.
            int pixelCount = (width != -1 && height != -1) ? width * height : -1;
            boolean videoWithinBounds =
                    requestedVideoWidth == 2147483647 || pixelCount != -1 && pixelCount <= requestedVideoWidth;
            // One selection entry is added per format, in group order.
            selections.c(new tg.k_2.h_2(rendererIndex, groups, i, params, states[i], selectedType, videoWithinBounds));
        }

        return selections.g();
    }
}
