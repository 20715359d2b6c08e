package tabtitle;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Names each tab after the title at its position.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final List<String> titles;

    public TabTitleStrategy(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // There must be a title for every position; a shorter list throws
        // IndexOutOfBoundsException.
        tab.setText(titles.get(position));
    }
}
