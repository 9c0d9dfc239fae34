package unnamed;

/**
 * A data point that can be picked for comparison.
 */
public class CompareItem {

    public String title;
    public String description;
    public boolean selected;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
