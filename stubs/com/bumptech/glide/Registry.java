// Stand-in for com.bumptech.glide.Registry (not served as a jar): where a GlideModule registers its
// model loaders; RequestBuilder asks it for a loader for models it cannot decode itself.
package com.bumptech.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.List;

public class Registry {
    private final MultiModelLoaderFactory mModelLoaders = new MultiModelLoaderFactory();

    public Registry() {
    }

    public <Model, Data> Registry append(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<Model, Data> factory) {
        mModelLoaders.append(modelClass, dataClass, factory);
        return this;
    }

    public <Model, Data> Registry prepend(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<Model, Data> factory) {
        mModelLoaders.prepend(modelClass, dataClass, factory);
        return this;
    }

    public <Model> List<ModelLoader<Model, ?>> getModelLoaders(Model model) {
        // Unfiltered and possibly empty; Glide filters with handles() and throws on none.
        @SuppressWarnings("unchecked")
        Class<Model> cls = (Class<Model>) model.getClass();
        return mModelLoaders.build(cls);
    }
}
