package vz;

import java.util.function.Consumer;

import analytics.Analytics;

import maps.MapBuilder;

import fancy.lib.widget.receiver.AddWidgetBroadcastReceiver;

/**
 * Handles a widget the user pinned: records which type was added.
 */
public final class WidgetRequestHandler implements Consumer<String> {
    @Override
    public final void accept(String type) {
        AddWidgetBroadcastReceiver.logger.debug("Widget added: " + type);
        // A null type, from an intent without the extra, reaches both the log line and the event
        // map.
        Analytics.getInstance().logEvent("add_widget_success", MapBuilder.of("type", type));
    }
}
