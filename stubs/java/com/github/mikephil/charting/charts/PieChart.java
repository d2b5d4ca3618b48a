// Stand-in for the chart library's PieChart (the library is not served by any registry here): a plain
// view that holds its data, draws one slice per entry with its value and label, and reports a touched slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private String description = "";
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the chart's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Accepted for the caller's sake; this chart draws no translucent ring. */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Draws at once; this chart does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    private float total() {
        float total = 0f;
        for (Entry entry : data.getDataSet().getYVals()) {
            total += entry.getVal();
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unlike the library, which shows its no-data text when there is no data, this stub leaves
        // the view blank here, and it never draws a legend.
        if (data == null || total() <= 0f) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getYVals();
        float radius = Math.min(getWidth(), getHeight()) / 2f - 4f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = 360f * entry.getVal() / total();
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle + dataSet.getSliceSpace() / 2f, Math.max(0f, sweep - dataSet.getSliceSpace()), true, paint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(middle) * radius * 0.6f, ty = cy + (float) Math.sin(middle) * radius * 0.6f;
            float value = usePercentValues ? 100f * entry.getVal() / total() : entry.getVal();
            String text = data.getValueFormatter() == null ? String.valueOf(value) : data.getValueFormatter().getFormattedValue(value);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, tx, ty, paint);
            if (entry.getXIndex() < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(entry.getXIndex()), tx, ty + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - 4f, getHeight() - 4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger is handled. Unlike the library, dragging does not rotate the chart,
        // and a tapped slice is reported but is not drawn raised.
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || listener == null) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        if (Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f || total() <= 0f) {
            listener.onNothingSelected();
            return true;
        }
        // Angles are measured clockwise from the top, where the first slice starts.
        float touched = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90f + 360f) % 360f);
        float start = 0f;
        List<Entry> entries = data.getDataSet().getYVals();
        for (Entry entry : entries) {
            start += 360f * entry.getVal() / total();
            if (touched < start) {
                listener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
                return true;
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
