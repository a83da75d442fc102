/*
 * Collects the details of a new meeting (type, address, participants, start and end), checks them,
 * and posts them to the server as "manager.meeting.created". The meeting type and the participants
 * come back from two child screens through onActivityResult. Each time is picked in two steps:
 * onDateSet builds the date text and opens the time dialog, and onTimeSet appends the time and
 * writes the label. mTimeType is set when a time row is tapped and tells both callbacks whether
 * they fill the start or the end, and the start values saved there bound the end. The address
 * field suggests addresses stored in the local database. On success a new address is stored and
 * the screen closes, and the complete button stays disabled while a request is pending.
 */
package cn.com.quamelio.manager.activity.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.CommonMeetingAddr;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.activity.EmployeeListActivity;
import cn.com.quamelio.manager.adapter.AddressTipAdapter;
import cn.com.quamelio.manager.bean.request.LaunchMeetingRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.ToggleButton;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The date dialog, the time dialog and the address suggestions all report back through methods of
 * this activity.
 */
public class LaunchMeetingActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AdapterView.OnItemClickListener {
    private RelativeLayout mChooseTypeLayout;
    private TextView mMeetingTypeTv;
    private AutoCompleteTextView mMeetingAddrEdt;

    private RelativeLayout mChooseEmployeeLayout;
    private TextView mEmployeeTv;
    private ToggleButton mToggleBtn;

    private RelativeLayout mStartTimeLayout;
    private TextView mStartTimeTv;
    private RelativeLayout mEndTimeLayout;
    private TextView mEndTimeTv;
    private EditText mSummaryEdt;

    /**
     * Both dialogs are created once in initView and reused for the start and the end.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private final String DATEPICKER_TAG = "datepicker";
    private final String TIMEPICKER_TAG = "timepicker";
    /**
     * Captured once at creation. Its date seeds the pickers and fixes the year range, so it does
     * not move forward while the screen stays open.
     */
    private final Calendar calendar = Calendar.getInstance();
    private AddressTipAdapter mAdapter;

    /**
     * Text of the pick in progress: onDateSet writes the date part, onTimeSet appends a
     * zero-padded "HH:mm", and the result becomes a label's text.
     */
    private String mCurrentDateTime = "";
    /**
     * 0 when the start row opened the dialogs and 1 for the end row. Both picker callbacks read
     * it.
     */
    private int mTimeType;
    /**
     * Start date and time as last picked, with the month 1-based. These stay zero until a start is
     * chosen, so an end picked first passes the date check.
     */
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mStartHour;
    private int mStartMinute;
    /** The chosen start in seconds, as the request sends it; an end must be later. */
    private long mStartTime;
    /**
     * -1 means no type has been chosen, and launching is blocked. Otherwise it holds the picked
     * position plus one.
     */
    private int mMeetingType = -1;

    /**
     * Mirrors the toggle. When it is true the whole employee list is sent and the participant row
     * can't be tapped.
     */
    private boolean isAll;
    /**
     * Participants picked on the employee screen. The list is handed to that screen when it opens.
     */
    private List<Employee> mSelectedEmployeeList = new ArrayList<>();
    /**
     * Whole employee list, read from the database once at creation and used only when isAll is
     * set.
     */
    private List<Employee> mEmployeeList;

