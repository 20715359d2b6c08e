/*
 * Click listener whose clickType picks the owner's role: 0 finishes a
 * DynamicHomeFeaturesDeveloperActivity, and any other value treats owner as a d_2.a_2 and updates
 * the track selection of its enclosing d_2's player.
 */
package app.devtools.listeners;

import android.view.View;

import fancy.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;

import io.bidmachine.R;

import playback.ExoPlayerInstance;

import trackselection.TrackParams;

public final class DynamicFeatureClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object owner;

    public DynamicFeatureClickListener(Object owner, int clickType) {
        this.clickType = clickType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Every value except 0 reaches the second branch, so its cast throws ClassCastException
        // for any other owner type.
        switch (clickType) {
            case 0: {
                DynamicHomeFeaturesDeveloperActivity dynamicHomeFeaturesDeveloperActivity = (DynamicHomeFeaturesDeveloperActivity) owner;
                dynamicHomeFeaturesDeveloperActivity.finish();
                break;
            }
            case 1:
            default: {
                com.google.android.exoplayer2.ui.d_2.a_2 inner = (com.google.android.exoplayer2.ui.d_2.a_2) owner;
                com.google.android.exoplayer2.ui.d_2 exoPlayerView = inner.this$0$;
                ExoPlayerInstance exoPlayer = exoPlayerView.h0;
                // When h0 holds no player nothing changes: the parameters, the j[1] label and the
                // dismiss of k all need a player.
                if (exoPlayer != null) {
                    TrackParams parameters = exoPlayer.getTrackSelectionParameters();
                    ExoPlayerInstance instance = exoPlayerView.h0;

                    // buildUpon keeps the current parameters and changes only those set by
                    // setTrackType and setMode.
                    instance.setTrackSelectionParameters(parameters.buildUpon().setTrackType(1).setMode(1).build());
                    com.google.android.exoplayer2.ui.d_2.g_2 settingsAdapter = exoPlayerView.f;
                    String string = exoPlayerView.getResources().getString(R.string.exo_track_selection_auto);

                    settingsAdapter.j[1] = string;
                    exoPlayerView.k.dismiss();
                    break;
                }
                break;
            }
        }
    }
}
