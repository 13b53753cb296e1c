/*
 * Builds and adjusts TextView cells in TableLayout rows. Factory methods create centered, black,
 * size-14 cells. Static helpers align column widths between two tables, change text sizes,
 * highlight a row, and convert numbers to and from two-decimal and percent strings. The width,
 * size, highlight and color helpers cast each row child to TableRow and each cell to TextView, so
 * tables must contain only those. Width alignment works only after layout, since getWidth returns
 * 0 before then.
 */
package com.bravodex.checktwo.operate;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.tools.util.Log;

import java.text.DecimalFormat;

public class TableOperate {

    private static final String TAG = TableOperate.class.getSimpleName();
    public static final int ROW_MAX = 200;
    public static final int ROW_MIN = 50;

    Context context = null;

    public static TextView createTableHeaderView(Context context) {
        {
            // Same settings as createTableContentView: centered text, size 14 in the default sp
            // unit, black color and 40-pixel side padding.
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(getMinTextSize());
            tv.setTextColor(getTextColor(context));
            setMyPadding(tv);

            return tv;
        }
    }

    public static TextView createTableContentView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(getMinTextSize());
        tv.setTextColor(getTextColor(context));
        setMyPadding(tv);
        return tv;
    }

    /**
     * No padding is set. Text stays on one line and is cut with an ellipsis at the end when it is
     * too wide.
     */
    public static TextView createTableNoPadding(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(getMinTextSize());
        tv.setTextColor(getTextColor(context));
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return tv;
    }

    public static void setMyPadding(TextView tv) {
        // setPadding takes raw pixels, so the 40-pixel side inset looks narrower on denser
        // screens.
        tv.setPadding(40, 0, 40, 0);
    }

    public static int getTextSize() {
        return 14;
    }
    public static int getMaxTextSize() {
        return 18;
    }
    public static int getMidTextSize() {
        return 16;
    }
    public static int getMinTextSize() {
        return 14;
    }

    public static int getTextColor(Context cx) {
        return cx.getResources().getColor(R.color.black);
    }

    /**
     * 清除Table所有内容
     * @param table
     */
    public static void clearTable(TableLayout table) {
        if (table != null) {
            table.removeAllViews();
        }
    }

    /**
     * 根据表格一的列宽设置表格二的列宽，需要在动态创建表格内容之后才能够获取表格的宽度
     */
    public static void updateTableWidth(TableLayout table1, int table1Row, TableLayout table2) {
        if (table1 == null) {
            Log.exception(TAG, "table1 == null");
            return;
        }
        if (table2 == null) {
            Log.exception(TAG, "table2 == null");
            return;
        }
        // table1Row selects which row of table1 is compared, while table2 always uses its first
        // row. A missing row makes getChildAt return null, and the method stops after logging.
        TableRow tableRow1 = (TableRow) table1.getChildAt(table1Row);
        if (tableRow1 == null) {
            Log.exception(TAG, "tableRow1 == null");
            return;
        }

        int count = tableRow1.getChildCount();
        Log.e(TAG, "updateTableWidth():count:"+count);
        if (count <= 0) {
            Log.exception(TAG, "count <= 0");
            return;
        }
        // Sized by table1's column count; if table2's row has fewer cells, getChildAt returns null
        // for the extras and their width stays 0.
        int[] tableRow1WidthList = new int[count];
        int n = 0;
        for (n=0; n<count; n++) {
            TextView textView = (TextView)tableRow1.getChildAt(n);
            if (textView != null) {
                tableRow1WidthList[n] = textView.getWidth();
            }
        }

        TableRow tableRow2 = (TableRow) table2.getChildAt(0);
        if (tableRow2 == null) {
            Log.exception(TAG, "tableRow2 == null");
            return;
        }
        int[] tableRow2WidthList = new int[count];
        for (n=0; n<count; n++) {
            TextView textView = (TextView)tableRow2.getChildAt(n);
            if (textView != null) {
                tableRow2WidthList[n] = textView.getWidth();
            }
        }

        // In each column the narrower cell is widened to match the wider one. For example, 120 in
        // table1 against 90 in table2 sets the table2 cell to 120, and 80 against 110 sets the
        // table1 cell to 110. On a tie, table2 is set to the same width.
        for (n=0; n<count; n++) {
            if (tableRow1WidthList[n] >= tableRow2WidthList[n]) {
                TextView textView = (TextView) tableRow2.getChildAt(n);
                if (textView != null) {
                    textView.setWidth(tableRow1WidthList[n]);
                }
            }
            else {
                TextView textView = (TextView) tableRow1.getChildAt(n);
                if (textView != null) {
                    textView.setWidth(tableRow2WidthList[n]);
                }
            }
        }
    }

    public static void updateTableHeight(TableLayout table1, TableLayout table2) {
    }

    /** 设置table上的所有文本字体大小。
     *@param unit 字体大小单位，小于等于0时使用默认单位。 字体大小单位有：<br><br>
     * TypedValue.COMPLEX_UNIT_PX;     //表示单位为像素<br>
     * TypedValue.COMPLEX_UNIT_DIP;    //表示单位为dip<br>
     * TypedValue.COMPLEX_UNIT_SP;     //表示度量单位为sp<br>
     * TypedValue.COMPLEX_UNIT_PT;     //表示度量单位为磅<br>
     * TypedValue.COMPLEX_UNIT_IN;     //表示度量单位为英寸<br>
     * TypedValue.COMPLEX_UNIT_MM;     //表示度量单位为毫米<br>
     */
    public static void updateTableTextSize(TableLayout table, int unit, int size) {
        if (table != null) {
            int row = table.getChildCount();
            Log.e(TAG, "rowCount:"+row);
            for (int i=0; i<row; i++) {
                TableRow tableRow = (TableRow) table.getChildAt(i);
                if (tableRow == null) {
                    continue;
                }
                int column = tableRow.getChildCount();
                Log.e(TAG, "childCount:"+column);
                for (int j=0; j<column; j++) {
                    TextView textView = (TextView) tableRow.getChildAt(j);
                    if (textView != null) {
                        // A unit of 0 or less uses setTextSize(size), which treats size as sp; a
                        // positive unit is passed on as a TypedValue unit constant.
                        if (unit <= 0) {
                            textView.setTextSize(size);
                        }
                        else {
                            textView.setTextSize(unit, size);
                        }
                        textView.invalidate();
                    }
                }
            }
            // Invalidates the table once after all cells, so the new sizes are redrawn together.
            table.invalidate();
        }
    }

    /**
     * 判断是否包含 "%"号，使用此方法。string appendStr = TableOperate.setLength(str);
     * @param str 若包含"%"，则不处理。否则，直接保留两位小数，如需要增加其它处理，请自觉新建一函数。
     * @return
     */
    public static String setLength(String str) {
        String appendStr = "";
        if (str == null) {
            Log.e(TAG,"str === null");
            appendStr = "";
        }
        else {
            // Any string containing "%" is returned as is. Anything else is parsed as a double and
            // printed with two decimals, so "3.14159" becomes "3.14". A non-numeric string without
            // "%" makes Double.valueOf throw NumberFormatException.
            if (str.indexOf("%") != -1) {
                Log.e(TAG,"indexOf(\"%\")");
                appendStr = str;
            }
            else {
                Double value = Double.valueOf(str);
                // String.format uses the default locale, so the decimal separator follows the
                // device language.
                appendStr = String.format("%.2f", value);
            }
        }
        return appendStr;
    }

    /**
     * 0.2 ->> 20%
     *
     * 四舍五入保留2位小数，并转为百份比，去除末尾可去除的“0”
     */
    public static String doubleToPercentString(double _double) {
        // Multiplies by 100 before rounding and trimming: 0.5 gives 50.0 and prints "50%", while
        // 0.05 gives 5.0 and prints "5.0%", because the pattern keeps at least two significant
        // digits.
        return formatDecimals2End(formatRound(_double*100)) + "%";
    }

    /**
     * 四舍五入保留2位小数
     */
    public static double formatRound(double _double) {
        // Math.round rounds halves up: 2.125 becomes 212.5, rounds to 213 and returns 2.13.
        long l1 = Math.round(_double * 100);
        double ret = l1 / 100.0;
        return ret;
    }

    /**
     * 四舍五入保留2位小数，去除末尾可去除的“0”
     */
    public static String formatDecimals2End(double _double) {
        // "@@##" prints between two and four significant digits, not a fixed number of decimals,
        // so 12.34 stays "12.34" but values of 100 or more lose decimal places.
        DecimalFormat df = new DecimalFormat("@@##");
        return df.format(_double);
    }

    /**
     * 表格过多行，拖拉显示时。请注意TableRow只有一列。而TextView需要循环列数。
     * 使用此方法，传入表格、选中的view和之前的一行row(第一行下标为0)，即可高亮显示。
     *@param row 从0开始的下标
     */
    public static void highLight(TableLayout right, View view, int row) {
        if (right==null || view==null) {
            Log.e(TAG, "highLight()  table == null || view == null");
            return;
        }
        /**
         * 先集体取消
         */
        int Content_Column_Count; //列数
        {
            // row is the previously highlighted row. Its cell backgrounds are cleared, and its
            // column count is reused for the new row, so both rows must have the same number of
            // cells.
            TableRow tableRowRBefore = (TableRow) right.getChildAt(row);
            if (tableRowRBefore == null) {
                Log.e(TAG, "tableRowRBefore == null");
                return;
            }
            Content_Column_Count = tableRowRBefore.getChildCount(); //列数
            for (int j = 0; j < Content_Column_Count; j++) {
                ((TextView) (tableRowRBefore.getChildAt(j))).setBackgroundDrawable(null);
            }
        }

        /**
         * 设置高亮
         */
        if (view.getId() < 0) {
        }
        else {
            // The clicked view's id is used as the row index, so rows must carry their own index
            // as id. A negative id only clears the old highlight.
            int i=view.getId();
            TableRow tableRowR = (TableRow) right.getChildAt(i);
            for (int j = 0; j < Content_Column_Count; j++) {
                ((TextView) (tableRowR.getChildAt(j))).setBackgroundColor(0x5000FF00); //透明绿色
            }
        }
    }

    /**设置表头颜色*/
    public static void setHeaderColor(Context context, TableLayout table){
        if (table == null) {
            Log.e(TAG, "TableLayout ===  null");
            return;
        }
        if (context == null) {
            Log.e(TAG, "context ===  null");
            return;
        }
        int count = table.getChildCount();
        Log.e(TAG, "table count =="+count);
        // Applies to every row, not only the first, and assumes no row or cell is null.
        for (int i=0; i<count; i++){
            TableRow tabRow = (TableRow) table.getChildAt(i);
            int c = tabRow.getChildCount();
            for (int j=0; j<c; j++){
                TextView textView = (TextView) tabRow.getChildAt(j);
                textView.setTextColor(TableOperate.getTextColor(context));
            }
        }
    }

    public static double setPercentStringToDouble(String str) {
        double ret = 0;
        if (str != null && str.indexOf("%")!=-1) {
            // Drops the final character, assumed to be the "%", removes ASCII and full-width
            // commas, and divides by 100, so "1,234.5%" becomes 12.345. Null, or a string without
            // "%", returns 0.
            ret = Double.valueOf(str.substring(0, str.length()-1).replace(",", "").replace("，", "")) / 100;
        }
        else {
            return ret;
        }
        return ret;
    }

    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10sp at a scaledDensity of
        // 1.75 gives 17.5 + 0.5 = 18.
        return (int) (spValue * scale + 0.5f);
    }

}
