/*
 * Contract for passing a raw HashSet of apps and for clearing the set.
 */
package app.lantevik.view;

import java.util.HashSet;

import presenter.Presenter;

public interface AppSetView extends Presenter {

    void setApps(HashSet apps);

    void clearSet();
}
