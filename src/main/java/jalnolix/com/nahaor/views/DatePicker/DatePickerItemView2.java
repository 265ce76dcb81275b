/*
 * Draws one month as a grid of square day cells, seven per row, and turns taps into day-of-month
 * callbacks. setItem must be called before the view draws, and setmControler before any tap,
 * because onDraw, the draw helpers and onTouchEvent all read the item. onDraw paints in three
 * passes that share the cell side mWidth/7 and the day2Pos mapping: first selection backgrounds,
 * then day numbers with past-day greying and booked-date marks from orderStateInfoData, then
 * holiday names and check-in/check-out labels. onTouchEvent reverses the same mapping to find the
 * tapped day.
 */
package jalnolix.com.nahaor.views.DatePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.DateUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class DatePickerItemView2 extends View {
    /**
     * Values of item.getType(). The drawing code uses the literals 0, 1 and 2 and the name
     * MID_MONTH for these same values, so the two must stay in step.
     */
    public static final int SAME_MONTH = 0;
    public static final int START_MONTH = 1;
    public static final int END_MONTH = 2;
    public static final int MID_MONTH = 3;
    /**
     * Vertical offset of the grid for touch hit-testing. Zero means touch rows start at the view's
     * top, which matches the drawing, since it has no offset either.
     */
    private static final int WEEK_HEIGHT = 0;
    private static final int COLUME = 7;
    private float radius;
    private Controler2 mControler;
    private Paint mDayNumberPaint;
    /**
     * Half of the day-number font's top and bottom metrics, read at the text size set in init.
     * Subtracting both from a cell's centre puts the text's vertical middle there.
     */
    private float mTopsub;
    private float mBottomsub;
    private Paint mDaySlectedBackGrountPaint;
    private float mWidth;
    private float mHeight;
    private Item item;
    private Paint mDayTextPaint;
    /**
     * Same half-metrics for the label paint, used to place holiday names.
     */
    private float mTextTopsub;
    private float mTextBottomsub;
    /**
     * Booked dates as yyyy-MM-dd strings. Null turns off booked marking.
     */
    private List<String> orderStateInfoData;

    public DatePickerItemView2(Context context) {
        super(context);
        init();

    }


    public DatePickerItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpeMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpeSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpeMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpeSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only wrap_content or unspecified heights are replaced, with six square rows: width/7*6
        // using integer division, so a width of 1080 gives 154*6 = 924. An exact height keeps
        // whatever super.onMeasure set.
        if (heightSpeMode == MeasureSpec.AT_MOST) {
            // 当控件的 layout_Width 或 layout_height 为 “wrap_content” 时
            setMeasuredDimension(widthSpeSize,widthSpeSize/COLUME*6);
        } else if (heightSpeMode == MeasureSpec.UNSPECIFIED) {
            // 未指定尺寸，这种情况不多，一般都是父控件是AdapterView，通过measure方法传入的模式
            setMeasuredDimension(widthSpeSize,widthSpeSize/COLUME*6);
        }


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int
            bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached size used by every draw pass and by touch hit-testing. It stays zero until the
        // first layout.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

    }

    private void init() {
        mDayNumberPaint = new Paint();
        mDayNumberPaint.setAntiAlias(true);
        mDayNumberPaint.setTextSize(30);

        mDayNumberPaint.setTextAlign(Paint.Align.CENTER);
        mDayNumberPaint.setFakeBoldText(false);
        // These metrics are read at the 30 px size above; drawDayNumber later sets 14sp before
        // drawing.
        Paint.FontMetrics fontMetrics = mDayNumberPaint.getFontMetrics();
        mTopsub = fontMetrics.top / 2;
        mBottomsub = fontMetrics.bottom / 2;
        mDaySlectedBackGrountPaint = new Paint();

        mDayTextPaint = new Paint();
        mDayTextPaint.setTextSize(UIUtil.sp2px(getContext(),10));
        mDayTextPaint.setAntiAlias(true);

        mDayTextPaint.setTextAlign(Paint.Align.CENTER);
        mDayTextPaint.setFakeBoldText(false);
        mDayTextPaint.setColor(getResources().getColor(R.color.gray_222222));
        Paint.FontMetrics fontMetrics2 = mDayTextPaint.getFontMetrics();
        mTextTopsub = fontMetrics2.top / 2;
        mTextBottomsub = fontMetrics2.bottom / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制每个item
        drawDayNumberBackgroung(canvas);
        // Numbers are drawn after the range backgrounds so they appear on top. A booked cell's
        // fill, drawn inside drawDayNumber, covers the range fill for that cell.
        drawDayNumber(canvas);
        drawDayText(canvas);

    }

    private void drawDayText(Canvas canvas) {
        int pos1st = item.getPos1st();
        // Cells are squares of side mWidth/7. The row is pos/7, which sets the vertical position,
        // and the column is pos%7, which sets the horizontal one.
        float radius2 = mWidth / 7;
        float margin3 = radius2 / 2;
        //画假期节点
        ArrayList<HolidayItem> holidayItems = item.getHolidayItems();
        mDayTextPaint.setColor(getResources().getColor(R.color.colorHolidayText));
        for (int i = 0; i < holidayItems.size(); i++) {
            // Each holiday name is centred across its cell. Its baseline sits near the cell's top
            // edge: row*side minus half the top+bottom metrics, plus 5 px.
            int start1 = day2Pos(holidayItems.get(i).getDay());
            int x1 = start1 / 7 ;
            int y1 = start1 % 7;
            canvas.drawText(holidayItems.get(i).getName(), y1 * radius2 + margin3, x1 * radius2 - mTextBottomsub - mTextTopsub + 5, mDayTextPaint);
        }
        //画节点预定
        mDayTextPaint.setColor(-1);
        // Type 1 labels only the check-in day and type 2 only the check-out day, and -1 means no
        // such day in this month. Labels sit 10 px above the cell's bottom edge.
        if (item.getType() == 1 && item.getStart() != -1) {
            int start1 = day2Pos(item.getStart());
            int x1 = start1 / 7;
            int y1 = start1 % 7;

            canvas.drawText("(入住)", y1 * radius2 + margin3, (x1 + 1) * radius2 - 10, mDayTextPaint);

        } else if (item.getType() == 2 && item.getEnd() != -1) {
            int start2 = day2Pos(item.getEnd());
            int x2 = start2 / 7;
            int y2 = start2 % 7;
            canvas.drawText("(离店)", y2 * radius2 + margin3, (x2 + 1) * radius2 - 10, mDayTextPaint);

        } else if (item.getType() == 0) {
            // For type 0 nothing is labelled unless an end day is set; the check-in label is added
            // only when a start day exists too.
            if (item.getEnd() != -1) {
                if (item.getStart() != -1) {
                    int start1 = day2Pos(item.getStart());
                    int x1 = start1 / 7;
                    int y1 = start1 % 7;
                    canvas.drawText("(入住)", y1 * radius2 + margin3, (x1 + 1) * radius2 - 10, mDayTextPaint);
                }
                if (item.getEnd() != -1) {
                    int start2 = day2Pos(item.getEnd());
                    int x2 = start2 / 7;
                    int y2 = start2 % 7;
                    canvas.drawText("(离店)", y2 * radius2 + margin3, (x2 + 1) * radius2 - 10, mDayTextPaint);
                }
            }
        }

    }

    private int day2Pos(int day) {
        // Grid index of a 1-based day, where pos1st is the index of day 1. With pos1st 3, day 1 is
        // index 3 and day 10 is index 12, which is row 1, column 5.
        return day - 1 + item.getPos1st();
    }

    private void drawDayNumberBackgroung(Canvas canvas) {
        //画背景，选中
        float radius2 = mWidth / 7;
        switch (item.getType()) {
            case 1:
                // Start month: fills from start to end with the start day highlighted. The i > 0
                // check skips the loop when start is -1.
                for (int i = item.getStart(); i <= item.getEnd() && i > 0; i++) {

                    if (i == item.getStart()) {
                        mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorSelectBg));
                    } else {
                        mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorNormalBg));
                    }
                    int start1 = day2Pos(i);
                    int x1 = start1 / 7;
                    int y1 = start1 % 7;
                    canvas.drawRect(y1 * radius2, x1 * radius2, (y1 + 1) * radius2, (x1 + 1) * radius2, mDaySlectedBackGrountPaint);
                }
                break;
            case 2:
                // End month: fills from start to end with the end day highlighted. Unlike the
                // other cases, start is used here without an i > 0 check.
                for (int i = item.getStart(); i <= item.getEnd(); i++) {
                    if (i == item.getEnd()) {
                        mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorSelectBg));
                    } else {
                        mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorNormalBg));
                    }
                    int start1 = day2Pos(i);
                    int x1 = start1 / 7;
                    int y1 = start1 % 7;
                    canvas.drawRect(y1 * radius2, x1 * radius2, (y1 + 1) * radius2, (x1 + 1) * radius2, mDaySlectedBackGrountPaint);
                }
                break;
            case 0:
                for (int i = item.getStart(); i <= item.getEnd() && i > 0; i++) {
                    // Same month: both the start and end days are highlighted, and the days
                    // between get the plain range fill.
                    if (i == item.getStart() || i == item.getEnd()) {
                        mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorSelectBg));
                    } else {
                        mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorNormalBg));
                    }
                   int start1 = day2Pos(i);
                    int x1 = start1 / 7;
                    int y1 = start1 % 7;
                    canvas.drawRect(y1 * radius2, x1 * radius2, (y1 + 1) * radius2, (x1 + 1) * radius2, mDaySlectedBackGrountPaint);
                }
                break;
            case MID_MONTH:
                // A month lying wholly inside the range gets the plain fill on every day.
                mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorNormalBg));
                for (int i = 1; i <= Utils.getDaysInMonth(item.getMonth(), item.getYear()); i++) {
                    int start1 = day2Pos(i);
                    int x1 = start1 / 7;
                    int y1 = start1 % 7;
                    canvas.drawRect(y1 * radius2, x1 * radius2, (y1 + 1) * radius2, (x1 + 1) * radius2, mDaySlectedBackGrountPaint);

                }
                break;


        }


    }

    private void drawDayNumber(Canvas canvas) {
        int pos1st = item.getPos1st();
       float radius2 = mWidth / 7;
       float margin2 = radius2 / 2;
        // Baseline that centres a number vertically in row 0; adding x*side moves it down to row
        // x. mTopsub is negative, so this baseline lies below the cell's centre.
        float y2 = 0 + margin2 - mBottomsub - mTopsub;
        int daysInMonth = Utils.getDaysInMonth(item.getMonth(), item.getYear());
        mDayNumberPaint.setTextSize(UIUtil.sp2px(getContext(),14));
        for (int i = 0; i < daysInMonth; i++) {
            // Selected boundary days get white numbers over the highlight fill.
            if ((item.getType() == 1 || item.getType() == 0) && i + 1 == item.getStart()) {
                mDayNumberPaint.setColor(-1);

            } else if ((item.getType() == 2 || item.getType() == 0) && i + 1 == item.getEnd()) {

                mDayNumberPaint.setColor(-1);

            } else {
                mDayNumberPaint.setColor(getResources().getColor(R.color.gray_222222));
            }
            // Earlier days of the current month are greyed, and this overrides the white colour.
            // The item's month is matched against DateUtils.getMonth() after subtracting one.
            if(item.getYear() == DateUtils.getYear() && (item.getMonth()-1) == DateUtils.getMonth() && (i+1) <DateUtils.getDay()   ){

                mDayNumberPaint.setColor(getResources().getColor(R.color.gray_999));
            }

           int position = i + pos1st;
           int x = position / 7;
            int y = position % 7;
////////////////////////////判断是否被订单占用////////////////////////////
            boolean isOrdered = false;
            // Builds a zero-padded yyyy-MM-dd key. For example, month 3 with index i = 4 gives
            // -03-05 after the year.
            if (orderStateInfoData != null) {
                String month;
                if (item.getMonth() < 10) {
                    month="0"+item.getMonth();
                } else {
                    month = "" + item.getMonth();
                }
                String day;
                // i is zero-based, so i < 9 covers days 1 to 9, which need a leading zero.
                if (i < 9) {
                    day = "0" + (i + 1);
                }else {
                    day = "" + (i + 1);
                }

                String dateStr = item.getYear() + "-" + month + "-" + day;
                LogUtils.i("dateStr:" + dateStr);
                // Linear scan of the list; a duplicate entry just sets the flag again.
                for (int j = 0; j < orderStateInfoData.size(); j++) {
                    if (dateStr.equals(orderStateInfoData.get(j))) {
                        isOrdered = true;
                    }
                }
                // Past days of the current month are never shown as booked.
                if( item.getYear()  == DateUtils.getYear() && (item.getMonth()-1) == DateUtils.getMonth() && (i+1)<DateUtils.getDay() ){
                    isOrdered =false;
                }
            }
            // A booked cell gets a colorSelectBg square over any range fill and a (预定) label 10 px
            // above its bottom, drawn with mDayTextPaint's current colour.
            if (isOrdered) {
                mDaySlectedBackGrountPaint.setColor(getResources().getColor(R.color.colorSelectBg));
                float left = y * radius2;
                float top = x * radius2;
                float right = (y + 1) * radius2;
                float bottom = (x + 1) * radius2;
                canvas.drawRect(left, top, right, bottom, mDaySlectedBackGrountPaint);
                canvas.drawText("(预定)", left +margin2, bottom - 10, mDayTextPaint);

            }
            // The number is drawn last so it stays visible over the booked fill.
            canvas.drawText("" + (i + 1), y * radius2 + margin2, x * radius2 + y2, mDayNumberPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius2 = mWidth / 7;
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Only lifting the finger counts as a click. The constant true return keeps this view
            // receiving the gesture after ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                float touchX = event.getX();
                float touchY = event.getY();
                // 只处理落在六行日期格子区域内的点击
                if (!(touchY < WEEK_HEIGHT) && !(touchY > WEEK_HEIGHT + 6 * radius2)) {
                    // Row comes from y and column from x, using the same cell side as the drawing.
                    int x = (int) ((touchY - WEEK_HEIGHT) / radius2);
                    int y = (int) (touchX / radius2);
                   int position = x * 7 + y;
                    Log.d("ldx", "pos:" + position);
                    // Only indexes that hold a day of this month are accepted, from pos1st to
                    // pos1st+days-1. With pos1st 3, a tap at row 1, column 2 gives index 9, which
                    // is reported as day 7.
                    if (position <= Utils.getDaysInMonth(item.getMonth(), item.getYear()) + item.getPos1st() - 1
                            && position >= item.getPos1st()) {
                        // Passes the item and the 1-based day; setmControler must have been called
                        // first.
                        mControler.viewClicked(item, position - item.getPos1st() + 1);
                        Log.d("ldx", "real pos" + (position - item.getPos1st() + 1));
                    }
                }
                break;
        }
        return true;
    }

    public void setItem(Item item) {
        // Does not redraw on its own; the adapter calls invalidate after binding.
        this.item = item;
    }

    public void setmControler(Controler2 mControler) {
        this.mControler = mControler;
    }

    public void setOrderStateInfoData(List<String> orderStateInfoData) {
        // Keeps the list reference itself, so later changes to that list show on the next draw.
        this.orderStateInfoData = orderStateInfoData;
    }
}
