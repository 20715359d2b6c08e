package app.jalrivia;

import java.util.function.Function;

import app.gallery.ImageFolder;

/**
 * Sort key of an album in the photo compress gallery: its name.
 */
public final class ValueExtractor implements Function<ImageFolder, String> {
    @Override
    public final String apply(ImageFolder folder) {
        // Only the name is used, so albums with the same name sort as equal.
        return folder.name;
    }
}
