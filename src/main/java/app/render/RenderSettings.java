/*
 * Mutable bag of render parameters with no validation; unset fields keep Java's zero and false
 * defaults.
 */
package app.render;

public final class RenderSettings {

    public int width;
    public int height;
    public boolean vsync;
    public int samples;
    public int flags;

}
