package versioning;

import com.google.auto.value.AutoValue;

/**
 * Contains static version information for a library.
 */
@AutoValue
public abstract class LibraryInfo {

  public abstract String getLibraryName();

  public abstract String getVersion();
}
