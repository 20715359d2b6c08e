/*
 * Gives the list of millisecond delays its own ArrayList<Long> type.
 */
package fancy.lib.wifisecurity.ui.activity;

import java.util.ArrayList;

public final class DelayList extends ArrayList<Long> { }
