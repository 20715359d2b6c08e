/*
 * Empty subclass of FileProviderCompat that adds no behaviour of its own.
 */
package com.welvelix.common;

import compat.FileProviderCompat;

public class ThFileProvider extends FileProviderCompat {
}
