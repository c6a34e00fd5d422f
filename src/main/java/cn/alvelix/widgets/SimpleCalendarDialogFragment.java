/*
 * Shows a dialog where the user picks a date on a MaterialCalendarView and a half-day and time on
 * two linked wheels, then hands the combined string to the TimeInfo passed to newInstance.
 * newInstance stores type and timeinfo in the arguments, onCreate reads them back, and
 * onViewCreated uses them to build the calendar range and the wheel contents. The date reaches
 * pickedDate through onDateSelected or through a press of the confirm button while none is picked.
 * The wheel positions are read only when confirm is pressed with a date already present.
 */
package cn.alvelix.widgets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.TimeInfo;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SimpleCalendarDialogFragment extends DialogFragment implements OnDateSelectedListener{


    private Button confirm; //确认按钮
    /**
     * Stays null until a date is selected on the calendar or copied from its current selection by
     * the confirm button; confirm delivers a result only once it is non-null.
     */
    private String pickedDate = null;

    ArrayList<String> listTime = new ArrayList<>();

    /**
     * True while the half-day wheel is being dragged, so its change events do not rebuild the time
     * wheel at every intermediate step.
     */
    private boolean scrolling = false;

    private TimeInfo timeinfo;
    private String type;
    /**
     * The fragment must be built here rather than with its constructor, because onCreate reads
     * both values back from these arguments.
     */
    public static final SimpleCalendarDialogFragment newInstance(String type, TimeInfo timeinfo){

        SimpleCalendarDialogFragment fragment = new SimpleCalendarDialogFragment();

        Bundle bundle = new Bundle();

        bundle.putString("type",type);

        bundle.putSerializable("message",timeinfo);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        timeinfo = (TimeInfo)getArguments().getSerializable("message");
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_basic,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //日历监听器部分
        ImageView close = (ImageView)view.findViewById(R.id.closeIV);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final MaterialCalendarView widget = (MaterialCalendarView) view.findViewById(R.id.calendarView);

        Calendar calendar = Calendar.getInstance();

        // From 17:00 onward the first offered day is the day after tomorrow, otherwise tomorrow;
        // at 18:30 on 10 March the calendar starts at and selects 12 March.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 16){
            calendar.add(Calendar.DATE,2);
        }else{
            calendar.add(Calendar.DATE,1);
        }
        int month = calendar.get(Calendar.MONTH);
        int day   = calendar.get(Calendar.DAY_OF_MONTH);

        widget.addDecorator(new PrimeDayDisableDecorator(month,day - 1));
        widget.setSelectedDate(calendar.getTime());
        // The maximum is today plus two months plus (30 - day), where day comes from the shifted
        // date: at 09:00 on 10 March day is 11, so the range ends 19 days after 10 May, on 29 May.
        Calendar calendarToMonth = Calendar.getInstance();
        calendarToMonth.add(Calendar.MONTH,2);
        calendarToMonth.add(Calendar.DAY_OF_MONTH,30-day);
        // The minimum moves back to the first day of its month, whose days before the earliest
        // date the decorator disables. For example, 10 March becomes 1 March.
        calendar.add(Calendar.DAY_OF_MONTH,1-day);
        widget.state().edit()
                .setMinimumDate(calendar.getTime())
                .setMaximumDate(calendarToMonth.getTime())
                .commit();

        widget.setOnDateChangedListener(this);
        //时间监听器部分
        final WheelView fatherWheelView=(WheelView)view.findViewById(R.id.country);
        String[] halfDays = {"上午","下午"};


        fatherWheelView.setViewAdapter(new CountryAdapter(getContext(), halfDays));
        // Type "1_0" offers one fixed time per half-day and any other type offers hourly slots;
        // row 0 holds the morning times and row 1 the afternoon times, matching the half-day
        // wheel's two items.
        final String[][] times;
        if(type.equals("1_0")){
            String[] amTimes = {"08:00"};
            String[] pmTimes = {"13:30"};
            times = new String[][]{amTimes, pmTimes};
        }else {
            String[] amTimes = {"08:00", "09:00", "10:00", "11:00", "12:00"};
            String[] pmTimes = {"13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00"};
            times = new String[][]{amTimes, pmTimes};
        }
        final WheelView sonWheelView = (WheelView)view.findViewById(R.id.city);

        fatherWheelView.setCurrentItem(0);
        sonWheelView.setCurrentItem(0);
        // Fills the time wheel with the morning row to match the half-day wheel's starting item.
        updateTimes(sonWheelView, times, 0);
        fatherWheelView.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    updateTimes(sonWheelView, times, newValue);
                }
            }
        });

        fatherWheelView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // Rebuilds the time wheel once for the item the drag settled on, since changes
                // during the drag were skipped.
                updateTimes(sonWheelView, times, fatherWheelView.getCurrentItem());

            }
        });

        confirm = (Button) view.findViewById(R.id.bottom_btn);
        confirm.setText("确认选择");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no picked date, a press copies the calendar's current selection into
                // pickedDate and leaves the dialog open, so a second press is needed to deliver.
                if(pickedDate!=null) {

                    // The slot number is 1 for the morning and 2 for the afternoon; choosing 13:30
                    // in the afternoon sends pickedDate followed by " 13:30:00slot2".
                    int fwtime = fatherWheelView.getCurrentItem() + 1;
                    String sonStr = " " + times[fatherWheelView.getCurrentItem()][sonWheelView.getCurrentItem()] + ":00";

                    timeinfo.getTime(pickedDate + sonStr + "slot" + fwtime);
                    dismiss();
                }else{
                    //选定当前日期
                    if (widget.getSelectedDate() != null) {
                        DateFormat formatter = SimpleDateFormat.getDateInstance();
                        pickedDate = formatter.format(widget.getSelectedDate().getDate());
                    }else {
                        Toast.makeText(getContext(),"请选择时间!",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


    }
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {//data 监听事件

        // Uses the default locale's date style, the same formatter as the confirm button, so both
        // paths give pickedDate one shape.
        DateFormat formatter = SimpleDateFormat.getDateInstance();
        pickedDate = formatter.format(date.getDate());
    }



    /**
     * Swaps in the row for index and resets the wheel to item 0, so its current item always lies
     * inside the new row; without the reset, afternoon item 7 would index past the five morning
     * times on confirm.
     */
    private void updateTimes(WheelView timeWheel, String[][] times, int index) {

        ArrayWheelAdapter<String> timeAdapter =
                new ArrayWheelAdapter<String>(getContext(), times[index]);

        timeAdapter.setTextSize(16);
        timeAdapter.setTextColor(getResources().getColor(R.color.textView_color));
        timeWheel.setViewAdapter(timeAdapter);
        timeWheel.setCurrentItem(0);

    }

}
