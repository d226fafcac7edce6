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

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    /** Description and legend: a tells whether they are drawn (this pie draws neither). */
    public static class Component {
        public boolean a = true;
    }

    public final u1.a_2 t = new u1.a_2(animation -> invalidate());
    private final Component description = new Component();
    private final Component legend = new Component();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private x1.b_2 data;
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

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setData(x1.b_2 data) {
        this.data = data;
        invalidate();
    }

    public x1.b_2 getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private x1.c_2 dataSet() {
        return data == null || data.i.isEmpty() ? null : (x1.c_2) data.i.get(0);
    }

    private float total(List<?> entries) {
        float total = 0f;
        for (Object entry : entries) {
            total += ((x1.a_2) entry).a;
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
        x1.c_2 set = dataSet();
        if (set == null || set.o.isEmpty()) {
            return;
        }
        float size = pieSize();
        float cx = getPaddingLeft() + size / 2f;
        float cy = getPaddingTop() + size / 2f;
        oval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        float total = total(set.o);
        float start = -90f;
        for (int i = 0; i < set.o.size(); i++) {
            x1.g_2 entry = (x1.g_2) set.o.get(i);
            float sweep = entry.a / total * 360f * t.getPhaseY();
            paint.setColor(set.a.get(i % set.a.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2f);
            float lx = cx + (float) Math.cos(middle) * size / 3f;
            float ly = cy + (float) Math.sin(middle) * size / 3f;
            paint.setColor(entryLabelColor);
            paint.setTextSize(set.m > 0 ? set.m : 30f);
            paint.setTypeface(set.g);
            paint.setTextAlign(Paint.Align.CENTER);
            float value = usePercentValues ? entry.a / total * 100f : entry.a;
            canvas.drawText(entry.d, lx, ly, paint);
            canvas.drawText(set.f == null ? String.valueOf(value) : set.f.format(value), lx, ly + paint.getTextSize(), paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        x1.c_2 set = dataSet();
        if (set == null || listener == null) {
            return true;
        }
        float size = pieSize();
        float dx = event.getX() - (getPaddingLeft() + size / 2f);
        float dy = event.getY() - (getPaddingTop() + size / 2f);
        if (Math.hypot(dx, dy) > size / 2f || set.o.isEmpty()) {
            listener.onNothingSelected();
            return true;
        }
        // Angle clockwise from the top, where the first slice starts.
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360);
        float total = total(set.o);
        float end = 0f;
        for (Object entry : set.o) {
            end += ((x1.a_2) entry).a / total * 360f;
            if (angle <= end) {
                listener.onValueSelected((x1.d_2) entry);
                return true;
            }
        }
        listener.onValueSelected((x1.d_2) set.o.get(set.o.size() - 1));
        return true;
    }
}
