/*
 * Calendar decorator that disables every day from 1 up to and including nowDay in month nowMonth.
 * Only the month and day are compared, so the same month in any year is affected. For example, (5,
 * 10) disables days 1 to 10 of month 5 and leaves other months alone. The calendar calls
 * shouldDecorate for each day, then applies decorate to the days that match.
 */
package cn.alvelix.widgets;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class PrimeDayDisableDecorator implements DayViewDecorator { // 日历选择器，当月中今天及之前的日期禁止选择
    private int nowMonth;
    private int nowDay;

    public PrimeDayDisableDecorator(int month, int day) {
        this.nowDay = day;
        this.nowMonth = month;
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        boolean disable = false;
        if (calendarDay.getMonth() == nowMonth) {
            if (calendarDay.getDay() <= nowDay){
                disable = true;
            }
        }
        return disable;
    }

    @Override
    public void decorate(DayViewFacade dayViewFacade) {
        dayViewFacade.setDaysDisabled(true);
    }
}
