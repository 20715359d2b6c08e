/*
 * Plain mutable holder for an owning progress forwarder, an x and y offset and a count, with no
 * behavior.
 */
package app.render;

import app.compress.ProgressForwarder;

public final class PointerState {

    public ProgressForwarder owner;
    public float offsetX;
    public float offsetY;

    public int count;

}
