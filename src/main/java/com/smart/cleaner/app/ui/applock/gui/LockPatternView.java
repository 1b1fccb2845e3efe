/*
 * Draws a 3x3 lock-pattern grid and turns touches into an ordered list of cells. A touch down
 * clears the old pattern; each move adds any cell whose central hit box the finger enters, plus
 * the cell between two cells it jumps over in a straight line. When the finger lifts, the listener
 * gets a copy of the cells. The pattern stays on screen until the next touch, a cancel or
 * clearPattern. Display mode picks the normal or wrong drawables and line colour, and layout adds
 * padding around the grid, which is split into three equal rows and columns.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws a pattern; when the finger lifts, the listener gets the
 * cells drawn, in order.
 */
public class LockPatternView extends View {

    public static class Cell {
        /**
         * One shared instance per position, created once, so cells can be compared with == and no
         * Cell is allocated per touch.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // A row or column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors the pattern list by position, so addCell can reject a repeat without searching the
     * list.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    /**
     * A switch of this view's own, checked together with View.isEnabled; either one being off
     * ignores touches.
     */
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled;
    private boolean drawing;
    private float touchX;
    private float touchY;
    private int lineColorRight = Color.WHITE;
    private Drawable itemInside;
    private Drawable itemInsideWrong;
    private Drawable itemSelected;
    private Drawable itemSelectedWrong;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setGesturePatternItemInside(int resId) {
        itemInside = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setGesturePatternItemInsideWrong(int resId) {
        itemInsideWrong = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setGesturePatternSelected(int resId) {
        itemSelected = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setGesturePatternSelectedWrong(int resId) {
        itemSelectedWrong = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setLineColorRight(int color) {
        lineColorRight = color;
        invalidate();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        // Clearing also puts the view back into the normal colours.
        displayMode = DisplayMode.Correct;
        drawing = false;
        invalidate();
    }

    private float cellWidth() {
        // For example, a 300-pixel width with no padding gives 100-pixel cells, and centerX(1) is
        // 150.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The cell whose dot (the inner 70% of its square) is under the point, or null. */
    private Cell cellAt(float x, float y) {
        // With 100-pixel cells the hit box is 70 wide, so at column 1 an x of 180 hits (30 from
        // 150) but 190 does not (40 away), leaving gaps between dots where no cell is picked.
        float hitWidth = cellWidth() * 0.7f;
        float hitHeight = cellHeight() * 0.7f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.abs(x - centerX(column)) <= hitWidth / 2
                        && Math.abs(y - centerY(row)) <= hitHeight / 2) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // A cell already in the pattern is ignored, so each cell appears once.
        if (drawn[cell.getRow()][cell.getColumn()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A cell jumped over on a straight line is drawn too
            Cell last = pattern.get(pattern.size() - 1);
            int rowGap = cell.getRow() - last.getRow();
            int columnGap = cell.getColumn() - last.getColumn();
            // Both gaps must be 0 or 2 apart. For example, (0,0) to (0,2) gives gaps 0 and 2 and
            // middle (0,1), and (0,0) to (2,2) gives (1,1); (0,0) to (2,1) has a column gap of 1
            // and adds nothing.
            if ((Math.abs(rowGap) == 2 || rowGap == 0) && (Math.abs(columnGap) == 2 || columnGap == 0)) {
                Cell middle = Cell.of(last.getRow() + rowGap / 2, last.getColumn() + columnGap / 2);
                if (!drawn[middle.getRow()][middle.getColumn()]) {
                    drawn[middle.getRow()][middle.getColumn()] = true;
                    // The middle cell goes in before the target, so the list follows the finger's
                    // path.
                    pattern.add(middle);
                }
            }
        }
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            // Feedback fires once per call, for the target cell only, not for a middle cell added
            // with it.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            // Returning false leaves the events unconsumed, so this view gets no further events in
            // that gesture.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                // fall through: the first point may already be on a cell
            case MotionEvent.ACTION_MOVE:
                // The batched historical points are checked in order before the current one, so a
                // fast swipe still picks up the cells it passed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    Cell cell = cellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    if (cell != null) {
                        addCell(cell);
                    }
                }
                Cell cell = cellAt(touchX, touchY);
                if (cell != null) {
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    // The listener receives a copy, so the view can clear and refill its own list
                    // while the caller keeps the result; an empty pattern is not reported.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is thrown away without calling the listener.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean wrong = displayMode == DisplayMode.Wrong;
        // The smaller cell side sizes both stroke and dots, so the dots stay round in a non-square
        // view; 100-pixel cells give a 10-pixel line.
        float size = Math.min(cellWidth(), cellHeight());
        linePaint.setStrokeWidth(size / 10);
        linePaint.setColor(wrong ? Color.RED : lineColorRight);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), linePaint);
        }
        // While the finger is down, a line also runs from the last cell to the touch point.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
        }
        // Dots are drawn after the lines so they cover the line ends; a half-size of 35% makes
        // each dot 70% of a cell, the same as the hit box in cellAt.
        int half = (int) (size * 0.35f);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                Drawable dot = drawn[row][column]
                        ? (wrong ? itemSelectedWrong : itemSelected)
                        : (wrong ? itemInsideWrong : itemInside);
                // Any state whose drawable was never set simply draws no dot.
                if (dot != null) {
                    int x = (int) centerX(column);
                    int y = (int) centerY(row);
                    dot.setBounds(x - half, y - half, x + half, y + half);
                    dot.draw(canvas);
                }
            }
        }
    }
}
