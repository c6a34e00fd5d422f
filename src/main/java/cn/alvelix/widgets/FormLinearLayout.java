/*
 * Renders a table from a list of string rows. setView adds one horizontal LinearLayout per row,
 * with a fixed line height and one equal-weight, centered TextView per cell, and gives the first
 * row the header colors. dispatchDraw then draws grid lines over the children, dividing the view's
 * size by the row count and the first row's length recorded in the constructor.
 */
package cn.alvelix.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.qualerix.www.xuepinapp.R;

import java.util.List;

public class FormLinearLayout extends LinearLayout {
    private int numbersHeight = 0;
    private int numbersWidth = 0;

    public FormLinearLayout(Context context, List<String[]> mData) {
        super(context);
        // mData must be non-empty, since get(0) throws otherwise; the line drawing treats every
        // row as having the first row's length.
        numbersHeight = mData.size();
        numbersWidth = mData.get(0).length;
        setView(context, mData);

    }

    public void setView(Context context, List<String[]> mData) {

        setOrientation(LinearLayout.VERTICAL);
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Converts the pixel dimension back to sp, rounding to the nearest whole number, because
        // setTextSize(int) reads its value as sp; 42 px at scaled density 3 gives (int)(14 + 0.5)
        // = 14.
        int textSize = (int) (getResources().getDimension(R.dimen.typeface_secondary) / fontScale + 0.5f);
        int height = (int) getResources().getDimension(R.dimen.maid_line_height);
        LinearLayout.LayoutParams layoutParamLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Weight 1 shares each row's width equally among its cells; every cell in every row uses
        // this one params object.
        layoutParams.weight = 1;
        for (int i = 0; i < mData.size(); i++) {
            boolean oneLine = false;
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(layoutParamLine);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (i == 0) {
                oneLine = true;
                linearLayout.setBackgroundColor(getResources().getColor(R.color.maid_form_oneLineColor));
            } else {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            String[] row = mData.get(i);
            for (int j = 0; j < row.length; j++) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setText(row[j]);
                textView.setTextSize(textSize);
                if (oneLine) {
                    textView.setTextColor(getResources().getColor(R.color.black));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.textView_color));
                }
                linearLayout.addView(textView);
            }
            addView(linearLayout);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The integer division happens before the float conversion: 1000 px over 3 columns gives
        // 333, so lines fall at 0, 333 and 666.
        float width = getWidth() / numbersWidth;
        float height = getHeight() / numbersHeight;
        float startX = 0;
        float startY = 0;
        Paint paint = new Paint();
        /*画线*/
        paint.setColor(getResources().getColor(R.color.line));
        // Both loops run from 0 to count minus 1, so lines go along the left and top edges and
        // between cells, but not along the right or bottom edge.
        for (int i = 0; i < numbersWidth; i++) {
            /*画竖线*/
            canvas.drawLine(width * i, startY, width * i, getHeight(), paint);
        }

        for (int i = 0; i < numbersHeight; i++) {
            /*画横线*/
            canvas.drawLine(startX, height * i, getWidth(), height * i, paint);
        }
    }
}
