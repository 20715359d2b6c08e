/*
 * Holds one resource record: type, id, path, name, package and group. All fields are public and
 * mutable, with no checks on them.
 */
package app.resources;

import java.util.Locale;

public final class ResourceEntry {
   public int type;
   public int id;
   public String path;
   public String name;
   public String pkg;
   public int group;

   public ResourceEntry() {
      super();
   }

   @Override
   public final String toString() {
      Locale locale = Locale.US;
      int type = this.type;
      int id = this.id;
      String path = this.path;
      String name = this.name;
      String pkg = this.pkg;
      StringBuilder builder = new StringBuilder();
      builder.append("type: ").append(type).append(", id: ").append(id).append(", path: ");
      builder.append(path).append(", name: ").append(name).append(", pkg: ").append(pkg);
      return builder.toString();
   }
}
