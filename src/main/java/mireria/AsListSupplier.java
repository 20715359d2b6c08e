/*
 * Deferred supplier that, on each get, wraps the node's current children array in a fixed-size
 * list view.
 */
package mireria;

import java.util.Arrays;

import callback.ResultCallback;

import document.FileNode;

public final class AsListSupplier implements ResultCallback {
    public final FileNode source;

    public AsListSupplier(FileNode fileNode){
        source = fileNode;
    }
    @Override
    public Object get() {
        return Arrays.asList(source.getChildren());
    }
}
