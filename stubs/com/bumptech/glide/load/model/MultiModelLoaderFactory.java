// Stand-in for com.bumptech.glide.load.model.MultiModelLoaderFactory (not served as a jar): keeps
// the registered model loader factories and builds loaders for a model class.
package com.bumptech.glide.load.model;

import java.util.ArrayList;
import java.util.List;

public class MultiModelLoaderFactory {
    static final class Entry<Model, Data> {
        final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        Entry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    private final List<Entry<?, ?>> mEntries = new ArrayList<>();

    public MultiModelLoaderFactory() {
    }

    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        mEntries.add(new Entry<>(modelClass, dataClass, factory));
    }

    public synchronized <Model, Data> void prepend(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        mEntries.add(0, new Entry<>(modelClass, dataClass, factory));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model> List<ModelLoader<Model, ?>> build(Class<Model> modelClass) {
        List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : mEntries) {
            if (entry.modelClass.isAssignableFrom(modelClass)) {
                // Unlike Glide, nothing stops a factory whose build asks for this model class
                // again from recursing endlessly.
                loaders.add((ModelLoader<Model, ?>) entry.factory.build(this));
            }
        }
        return loaders;
    }
}
