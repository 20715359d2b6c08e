/*
 * Both methods register a LibraryInfo component, the type ComponentFactory gathers with setOf.
 * create wraps an already known version in a ConstantFactory. createWithContext declares Context
 * as a required dependency, so the container can supply it when LibraryVersionComponent computes
 * the version.
 */
package versioning;

import android.content.Context;

import components.ComponentInfo;
import components.ConstantFactory;
import components.Dependency;

/**
 * Contains factories for components that provide library versions.
 */
public final class LibraryVersionComponents {

  public interface ContextVersionProvider<T> {
    String getVersion(Context context);
  }

  public static ComponentInfo<?> create(String libraryName, String version) {
    LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    ComponentInfo.Builder builder = ComponentInfo.builder(LibraryInfo.class);
    builder.type = 1;
    builder.factory = new ConstantFactory(libraryVersion);
    return builder.build();
  }

  public static ComponentInfo<?> createWithContext(String libraryName, ContextVersionProvider<Context> extractor) {
    ComponentInfo.Builder builder = ComponentInfo.builder(LibraryInfo.class);
    builder.type = 1;
    builder.add(Dependency.required(Context.class));
    builder.factory = new LibraryVersionComponent(libraryName, extractor);
    return builder.build();
  }
}
