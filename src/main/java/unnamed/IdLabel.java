/*
 * Pairs a nullable Long id with a label. The no-argument constructor leaves both null, and only
 * the id has a setter.
 */
package unnamed;

public class IdLabel {

    public Long id;
    public String label;

    public IdLabel(Long id, String label) {
        this.id = id;
        this.label = label;
    }

    public IdLabel() {
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
