/*
 * Second-level table item that holds one mutable text value and always reports item type 0.
 */
package unnamed;

public class TextItem extends SecondLevelItem implements CompareTableItem {

    public String text;


    @Override
    public String getText() {
        return text;
    }


    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
