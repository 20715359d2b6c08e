/*
 * Builds a LibraryVersion on demand: it takes the Context from the container and asks the provider
 * for the version string. A null version from the provider makes the LibraryVersion constructor
 * throw.
 */
package versioning;

import android.content.Context;

import components.ComponentContext;
import components.ComponentInterceptor;

public final class LibraryVersionComponent implements ComponentInterceptor {

  public final String libraryName;
  public final LibraryVersionComponents.ContextVersionProvider provider;

  public LibraryVersionComponent(String libraryName, LibraryVersionComponents.ContextVersionProvider provider) {
    this.libraryName = libraryName;
    this.provider = provider;
  }

  @Override
  public final Object create(ComponentContext container) {
    Context appContext = container.get(Context.class);
    return new LibraryVersion(libraryName, provider.getVersion(appContext));
  }
}
