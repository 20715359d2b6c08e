// Stand-in for com.bumptech.glide.load.model.ModelLoaderFactory (not served as a jar): builds a
// ModelLoader when it is registered with the Registry.
package com.bumptech.glide.load.model;

public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);

    void teardown();
}
