/*
 * Immutable pairing of a name with a long time, both set once.
 */
package app.resources;

public final class TimedName {
   public final long time;
   public final String name;
   public TimedName(String name, long time) {
      super();
      this.name = name;
      this.time = time;
   }
}
