// Stand-in for com.bumptech.glide.Priority (not served as a jar): load priorities handed to DataFetchers.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
