/*
 * Compare-table row with one mutable text. getItemType returns the constant 1 so the table can
 * tell this row kind apart.
 */
package unnamed;

/**
 * A second-level row of the compare table, holding one text; its item type is 1.
 */
public class SecondLevelItem implements CompareTableItem {

    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
