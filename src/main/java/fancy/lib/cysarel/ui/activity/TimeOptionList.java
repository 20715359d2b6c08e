/*
 * Plain ArrayList of strings that holds the report time choices.
 */
package fancy.lib.cysarel.ui.activity;

import java.util.ArrayList;

public final class TimeOptionList extends ArrayList<String> {
}
