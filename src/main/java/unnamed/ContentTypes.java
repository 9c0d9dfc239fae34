/*
 * Holds one shared MessageAttributes constant with all fourteen constructor arguments null, and
 * constructs five further attribute sets when the class is initialized.
 */
package unnamed;

public class ContentTypes {
    /**
     * Passes null for all fourteen slots; being static final, this single instance is what every
     * reader of the field gets.
     */
    public static final MessageAttributes empty = new MessageAttributes(
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null
     );

    static {
        // Runs once at class initialization, after empty has been assigned. The first set fills
        // only the fourth slot, with 2. The other four pair octet-stream or text/plain with 1 or 2
        // in the fourth slot and 0 in the fifth.
        new MessageAttributes(
              null,
              null,
              null,
              Integer.valueOf(2),
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null
         );
        new MessageAttributes(
              "application/octet-stream",
              null,
              null,
              Integer.valueOf(1),
              Integer.valueOf(0),
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null
         );
        new MessageAttributes(
              "application/octet-stream",
              null,
              null,
              Integer.valueOf(2),
              Integer.valueOf(0),
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null
         );
        new MessageAttributes(
              "text/plain",
              null,
              null,
              Integer.valueOf(1),
              Integer.valueOf(0),
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null
         );
        new MessageAttributes(
              "text/plain",
              null,
              null,
              Integer.valueOf(2),
              Integer.valueOf(0),
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null
         );
    }
}
