/*
 * Plain holder of wheel-picker appearance settings, with public mutable fields and their defaults.
 * The Builder only creates a default instance and hands it back, so values are changed by
 * assigning the fields directly.
 */
package unnamed;

import android.graphics.Color;

public class PickerConfig {
    public TimePickerOptions timePicker;
    public boolean showTitle = false;
    public boolean showCancel = false;   //是否显示取消按钮

    public boolean cyclic = false;  //是否循环
    public int startYear=0;  //开始年份
    public int overlayColor = Color.parseColor("#b2000000");  //被半透明覆盖的背景颜色
    /**
     * A colour value of 0 equals Color.TRANSPARENT, and it is the default here and for
     * selectedTextColor.
     */
    public int lineColor=0;  //滚轮之间的分隔线颜色
    public float cornerRadius=8f;  //对话框圆角
    public float offset =0f; //文字之间的间距
    public int titleColor = Color.WHITE;  //标题字体颜色
    public float lineSpacing=2f;  //线条间距
    public float rotationAngle=45;  //旋转角度
    public int textGravity = 0; //文字排列方式 居中或者两边
    public int selectedTextColor=0;  //选中的条目字体颜色
    public int itemColor=Color.WHITE;  //未选中时的条目字体颜色
    public float textSize=12f;  //字体大小
    public int padding=0;  //公用内部间距
    public int marginLeft=12;  //左边间距
    public int marginTop=12;  //上边间距
    public int marginRight=12;  //右边间距
    public int marginBottom=12; //下边间距

    public int itemWidth=40;  //条目宽度
    public int itemHeight=40;  //条目高度
    public int maxAngle=90;  //x最大角度
    public int minAngle=90;  //x最小角度

    public static class Builder {
        private PickerConfig config;

        public Builder() {
            config = new PickerConfig();
        }
        /**
         * Returns the same instance on every call, so repeated builds share one mutable config.
         */
        public PickerConfig build() {
            return config;
        }
    }
}
