package compat;

import androidx.core.content.FileProvider;

/**
 * The app's file provider base (androidx FileProvider): shares files through content:// URIs.
 */
public class FileProviderCompat extends FileProvider {
}
