/*
 * Value object for one library name and version, usable as a LibraryInfo in sets and comparisons.
 * The version must be non-null, while the name is stored as given. Equality accepts any
 * LibraryInfo with the same name and version.
 */
package versioning;

public final class LibraryVersion extends LibraryInfo {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    } else {
      this.version = version;
    }
  }

  @Override
  public final String getLibraryName() {
    return this.libraryName;
  }

  @Override
  public final String getVersion() {
    return this.version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else {
      boolean result;
      if (o instanceof LibraryInfo) {
        LibraryInfo other = (LibraryInfo) o;
        if (this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion())) {
          result = true;
          return result;
        }
      }

      result = false;
      return result;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes the name hash with 1000003 before folding in the version hash, so pairs with equal
    // name and version hash alike, matching equals.
    return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("LibraryVersion{libraryName=");
    builder.append(this.libraryName);
    builder.append(", version=");
    builder.append(this.version);
    builder.append("}");
    return builder.toString();
  }
}
