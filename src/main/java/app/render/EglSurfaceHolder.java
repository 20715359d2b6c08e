/*
 * Tears down an EGL rendering setup in a fixed order: unbind the context if it is current on this
 * thread, destroy the window surface and then the context, release the output Surface, and finally
 * clear all four references.
 */
package app.render;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * Holds an EGL display, context and window surface together with the output surface they draw to.
 */
@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class EglSurfaceHolder {

    public Surface surface;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLContext eglContext;

    public final void release() {
        // Unbinding first matters because a context still current on this thread is only marked
        // for deletion by eglDestroyContext, not freed; a context current on another thread is
        // left alone.
        if (EGL14.eglGetCurrentContext().equals(eglContext)) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        surface.release();
        // All four fields must be set before release, and they are null afterwards, so the holder
        // cannot be released a second time.
        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
        surface = null;
    }
}