    /**
     * Stored addresses behind the suggestions. The list is refilled in place rather than replaced.
     */
    private List<CommonMeetingAddr> mCommonMeetingAddrList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_launch_meeting);
        setTopic(R.string.topic_launch_meeting);
        setImgBtnRes(R.drawable.back_arrow, 0);
        setTextBtnRes(0, R.string.common_compelete);

        // Loaded before the views are set up, since the toggle path in requestLaunchMeeting relies
        // on it.
        mEmployeeList = DBHelper.getInstance(getApplicationContext()).getEmployeeList();

        // Must run before initView, which builds the suggestion adapter over this list.
        refreshMeetingAddrs();

        initView();

        // Runs after initView because the listeners attach to the views found there.
        setListener();

        hideSoftKeyboard();
    }

    // 会议地址刷新
    private void refreshMeetingAddrs() {
        // Clear and addAll instead of assigning a new list, so the object passed to the adapter in
        // initView is the one that gets refilled.
        mCommonMeetingAddrList.clear();

        List<CommonMeetingAddr> list = DBHelper.getInstance(getApplicationContext()).getCommonMeetingAddrList();

        if (list != null && list.size() > 0) {
            mCommonMeetingAddrList.addAll(list);
        }
    }

    private void initView() {
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        mChooseTypeLayout = (RelativeLayout) findViewById(R.id.rl_choose_meeting_type);
        mMeetingTypeTv = (TextView) findViewById(R.id.tv_meeting_type);
        mMeetingAddrEdt = (AutoCompleteTextView) findViewById(R.id.edt_meeting_address);
        // Suggestions start after one typed character.
        mMeetingAddrEdt.setThreshold(1);
        mAdapter = new AddressTipAdapter(getApplicationContext(), mCommonMeetingAddrList);
        mMeetingAddrEdt.setAdapter(mAdapter);
        mChooseEmployeeLayout = (RelativeLayout) findViewById(R.id.rl_choose_employee);
        mEmployeeTv = (TextView) findViewById(R.id.tv_meeting_employee);
        mToggleBtn = (ToggleButton) findViewById(R.id.tb_all);
        mStartTimeLayout = (RelativeLayout) findViewById(R.id.rl_choose_start_time);
        mStartTimeTv = (TextView) findViewById(R.id.tv_start_time);
        mEndTimeLayout = (RelativeLayout) findViewById(R.id.rl_choose_end_time);
        mEndTimeTv = (TextView) findViewById(R.id.tv_end_time);
        mSummaryEdt = (EditText) findViewById(R.id.edt_meeting_summary);
    }

    private void setListener() {
        // The complete button comes from the base activity. Its taps and the rows' taps all land
        // in onClick below.
        mRightTv.setOnClickListener(this);
        mRightTv.setEnabled(true);
        mStartTimeLayout.setOnClickListener(this);
        mEndTimeLayout.setOnClickListener(this);
        mChooseTypeLayout.setOnClickListener(this);
        mChooseEmployeeLayout.setOnClickListener(this);
        mMeetingAddrEdt.setOnItemClickListener(this);
        mToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                isAll = on;
                if (isAll) {
                    // With everyone selected, the row stops responding and greys out. The selected
                    // list is kept and used again if the toggle is turned off.
                    mChooseEmployeeLayout.setClickable(false);
                    mEmployeeTv.setTextColor(getColorFormResource(R.color.text_mid_gray));
                } else {
                    mChooseEmployeeLayout.setClickable(true);
                    mEmployeeTv.setTextColor(getColorFormResource(R.color.global_black));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // 选择 晨晚检/大区会
            case R.id.rl_choose_meeting_type:
                intent = new Intent(LaunchMeetingActivity.this, MeetingTypeActivity.class);
                // Request code 103 is matched in onActivityResult to read the chosen type.
                startActivityForResult(intent, 103);
                break;
            // 跳转选择员工
            case R.id.rl_choose_employee:
                Intent chooseIntent = new Intent(this, EmployeeListActivity.class);
                chooseIntent.putExtra("employee_list_tag", (Serializable) mSelectedEmployeeList);
                // Request code 100 brings back the selected employees.
                startActivityForResult(chooseIntent, 100);
                break;
            // 开始时间
            case R.id.rl_choose_start_time:
                mCurrentDateTime = "";
                datePickerDialog.setVibrate(false);
                // The current year and the next can be picked (the picker needs the end year above
                // the start). The year comes from the Calendar captured when the activity was created.
                datePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                // Set after show. The callbacks only run once the user picks, so they see this
                // value.
                mTimeType = 0;
                break;
            // 结束时间
            case R.id.rl_choose_end_time:
                mCurrentDateTime = "";
                datePickerDialog.setVibrate(false);
                datePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                mTimeType = 1;
                break;
            // 发起会议
            case R.id.tv_right:
                // Checks run in order and only the first failure shows a toast. The participant
                // check is skipped when isAll is set. Times are checked by label text, which only
                // onTimeSet fills.
                if (mMeetingType == -1) {
                    showToast(R.string.toast_choose_meeting_type);
                } else if (TextUtils.isEmpty(mMeetingAddrEdt.getText().toString().trim())) {
                    showToast(R.string.toast_input_meeting_addr);
                } else if (!isAll && TextUtils.isEmpty(mEmployeeTv.getText().toString().trim())) {
                    showToast(R.string.toast_choose_employee);
                } else if (TextUtils.isEmpty(mStartTimeTv.getText().toString()) || TextUtils.isEmpty(mEndTimeTv.getText().toString())) {
                    showToast(R.string.toast_pick_time);
                } else {
                    requestLaunchMeeting();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 接收选中的员工列表
            case 100:
                // Only the presence of data is checked, not the result code. Returning without
                // data keeps the previous selection.
                if (data == null) {
                    break;
                }
                mSelectedEmployeeList.clear();
                // Replaces the list contents in place with the returned selection.
                mSelectedEmployeeList.addAll((ArrayList<Employee>) data.getSerializableExtra("employee_list_tag"));

                Logger.d("选中人员数量:" + mSelectedEmployeeList.size());
                StringBuffer sb = new StringBuffer();
                int size = mSelectedEmployeeList.size();

                if (size > 0) {
                    boolean isFirst = true;

                    // Names are joined with commas and no spaces: names "A" and "B" give "A,B".
                    for (int i = 0; i < size; i++) {
                        if (isFirst) {
                            sb.append(mSelectedEmployeeList.get(i).getName());
                            isFirst = false;
                        } else {
                            sb.append("," + mSelectedEmployeeList.get(i).getName());
                        }
                    }

                    mEmployeeTv.setText(sb.toString());
                    mEmployeeTv.setTextColor(getColorFormResource(R.color.global_black));
                } else {
                    // An empty selection clears the names, so the placeholder hint shows again and
                    // the launch check still sees no participants.
                    mEmployeeTv.setText("");
                    mEmployeeTv.setTextColor(getColorFormResource(R.color.text_mid_gray));
                }
                break;
            // 晨晚检/大区会
            case 103:
                if (data != null) {
                    // A missing extra falls back to -1 and is ignored, so the earlier type stays.
                    int position = data.getIntExtra("meeting_type_tag", -1);

                    if (position != -1) {
                        // Position 0 gives type 1 and the morning-meeting text. Any other
                        // position, for example 1 giving type 2, shows the large-area text.
                        mMeetingType = position + 1;

                        if (mMeetingType == 1) {
                            mMeetingTypeTv.setText(R.string.morning_meeting);
                            mMeetingTypeTv.setTextColor(getColorFormResource(R.color.text_default_color));
                        } else {
                            mMeetingTypeTv.setText(R.string.large_area_meeting);
                            mMeetingTypeTv.setTextColor(getColorFormResource(R.color.text_default_color));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 请求发起会议接口;
     */
    private void requestLaunchMeeting() {
        // The button is disabled and the waiting dialog shown before posting. Success or error
        // enables it again, so a second tap can't send the meeting twice meanwhile.
        mRightTv.setEnabled(false);
        showWaitingDialog();

        LaunchMeetingRequestBean requestBean = new LaunchMeetingRequestBean();
        requestBean.setToken(mUserPreferences.getToken());
        requestBean.setDept_id(mUserPreferences.getDeptId());
        requestBean.setManager_role(mUserPreferences.getManagerRole());
        requestBean.setMeeting_type(mMeetingType);
        requestBean.setMeeting_address(mMeetingAddrEdt.getText().toString().trim());

        // Two parallel lists, one entry per employee in the same order. The first holds the
        // employee number, or the username where the number is empty. The second holds the id.
        List<String> employees = new ArrayList<>();
        List<String> employee_ids = new ArrayList<>();

        if (isAll) {
            // With isAll set, the database list loaded at creation is used instead of the
            // selection. A null or empty list sends two empty lists.
            if (mEmployeeList != null && mEmployeeList.size() > 0) {
                for (int i = 0; i < mEmployeeList.size(); i++) {
                    if (TextUtils.isEmpty(mEmployeeList.get(i).getEmployee_no())) {
                        employees.add(mEmployeeList.get(i).getUsername());
                    } else {
                        employees.add(mEmployeeList.get(i).getEmployee_no());
                    }

                    Logger.d("员工姓名：" + mEmployeeList.get(i).getName() + "--- 员工id：" + mEmployeeList.get(i).getId()
                            + "--- 员工no：" + mEmployeeList.get(i).getEmployee_no() + "--- 员工用户名：" + mEmployeeList.get(i).getUsername());

                    employee_ids.add(mEmployeeList.get(i).getId());
                }
            }
        } else {
            for (int i = 0; i < mSelectedEmployeeList.size(); i++) {
                if (TextUtils.isEmpty(mSelectedEmployeeList.get(i).getEmployee_no())) {
                    employees.add(mSelectedEmployeeList.get(i).getUsername());
                } else {
                    employees.add(mSelectedEmployeeList.get(i).getEmployee_no());
                }

                employee_ids.add(mSelectedEmployeeList.get(i).getId());
            }
        }

        requestBean.setEmployees(employees);
        requestBean.setEmployee_ids(employee_ids);
        // Times are re-read from the label text rather than taken from mStartTime. TimeUtil
        // converts them, and they are sent as decimal strings.
        requestBean.setBegin_time(String.valueOf(TimeUtil.getTimeStampByDate(mStartTimeTv.getText().toString())));
        requestBean.setEnd_time(String.valueOf(TimeUtil.getTimeStampByDate(mEndTimeTv.getText().toString())));
        requestBean.setExtra(mSummaryEdt.getText().toString().trim());
        // This dispatch name is matched again in successEntity.
        RequestJsonObject request = new RequestJsonObject("manager.meeting.created", requestBean);
        mNetController.post(request, BooleanResponse.class);
    }

    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);

        // Only this dispatch is handled here. Others reach only the base class.
        if (dispatch.equals("manager.meeting.created")) {
            CommonMeetingAddr addr = new CommonMeetingAddr(null, mMeetingAddrEdt.getText().toString().trim());
            // Re-reads the table before the check, so the comparison sees the table's current
            // rows.
            refreshMeetingAddrs();

            // 仅保存尚未记录过的会议地址
            boolean exists = false;
            for (int i = 0; i < mCommonMeetingAddrList.size(); i++) {
                // Exact, case-sensitive match on the trimmed text. A new spelling of the same
                // place is stored as another row.
                if (addr.getCommonMeetingAddr().equals(mCommonMeetingAddrList.get(i).getCommonMeetingAddr())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                DBHelper.getInstance(getApplicationContext()).addToCommonMeetingAddrTable(addr);
            }

            // Closes the dialog and restores the button before finishing the screen.
            dismissWaitingDialog();
            mRightTv.setEnabled(true);
            finish();
        }
    }

    @Override
    public void error(int code, String errorMessage) {
        super.error(code, errorMessage);
        // Enables the button again so the user can retry. The form keeps its contents.
        mRightTv.setEnabled(true);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Starts from the date prefix that onDateSet left in mCurrentDateTime.
        StringBuffer sb = new StringBuffer(mCurrentDateTime);

        String hourOfDayStr;
        String minuteStr;

        // Hour and minute are padded to two digits: 9 and 5 give "09:05", and 14 and 30 give
        // "14:30".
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

        if (mTimeType == 0) {
            mStartHour = hourOfDay;
            mStartMinute = minute;
            // Kept so a later end pick can be compared against it.
            mStartTime = TimeUtil.getTimeStampByDate(mCurrentDateTime);
            mStartTimeTv.setText(mCurrentDateTime);
        } else if (TimeUtil.getTimeStampByDate(mCurrentDateTime) <= mStartTime) {
            // The whole date and time are compared. The end must be strictly later, so an equal
            // time is rejected. A rejected time leaves the end label unchanged.
            showToast(R.string.toast_end_time_error);
        } else {
            mEndTimeTv.setText(mCurrentDateTime);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The month arrives zero-based, as Calendar's months are, so 0 becomes 1.
        int currentMonth = month + 1;

        // Month and day are not padded. The trailing space after 日 lets onTimeSet append the time
        // directly.
        mCurrentDateTime = new StringBuilder(String.valueOf(year)).append("年").append(currentMonth).append("月").append(day).append("日 ").toString();

        // For an end pick, dates are compared as year*10000 + month*100 + day. This orders like
        // the calendar because month and day stay below 100: month 3 day 5 gives Y0305, which
        // sorts below month 12 day 1 at Y1201.
        if (mTimeType == 0) {
            mStartYear = year;
            mStartMonth = currentMonth;
            mStartDay = day;

            timePickerDialog.setVibrate(false);
            DateTime dateTime = new DateTime(System.currentTimeMillis());
            // The start picker is preset to now plus 30 minutes, carrying into the hour. For
            // example, 14:45 becomes 15:15, 23:45 becomes 0:15, and 14:10 becomes 14:40.
            int minuteDelay = dateTime.getMinuteOfHour() + 30;

            if (minuteDelay >= 60) {
                timePickerDialog.setStartTime((dateTime.getHourOfDay() + 1) % 24, minuteDelay - 60);
            } else {
                timePickerDialog.setStartTime(dateTime.getHourOfDay(), minuteDelay);
            }

            // The dialog stays open after a minute is tapped, so the user confirms the time.
            timePickerDialog.setCloseOnSingleTapMinute(false);
            timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
        } else {
            // An end date before the start's date shows a toast and never opens the time picker, so
            // the end label keeps its previous value.
            if (year * 10000 + currentMonth * 100 + day < mStartYear * 10000 + mStartMonth * 100 + mStartDay) {
                showToast(R.string.toast_end_time_error);
            } else {
                timePickerDialog.setVibrate(false);
                timePickerDialog.setCloseOnSingleTapMinute(false);

                // The end picker is preset to one hour after the start's hour, with the same
                // minute, so a start of 14:30 gives 15:30. For start hour 23 no preset is made,
                // and the dialog keeps the time it was last given.
                if (mStartHour < 23) {
                    timePickerDialog.setStartTime(mStartHour + 1, mStartMinute);
                }

                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last row is the "clear history" entry. Any other row is the adapter's own
        // item, which after typing is one of the filtered matches.
        if (position != mAdapter.getCount() - 1) {
            // The address is read from the adapter before the list is refilled, so the position
            // still points at the tapped row.
            String addr = ((CommonMeetingAddr) mAdapter.getItem(position)).getCommonMeetingAddr();
            refreshMeetingAddrs();
            mAdapter.notifyDataSetChanged();
            mMeetingAddrEdt.setText(addr);
            // Puts the cursor after the inserted address.
            mMeetingAddrEdt.setSelection(addr.length());
        } else {
            // 最后一项为清空历史地址
            DBHelper.getInstance(getApplicationContext()).clearTable(DBHelper.COMMON_MEETING_ADDR_TABLE_TAG);
            refreshMeetingAddrs();
            mAdapter.notifyDataSetChanged();
            mMeetingAddrEdt.setText("");
        }
    }
}
