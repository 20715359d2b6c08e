/*
 * Delivers an operation's success flag, its recycled file groups and a count.
 */
package app.result2;

import expandable.RecycledFileGroupList;

public interface ResultCallback<T> {
   void onResult(boolean success, RecycledFileGroupList groups, int count);
}
