// Stand-in for MPAndroidChart's PieChart (not served): a plain pie that keeps its data, draws one
// slice per entry of its data set, clockwise from the top, in the set's colours with the entry's
// label and share, and reports a tapped slice to its listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    /** Description and legend: enabled tells whether they are drawn (this pie draws neither). */
    public static class Component {
        public boolean enabled = true;
    }

    public final ChartAnimator animator = new ChartAnimator(animation -> invalidate());
    private final Component description = new Component();
    private final Component legend = new Component();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ChartData data;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues;
    private int entryLabelColor = 0xFFFFFFFF;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Component getDescription() {
        return description;
    }

    public Component getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /**
     * Becomes view padding here, whereas MPAndroidChart keeps padding and adds the offset to its
     * chart area. Here the padding sets where the pie sits and where taps land.
     */
    public void setExtraLeftOffset(float offset) {
        setPadding((int) offset, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setExtraTopOffset(float offset) {
        setPadding(getPaddingLeft(), (int) offset, getPaddingRight(), getPaddingBottom());
    }

    public void setExtraRightOffset(float offset) {
        setPadding(getPaddingLeft(), getPaddingTop(), (int) offset, getPaddingBottom());
    }

    public void setExtraBottomOffset(float offset) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) offset);
    }

    /**
     * Ignored here, so no centre hole is drawn, unlike MPAndroidChart, whose pie draws a hole by
     * default.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    /**
     * Ignored: this pie never rotates on drag, unlike MPAndroidChart, where touch rotation is on
     * by default.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    public ChartData getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private DataSet dataSet() {
        return data == null || data.dataSets.isEmpty() ? null : (DataSet) data.dataSets.get(0);
    }

    private float total(List<?> entries) {
        float total = 0f;
        for (Object entry : entries) {
            total += ((BaseEntry) entry).y;
        }
        return total;
    }

    /** The pie's diameter: the smaller side inside the padding. */
    private float pieSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DataSet set = dataSet();
        if (set == null || set.entries.isEmpty()) {
            return;
        }
        float size = pieSize();
        float cx = getPaddingLeft() + size / 2f;
        float cy = getPaddingTop() + size / 2f;
        oval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        float total = total(set.entries);
        float start = -90f;
        for (int i = 0; i < set.entries.size(); i++) {
            PieEntry entry = (PieEntry) set.entries.get(i);
            float sweep = entry.y / total * 360f * animator.getPhaseY();
            paint.setColor(set.colors.get(i % set.colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2f);
            float lx = cx + (float) Math.cos(middle) * size / 3f;
            float ly = cy + (float) Math.sin(middle) * size / 3f;
            paint.setColor(entryLabelColor);
            paint.setTextSize(set.valueTextSize > 0 ? set.valueTextSize : 30f);
            paint.setTypeface(set.valueTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            float value = usePercentValues ? entry.y / total * 100f : entry.y;
            canvas.drawText(entry.label, lx, ly, paint);
            canvas.drawText(set.valueFormatter == null ? String.valueOf(value) : set.valueFormatter.format(value), lx, ly + paint.getTextSize(), paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        DataSet set = dataSet();
        if (set == null || listener == null) {
            return true;
        }
        float size = pieSize();
        float dx = event.getX() - (getPaddingLeft() + size / 2f);
        float dy = event.getY() - (getPaddingTop() + size / 2f);
        if (Math.hypot(dx, dy) > size / 2f || set.entries.isEmpty()) {
            listener.onNothingSelected();
            return true;
        }
        // Angle clockwise from the top, where the first slice starts.
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360);
        float total = total(set.entries);
        float end = 0f;
        for (Object entry : set.entries) {
            end += ((BaseEntry) entry).y / total * 360f;
            if (angle <= end) {
                listener.onValueSelected((Entry) entry);
                return true;
            }
        }
        listener.onValueSelected((Entry) set.entries.get(set.entries.size() - 1));
        return true;
    }
}
