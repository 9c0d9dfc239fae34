/*
 * An AmqpMethod with an int id and a name, plus a builder that creates a ConnectionClose from id,
 * name, level and priority.
 */
package unnamed;

public interface LabeledItem extends AmqpMethod {

    int getId();

    String getName();

    final class LabeledItemBuilder {
        public int id;
        public String name = "";
        public int level;
        public int priority;

        public LabeledItemBuilder() {
        }

        public LabeledItemBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public LabeledItemBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * level and priority have no setters here, so they stay 0; name defaults to an empty
         * string.
         */
        public LabeledItem build() {
            return new ConnectionClose(id, name, level, priority);
        }
    }
}
