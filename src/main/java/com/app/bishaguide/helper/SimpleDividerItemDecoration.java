/*
 * Draws a divider drawable under each visible RecyclerView child. Each divider spans the parent's
 * width inside its left and right padding. The drawable is loaded once in the constructor and then
 * moved to each child's position in onDrawOver, so it is painted after, and on top of, the item
 * views.
 */
package com.app.bishaguide.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bishaguide.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
      mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // getChildCount covers only the views currently laid out, so each visible row, including
        // the last, gets a divider.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin. For example, a bottom of
            // 200 and a margin of 8 give top 208, and bottom is 208 plus the drawable's intrinsic
            // height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

          mDivider.setBounds(left, top, right, bottom);
          mDivider.draw(c);
        }
    }
}
