package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Pie chart of a goal's amounts over four weeks. Week 1 is the offset week, weeks 2 to 4 the ones
 * before it. build() draws into a Bitmap and only creates the detached ImageView holding it, so it
 * may run off the main thread.
 */
public class PieChartView {

    private static final int[] WEEK_COLORS = {
            Color.rgb(0x33, 0xB5, 0xE5), Color.rgb(0x99, 0xCC, 0x00),
            Color.rgb(0xFF, 0x88, 0x00), Color.rgb(0xCC, 0x00, 0x00)};

    private Context context;
    private int size;
    private List<PieItem> items = new ArrayList<PieItem>();
    private long monthTotal;

    public PieChartView(Context context) {
        this.context = context;
    }

    /**
     * Side of the square chart in pixels.
     */
    public void matchParentSize(int size) {
        this.size = size;
    }

    public ImageView build(Goal goal, int weekOffset) {
        List<AmountEntry> entries = goal.getEntries();
        items.clear();
        monthTotal = 0;
        for(int week = 1; week <= 4; week++) {
            PieItem item = new PieItem();
            int offset = weekOffset - (week - 1);
            item.Count = _getWeekTotal(entries, offset);
            item.Color = WEEK_COLORS[week - 1];
            item.Label = TimeUtils.getWeekString(offset);
            items.add(item);
            monthTotal += item.Count;
        }

        int side = Math.max(size, 1);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        RectF bounds = new RectF(0, 0, side, side);
        if(monthTotal == 0) {
            // No entries in these weeks: an empty grey disc.
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(bounds, paint);
        } else {
            float start = -90F;
            for(PieItem item : items) {
                item.Percent = (float) item.Count / monthTotal;
                float sweep = 360F * item.Percent;
                paint.setColor(item.Color);
                canvas.drawArc(bounds, start, sweep, true, paint);
                start += sweep;
            }
        }

        ImageView view = new ImageView(context);
        view.setImageBitmap(bitmap);
        return view;
    }

    /**
     * Sum of the entries dated in the Sunday to Saturday week weekOffset weeks from this one, the
     * same weeks LineGraphView plots.
     */
    private static long _getWeekTotal(List<AmountEntry> entries, int weekOffset) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.WEEK_OF_YEAR, weekOffset);
        start.add(Calendar.DAY_OF_MONTH, -start.get(Calendar.DAY_OF_WEEK) + 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);

        long total = 0;
        for(AmountEntry e : entries) {
            if(e.getInputDate() != null && !e.getInputDate().before(start.getTime())
                    && e.getInputDate().before(end.getTime())) {
                total += e.getAmountEntered();
            }
        }
        return total;
    }

    /**
     * Total of the four weeks; valid after build().
     */
    public int getMonthTotal() {
        return (int) monthTotal;
    }

    public int getColorForWeek(int week) {
        return WEEK_COLORS[week - 1];
    }

    /**
     * Week's total as a count for amount goals, or as a time for time goals; valid after build().
     */
    public String getAmountStringForWeek(int week, boolean amountType) {
        long amount = items.get(week - 1).Count;
        return amountType ? Long.toString(amount) : TimeUtils.convertLongToTimeForStats(amount, false);
    }
}
