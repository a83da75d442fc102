/*
 * Collects the inputs for a new campaign (executing employee, community group area, work type,
 * start and end times) and posts them as a "manager.campaign.created" request, closing the screen
 * once the server reports success. Employee, area and type come back from three chooser activities
 * through onActivityResult, keyed by request codes 100, 101 and 102. Times are picked in two steps
 * that share one date dialog and one time dialog: onDateSet writes the date part of
 * mCurrentDateTime and opens the time dialog, then onTimeSet appends the time and writes the
 * label. mTimeType, set by the click that opened the dialogs, tells both callbacks whether the
 * start or the end is being picked.
 */
package cn.com.quamelio.manager.activity.proganda;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.CommunityGroup;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.activity.ChooseAreaActivity;
import cn.com.quamelio.manager.activity.ChooseWorkTypeActivity;
import cn.com.quamelio.manager.activity.EmployeeSingleActivity;
import cn.com.quamelio.manager.bean.WorkTypeBean;
import cn.com.quamelio.manager.bean.request.CreateProgandaRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.TimeUtil;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Acts as the listener for both picker dialogs, so every picker result arrives in onDateSet or
 * onTimeSet on this instance.
 */
public class LaunchProgandaActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    private RelativeLayout mChooseAreaLayout;
    private RelativeLayout mChooseTypeLayout;
    private RelativeLayout mChooseEmployeeLayout;
    private RelativeLayout mStartTimeLayout;
    private RelativeLayout mEndTimeLayout;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;

    /**
     * Start date and time parts from the last start pick, with the month stored one-based. They
     * stay zero until a start is picked, and the end pickers compare against them and are seeded
     * from them.
     */
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mStartHour;
    private int mStartMinute;
    /** The chosen start in seconds, as the request sends it; an end must be later. */
    private long mStartTime;

    private final String DATEPICKER_TAG = "datepicker";
    private final String TIMEPICKER_TAG = "timepicker";

    // 0: picking the start time, 1: picking the end time
    private int mTimeType;
    /**
     * Captured once, when the activity instance is created. The pickers' initial values and the
     * selectable year range come from it, not from the moment a dialog opens.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Holds the date and time text being built. It is reset on each time click, filled with the
     * date in onDateSet and completed with the time in onTimeSet. The finished string is what the
     * labels show and what TimeUtil turns into a timestamp.
     */
    private String mCurrentDateTime = "";

    private TextView mProgandaAreaTv;
    private TextView mProgandaTypeTv;
    private TextView mEmployeeTv;
    private CommunityGroup mCurCommunityGroup;
    private WorkTypeBean mCurWorkType;
    /**
     * May arrive preselected in the "employee_tag" extra. It stays null when none was passed,
     * which leaves the label on its placeholder.
     */
    private Employee mSelectedEmployee = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_launch_proganda);
        setTopic(R.string.topic_proganda_launch);
        setImgBtnRes(R.drawable.back_arrow, 0);
        setTextBtnRes(0, R.string.common_compelete);
        if (getIntent() != null) {
            mSelectedEmployee = (Employee) getIntent().getSerializableExtra(
                    "employee_tag");
        }
        initView();
        setListener();
    }

    private void initView() {
        datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false);
        timePickerDialog = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                false, false);

        mChooseAreaLayout = (RelativeLayout) findViewById(R.id.rl_choose_area);
        mProgandaAreaTv = (TextView) findViewById(R.id.tv_proganda_area);
        mChooseTypeLayout = (RelativeLayout) findViewById(R.id.rl_choose_type);
        mProgandaTypeTv = (TextView) findViewById(R.id.tv_work_type);
        mChooseEmployeeLayout = (RelativeLayout) findViewById(R.id.rl_choose_employee);
        mEmployeeTv = (TextView) findViewById(R.id.choose_employee);

        mStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_choose_start_time);
        mStartTimeTv = (TextView) findViewById(R.id.tv_start_time);
        mEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_choose_end_time);
        mEndTimeTv = (TextView) findViewById(R.id.tv_end_time);
        // Shows the preselected employee's name in black, or the placeholder text in gray.
        if(mSelectedEmployee!=null){
            mEmployeeTv.setText(mSelectedEmployee.getName());
            mEmployeeTv.setTextColor(getColorFormResource(R.color.global_black));
        }else{
            mEmployeeTv.setText(R.string.choose_executive);
            mEmployeeTv.setTextColor(getColorFormResource(R.color.text_mid_gray));
        }
    }

    private void setListener() {
        mRightTv.setOnClickListener(this);
        mStartTimeLayout.setOnClickListener(this);
        mEndTimeLayout.setOnClickListener(this);
        mChooseEmployeeLayout.setOnClickListener(this);
        mChooseAreaLayout.setOnClickListener(this);
        mChooseTypeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_choose_employee:
                intent = new Intent(this, EmployeeSingleActivity.class);
                // The current choice is passed along under the same key that onActivityResult
                // reads the result back from.
                intent.putExtra("employee_tag", mSelectedEmployee);
                startActivityForResult(intent, 100);
                break;

            case R.id.rl_choose_start_time:
                // Clearing the buffer makes onDateSet start a fresh string instead of adding to an
                // earlier pick.
                mCurrentDateTime = "";
                datePickerDialog.setVibrate(false);
                // The current year and the next can be picked (the picker needs the end year above the start).
                datePickerDialog.setYearRange(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.YEAR) + 1);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                // mTimeType is read only when a picker reports back, which happens after this line
                // has run, so setting it after show still steers both callbacks.
                mTimeType = 0;
                break;
            case R.id.rl_choose_end_time:
                mCurrentDateTime = "";
                datePickerDialog.setVibrate(false);
                datePickerDialog.setYearRange(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.YEAR) + 1);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                mTimeType = 1;
                break;
            case R.id.rl_choose_area:
                intent = new Intent(this, ChooseAreaActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_choose_type:
                intent = new Intent(this, ChooseWorkTypeActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_right:
                // Validation reads the labels. The employee, area and type labels are compared, in
                // that order, with placeholder strings, and a match blocks the request with a
                // toast. After that, both time labels must be non-empty.
                if (mEmployeeTv.getText().toString().trim().equals(getString(R.string.choose_meeting_participants))) {
                    showToast(R.string.toast_choose_employee);
                } else if (mProgandaAreaTv.getText().toString().trim().equals(getString(R.string.choose_area))) {
                    showToast(R.string.toast_pick_area);
                } else if (mProgandaTypeTv.getText().toString().trim().equals(getString(R.string.choose_type))) {
                    showToast(R.string.toast_pick_work_type);
                } else if (!TextUtils.isEmpty(mStartTimeTv.getText().toString()) && !TextUtils.isEmpty(mEndTimeTv.getText().toString())) {
                    requestCreateProganda();
                } else {
                    showToast(R.string.toast_pick_time);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those passed to startActivityForResult in onClick. resultCode is not
        // checked, only whether data came back.
        switch (requestCode) {
            case 100:
                if (data == null) {
                    break;
                }
                // A result without an employee resets the label to the placeholder that the
                // completion check compares against.
                mSelectedEmployee = (Employee) data.getSerializableExtra("employee_tag");

                if(mSelectedEmployee!=null){
                    mEmployeeTv.setText(mSelectedEmployee.getName());
                    mEmployeeTv.setTextColor(getColorFormResource(R.color.global_black));
                }else{
                    mEmployeeTv.setText(R.string.choose_meeting_participants);
                    mEmployeeTv.setTextColor(getColorFormResource(R.color.text_mid_gray));
                }
                break;
            case 101:
                if (data != null) {
                    // This field is assigned only here, so once the area label has left its
                    // placeholder, the field is non-null, which requestCreateProganda relies on.
                    mCurCommunityGroup = (CommunityGroup) data.getSerializableExtra("community_group");
                    mProgandaAreaTv.setText(mCurCommunityGroup.getName());
                    mProgandaAreaTv.setTextColor(getColorFormResource(R.color.global_black));

                }
                break;
            case 102:
                if (data != null) {
                    // Likewise holds the work type that requestCreateProganda reads.
                    mCurWorkType = (WorkTypeBean) data.getSerializableExtra("work_type");
                    mProgandaTypeTv.setText(mCurWorkType.getWork_type_name());
                    mProgandaTypeTv.setTextColor(getColorFormResource(R.color.global_black));
                }
                break;

            default:
                break;
        }
    }

    private void requestCreateProganda() {
        // Called only from onClick after its label checks pass. The community group id is parsed
        // with Integer.valueOf and must be a decimal integer string, or NumberFormatException is
        // thrown.
        showWaitingDialog();
        CreateProgandaRequestBean requestBean = new CreateProgandaRequestBean();
        requestBean.setToken(mUserPreferences.getToken());
        requestBean.setDept_id(mUserPreferences.getDeptId());
        requestBean.setWork_type(mCurWorkType.getWork_type());
        requestBean.setCommunity_group_id(Integer.valueOf(mCurCommunityGroup.getId()));
        requestBean.setCommunity_group_name(mCurCommunityGroup.getName());
        // The server takes lists, but at most one employee is sent: both lists hold the selected
        // employee's number and id, or both are empty.
        List<String> employees = new ArrayList<>();
        List<String> employee_ids = new ArrayList<>();
        if (mSelectedEmployee != null) {
            employees.add(mSelectedEmployee.getEmployee_no());
            employee_ids.add(mSelectedEmployee.getId());
        }
        requestBean.setEmployees(employees);
        requestBean.setEmployee_ids(employee_ids);
        // Begin and end are parsed back from the label text by TimeUtil, so the request depends on
        // the label format that onTimeSet writes.
        requestBean.setBegin_time(String.valueOf(TimeUtil
                .getTimeStampByDate(mStartTimeTv.getText().toString())));
        requestBean.setEnd_time(String.valueOf(TimeUtil
                .getTimeStampByDate(mEndTimeTv.getText().toString())));
        RequestJsonObject request = new RequestJsonObject("manager.campaign.created", requestBean);
        mNetController.post(request, BooleanResponse.class);
    }

    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        dismissWaitingDialog();
        if (dispatch.equals("manager.campaign.created")) {
            BooleanResponse response = (BooleanResponse) entity;
            if (response.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    public <T> void successList(String dispatch, List<T> list) {
        super.successList(dispatch, list);
    }

    @Override
    public void error(int code, String errorMessage) {
        super.error(code, errorMessage);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Appends zero-padded hours and minutes to the date text from onDateSet. For example, 9
        // and 5 give "09:05", and 14 and 30 give "14:30".
        StringBuffer sb = new StringBuffer(mCurrentDateTime);
        String hourOfDayStr = "";
        String minuteStr = "";
        if (hourOfDay < 10) {
            hourOfDayStr = "0" + hourOfDay;
        } else {
            hourOfDayStr = String.valueOf(hourOfDay);
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }
        sb.append(hourOfDayStr + ":" + minuteStr);
        mCurrentDateTime = sb.toString();

        // If the end, date and time together, is not later than the start, a toast is shown and
        // the end text stays unchanged.
        if (mTimeType == 0) {
            mStartHour = hourOfDay;
            mStartMinute = minute;
            // Recording the start lets a later end pick be compared against it. A new start does
            // not clear an end already shown in its label.
            mStartTime = TimeUtil.getTimeStampByDate(mCurrentDateTime);
            mStartTimeTv.setText(mCurrentDateTime);
        } else if (TimeUtil.getTimeStampByDate(mCurrentDateTime) <= mStartTime) {
            showToast(R.string.toast_end_time_error);
        } else {
            mEndTimeTv.setText(mCurrentDateTime);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year,
                          int month, int day) {
        // The picker reports a zero-based month, as Calendar does, so 0 becomes 1 for January.
        month += 1;
        // The date part uses unpadded year, month and day numbers, each followed by its Chinese
        // unit character, and ends in a space before the time that onTimeSet adds.
        mCurrentDateTime = year + "年" + month + "月" + day + "日 ";
        if (mTimeType == 0) {
            mStartYear = year;
            mStartMonth = month;
            mStartDay = day;
            timePickerDialog.setVibrate(false);
            // suggest a start time half an hour from now
            DateTime dateTime = new DateTime(System.currentTimeMillis());
            // The suggested start is now plus 30 minutes, carried into the next hour when needed.
            // For example, 10:45 becomes 11:15, and 23:45 becomes 0:15.
            int minuteDelay = dateTime.getMinuteOfHour() + 30;
            if (minuteDelay >= 60) {
                timePickerDialog.setStartTime((dateTime.getHourOfDay() + 1) % 24,
                        minuteDelay - 60);
            } else {
                timePickerDialog.setStartTime(dateTime.getHourOfDay(),
                        minuteDelay);
            }

            timePickerDialog.setCloseOnSingleTapMinute(false);
            timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
        } else {
            // Packing a date as year*10000+month*100+day orders dates correctly, because
            // month*100+day never reaches 10000 (month 12 day 31 gives 1231). An end date before
            // the start date stops here with a toast and no time dialog. The same day passes and
            // is checked to the minute in onTimeSet. With no start chosen yet, the start fields
            // are zero, so any end date passes.
            if (year * 10000 + month * 100 + day < mStartYear * 10000 + mStartMonth * 100 + mStartDay) {
                showToast(R.string.toast_end_time_error);
            } else {
                timePickerDialog.setVibrate(false);
                timePickerDialog.setCloseOnSingleTapMinute(false);
                // The end picker is seeded one hour after the chosen start, when that start is
                // before 23:00.
                if (mStartHour < 23) {
                    timePickerDialog.setStartTime(mStartHour + 1, mStartMinute);
                }
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        }
    }
}
