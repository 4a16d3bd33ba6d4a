/*
 * Shows a doctor's bookable schedule as a horizontal strip of days, each with a morning and an
 * afternoon slot, and starts registration for a tapped slot. The presenter fetches the plan for
 * doctorId, and getDoctorPlanSuccess expands the start-to-end range into one model per day,
 * overlays the returned AM and PM entries, and hands the list to the adapter. Tapping a day stores
 * it in selectedPlan and refreshes the fee and count labels. Tapping a slot checks its count, asks
 * for login, then opens the registration information screen with data built from the doctor's
 * details and the chosen day.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.medicalinterrogation.entity.RegisterInformationDeliver;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorPlanInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorPlanModel;
import com.ralvonia.medicalinterrogation.net.model.DoctorPlanWrapperInfo;
import com.ralvonia.medicalinterrogation.ui.activity.RegisteredInformationActivity;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorRegistrationContract;
import com.ralvonia.medicalinterrogation.ui.fragment.MiBaseFragment;
import com.ralvonia.medicalinterrogation.ui.presenter.DoctorRegistrationPresenter;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.adapter.DoctorRegistrationAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoctorRegistrationFragment extends MiBaseFragment<DoctorRegistrationPresenter>
        implements DoctorRegistrationContract.IView {

    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000 = 86,400,000, used to turn the start/end
     * difference into a day count.
     */
    public static final long DAY_TO_MI_SECOND = 24 * 60 * 60 * 1000;
    //日期-月/日   eg：10/06
    public static final String MONTH_DAY = "MM/dd";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    /**
     * Duty type codes used throughout: "1" means bookable numbers remain, "2" (this constant)
     * means no schedule, and "3" means scheduled but no numbers left.
     */
    private static final String NO_DUTY_TYPE = "2";
    /**
     * Request code passed when opening the registration information screen.
     */
    public static int REQUEST_CODE_FOR_REGISTERED = 10001;
    @BindView(R.id.registrationRefreshTV)
    TextView registrationRefreshTV;
    @BindView(R.id.registrationDutyRV)
    RecyclerView registrationDutyRV;
    @BindView(R.id.amDutyFeeTV)
    TextView amDutyFeeTV;
    @BindView(R.id.amDutyNumTV)
    TextView amDutyNumTV;
    @BindView(R.id.pmDutyFeeTV)
    TextView pmDutyFeeTV;
    @BindView(R.id.pmDutyNumTV)
    TextView pmDutyNumTV;
    @BindView(R.id.registrationErrorTV)
    TextView registrationErrorTV;
    @BindView(R.id.registrationTotalDutyLL)
    LinearLayout registrationTotalDutyLL;
    //日期-周
    private String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private DoctorRegistrationAdapter adapter;
    /**
     * Read from the EXTRA_DOCTOR_ID argument in initData and sent with every plan request; it
     * stays null when the fragment has no arguments.
     */
    private String doctorId;
    /**
     * The day the user last picked in the strip. It is read when the slot is tapped, not when
     * login finishes.
     */
    private DoctorPlanModel selectedPlan;


    /**
     * A failed plan request replaces the slot panel with the load error text.
     */
    @Override
    public void getDoctorPlanFail() {
        showLoadError();
    }

    /**
     * Builds the day strip from the wrapper: every day from start to end gets a model that
     * defaults to no schedule and is keyed by its formatted date, and the returned AM/PM entries
     * then fill in counts, fees and schedule ids for matching dates.
     */
    @Override
    public void getDoctorPlanSuccess(DoctorPlanWrapperInfo doctorPlanWrapInfo) {
        if (doctorPlanWrapInfo == null) {
            showLoadError();
            return;
        }
        //获取当前医生的排班信息的开始时间和结束时间
        Date startD = DateUtils.strToDate(doctorPlanWrapInfo.getStartDate(), DateUtils.YYYY_MM_DD);
        Date endD = DateUtils.strToDate(doctorPlanWrapInfo.getEndDate(), DateUtils.YYYY_MM_DD);
        // Unparseable start or end dates count as a load failure, the same as a null wrapper.
        if (startD == null || endD == null) {
            showLoadError();
            return;
        }
        List<DoctorPlanModel> list = new ArrayList<>();
        // LinkedHashMap keeps the days in the order they were generated, so the strip runs from
        // start to end, while the date-string key lets plan entries find their day.
        Map<String, DoctorPlanModel> map = new LinkedHashMap<>();
        // Inclusive day count: a start and end 6 days apart give 518,400,000 / 86,400,000 + 1 = 7
        // days.
        long daysFromStartToEnd = (endD.getTime() - startD.getTime()) / DAY_TO_MI_SECOND + 1;
        //获取今天的日期
        String todayDate = DateUtils.formatDate(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < daysFromStartToEnd; i++) {
            DoctorPlanModel config = new DoctorPlanModel();
            //默认都设置为没有排班信息，后面如果有值再覆盖掉
            config.setDutyTotalType(NO_DUTY_TYPE);
            config.setAmDutyType(NO_DUTY_TYPE);
            config.setPmDutyType(NO_DUTY_TYPE);
            // Clearing and resetting to startD on each pass makes every day an offset from the
            // start rather than from the previous iteration.
            calendar.clear();
            calendar.setTime(startD);
            //让日期自增i天
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + i);
            // Calendar is lenient by default, so a day of year past the year's end rolls over into
            // the next year when getTime is called.
            Date addDateByI = calendar.getTime();
            if (addDateByI != null) {
                String strAddDate = DateUtils.formatDate(addDateByI);
                // fillDateInfo stores the week label and full date that buildRegisterInfo uses
                // later, separate from the display label set below.
                fillDateInfo(calendar, config, strAddDate);
                //如果是今天，就显示今天，其他的日期，就显示周几，否则显示日期
                if (TextUtils.equals(todayDate, strAddDate)) {
                    config.setDateWeek("今天");
                } else {
                    int firstDayWeek = DateUtils.getCurrentDayOfWeek(calendar);
                    // Only indexes 0 to 7 fit weekNames; any other value falls back to showing the
                    // full date string.
                    if (firstDayWeek < 8 && firstDayWeek >= 0) {
                        config.setDateWeek(weekNames[firstDayWeek]);
                    } else {
                        config.setDateWeek(strAddDate);
                    }

                }
                //日期月/日
                config.setDateNum(DateUtils.formatDate(addDateByI, MONTH_DAY));
                map.put(strAddDate, config);
            }
        }
        //如果医生排班数据为空，上面准备好的所有天数的数据都保持为“无排班”
        //如果不为空，则配置上面设置的每个排班数据
        if (doctorPlanWrapInfo.getResult() != null && !doctorPlanWrapInfo.getResult().isEmpty()) {
            for (DoctorPlanInfo doctorPlanInfo : doctorPlanWrapInfo.getResult()) {
                DoctorPlanModel config = null;
                if (doctorPlanInfo != null) {
                    // Entries whose reg_date is not one of the generated dates find no model and
                    // are skipped; a null entry is skipped too.
                    config = map.get(doctorPlanInfo.getReg_date());
                }
                if (config != null) {
                    // Only the "AM" and "PM" flags are used, and any other value leaves the day
                    // untouched. A later entry for the same day and half overwrites the earlier
                    // entry's count, fee and id.
                    if ("AM".equals(doctorPlanInfo.getTime_falg())) {
                        config.setAmDutyNum(doctorPlanInfo.getLimit_no());
                        config.setAmFee(doctorPlanInfo.getReg_fee());
                        config.setAmScheduleId(doctorPlanInfo.getSchedule_id());
                        //解析limit_no,即号源数量，limit_no小于等于0则不支持挂号
                        int count = 0;
                        if (!TextUtils.isEmpty(config.getAmDutyNum())) {
                            count = parseDutyNum(config.getAmDutyNum());
                        }
                        //号源数量count大于0，可以挂号，设置这一天是可以挂号的
                        if (count > 0) {
                            config.setAmDutyType("1");
                        } else {//不能挂号
                            config.setAmDutyType("3");
                        }
                    } else if ("PM".equals(doctorPlanInfo.getTime_falg())) {
                        config.setPmDutyNum(doctorPlanInfo.getLimit_no());
                        config.setPmFee(doctorPlanInfo.getReg_fee());
                        config.setPmScheduleId(doctorPlanInfo.getSchedule_id());
                        //解析limit_no,即号源数量，limit_no小于等于0则不支持挂号
                        int count = 0;
                        if (!TextUtils.isEmpty(config.getPmDutyNum())) {
                            count = parseDutyNum(config.getPmDutyNum());
                        }
                        //号源数量count大于0，可以挂号，设置这一天是可以挂号的
                        if (count > 0) {
                            config.setPmDutyType("1");
                        } else {//不能挂号
                            config.setPmDutyType("3");
                        }
                    }
                }
            }
        }

        // Combines each day's halves: AM "3" with PM "1" gives "1", AM "3" with PM "2" gives "3",
        // and only two "2" halves stay "2".
        for (DoctorPlanModel config : map.values()) {
            if (config != null) {
                //上下午只要有一个是1，就设置为1；否则只要有一个是3（号源满），就设置为3
                if ("1".equals(config.getAmDutyType()) || "1".equals(config.getPmDutyType())) {
                    config.setDutyTotalType("1");//有号
                } else if ("3".equals(config.getAmDutyType()) || "3".equals(config.getPmDutyType())) {
                    config.setDutyTotalType("3");//有排班无号源
                } else {
                    config.setDutyTotalType(NO_DUTY_TYPE);//无排班信息
                }
                list.add(config);
            }
        }

        // With no generated days the method returns before touching the views, so whatever panel
        // was showing, such as the loading text, stays.
        if (list.isEmpty()) {
            return;
        }
        registrationDutyRV.scrollToPosition(0);
        // initViews normally builds the adapter already; this builds it here if it is still
        // missing.
        if (adapter == null) {
            initDutyList();
        }
        // Each fresh result resets the selection to the first day, so a day picked before a reload
        // is replaced by day 0 in both the adapter highlight and selectedPlan.
        adapter.setSelectPosition(0);
        selectedPlan = list.get(0);
        showContent();
        showPlanFees(selectedPlan);
        adapter.setDatas(list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mi_fragment_doctor_registration;
    }

    /**
     * Sets up the strip, shows the loading text and requests the plan; the result arrives through
     * getDoctorPlanSuccess or getDoctorPlanFail.
     */
    @Override
    protected void initViews() {
        initDutyList();
        showLoading();
        mPresenter.getDoctorPlan(doctorId);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        doctorId = bundle.getString(EXTRA_DOCTOR_ID);
    }

    /**
     * The error text view doubles as the loading message, and only one of it and the slot panel is
     * visible at a time.
     */
    private void showLoadError() {
        registrationTotalDutyLL.setVisibility(View.GONE);
        registrationErrorTV.setText("数据加载失败");
        registrationErrorTV.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        registrationTotalDutyLL.setVisibility(View.GONE);
        registrationErrorTV.setText("数据正在加载");
        registrationErrorTV.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        registrationTotalDutyLL.setVisibility(View.VISIBLE);
        registrationErrorTV.setVisibility(View.GONE);
    }

    /**
     * Stores the week label and the formatted date on the model for the registration hand-off; an
     * index outside 0 to 7 leaves the week label unset.
     */
    private void fillDateInfo(Calendar calendar, DoctorPlanModel config, String strAddDate) {
        int index = DateUtils.getCurrentDayOfWeek(calendar);
        //防止数组越界
        if (index < 8 && index >= 0) {
            config.setExtraWeek(weekNames[index]);
        }

        config.setExtraRegDate(strAddDate);
    }

    /**
     * Returns 0 for any value Integer.parseInt rejects, including null, an empty string or text
     * such as "abc". Negative numbers pass through and fail the callers' > 0 checks.
     */
    private int parseDutyNum(String dutyNum) {
        int count = 0;
        try {
            count = Integer.parseInt(dutyNum);
        } catch (Exception e) {
            // 无法解析时按0处理
        }
        return count;
    }

    /**
     * Rechecks the selected day's count at tap time, so a slot whose count is 0 or unparseable
     * never starts login.
     */
    private boolean hasAvailableDuty(boolean isAm) {
        if (selectedPlan == null) {
            return false;
        }
        DoctorPlanModel dutyModel = selectedPlan;
        int availableCount = isAm ? parseDutyNum(dutyModel.getAmDutyNum()) : parseDutyNum(dutyModel.getPmDutyNum());
        return availableCount > 0;
    }

    private void startRegistration(final boolean isAm) {
        if (!hasAvailableDuty(isAm)) {
            return;
        }

        final DoctorPlanModel plan = selectedPlan;
        // Everything inside runs after login succeeds. It uses the day captured when the slot was
        // tapped, so later selection changes do not affect it.
        KernelLoginUtils.startLoginForResult(userInfo -> {
            if (plan == null) {
                return;
            }
            // The host must be DoctorDetailActivity, which supplies the doctor details; under any
            // other host, or when getActivity returns null, nothing happens.
            if (!(getActivity() instanceof DoctorDetailActivity)) {
                return;
            }
            DoctorDetailActivity activity = (DoctorDetailActivity) getActivity();
            DoctorInfo doctorInfo = activity.getDoctorInfo();
            if (doctorInfo == null) {
                return;
            }
            RegisterInformationDeliver deliver = buildRegisterInfo(doctorInfo, plan, isAm);
            if (deliver == null) {
                return;
            }
            SensorsDataUtils.sensorsDoctordetail(ContextManager.getContext(), R.string.register_b, "跳转至挂号信息页面");
            // The schedule id goes both inside the deliver object and as a separate argument, and
            // both come from the same half of the captured day.
            RegisteredInformationActivity.startRegisteredInformationActivity(activity, deliver, isAm ? plan.getAmScheduleId() : plan.getPmScheduleId(), REQUEST_CODE_FOR_REGISTERED);
        });
    }

    /**
     * Both slot taps go through startRegistration; the flag picks the morning or the afternoon
     * count, fee and schedule id.
     */
    @OnClick(R.id.amDutyNumTV)
    public void onClickAmDutyNumTV() {
        startRegistration(true);
    }

    @OnClick(R.id.pmDutyNumTV)
    public void onClickPmDutyNumTV() {
        startRegistration(false);
    }

    @OnClick(R.id.registrationRefreshTV)
    public void onClickRegistrationRefresh() {
        mPresenter.getDoctorPlan(doctorId);
    }

    /**
     * Public way to reload the plan. Unlike initViews, it does not show the loading text first, so
     * the current strip stays until a result replaces it.
     */
    public void refreshScheduleInfo() {
        mPresenter.getDoctorPlan(doctorId);
    }

    /**
     * Tapping a day in the horizontal strip moves the highlight, redraws all items with
     * notifyDataSetChanged, stores that day as selectedPlan and refreshes the slot labels; items
     * that are not a DoctorPlanModel are ignored.
     */
    private void initDutyList() {
        registrationDutyRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DoctorRegistrationAdapter(mContext, new ArrayList<>());
        adapter.setOnItemClickListener((parent, itemView, holder, position, config) -> {
            if (config instanceof DoctorPlanModel) {
                DoctorPlanModel model = (DoctorPlanModel) config;
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
                selectedPlan = model;
                showPlanFees(selectedPlan);
                SensorsDataUtils.sensorsDoctordetail(ContextManager.getContext(), R.string.registrationtime_b, "显示当天挂号信息");
            }
        });
        registrationDutyRV.setAdapter(adapter);
    }

    /**
     * Fills both slot rows from one day: a fee of "30" shows as "30元/次", and an AM count of "5"
     * shows "剩余5" on the blue background. A count of 0 or an unparseable count shows grey, with
     * "约满" when the type is "3" and "暂无排班" otherwise.
     */
    private void showPlanFees(DoctorPlanModel doctorPlanModel) {
        if(doctorPlanModel == null)
            return;
        if (TextUtils.isEmpty(doctorPlanModel.getAmFee())) {
            amDutyFeeTV.setText("");
        } else {
            amDutyFeeTV.setText(doctorPlanModel.getAmFee() + "元/次");
        }
        if (TextUtils.isEmpty(doctorPlanModel.getPmFee())) {
            pmDutyFeeTV.setText("");
        } else {
            pmDutyFeeTV.setText(doctorPlanModel.getPmFee() + "元/次");
        }
        int amDutyCount = parseDutyNum(doctorPlanModel.getAmDutyNum());
        if (amDutyCount > 0) {
            amDutyNumTV.setText("剩余" + amDutyCount);
            amDutyNumTV.setBackgroundResource(R.drawable.mi_selector_rect_blue_4dp);
        } else {
            amDutyNumTV.setBackgroundResource(R.drawable.mi_shape_rect_d6d6d6_4dp);
            amDutyNumTV.setText("3".equals(doctorPlanModel.getAmDutyType()) ? "约满" : "暂无排班");
        }
        int pmDutyCount = parseDutyNum(doctorPlanModel.getPmDutyNum());
        if (pmDutyCount > 0) {
            pmDutyNumTV.setText("剩余" + pmDutyCount);
            pmDutyNumTV.setBackgroundResource(R.drawable.mi_selector_rect_blue_4dp);
        } else {
            pmDutyNumTV.setText("3".equals(doctorPlanModel.getPmDutyType()) ? "约满" : "暂无排班");
            pmDutyNumTV.setBackgroundResource(R.drawable.mi_shape_rect_d6d6d6_4dp);
        }
    }

    /**
     * Copies the doctor fields and the chosen half's fee and schedule id into the hand-off object.
     * The visit time is the stored week label followed by a fixed hour range, "上午 10:00-13:00" or
     * "下午 16:00-19:00". Returns null if either input is null.
     */
    private RegisterInformationDeliver buildRegisterInfo(DoctorInfo doctorInfo, DoctorPlanModel dutyModel, boolean isAm) {
        if (doctorInfo == null || dutyModel == null) {
            return null;
        }
        RegisterInformationDeliver deliver = new RegisterInformationDeliver();
        deliver.setDoctorName(doctorInfo.getRealName());
        deliver.setDoctorTitle(doctorInfo.getDoctorTitle());
        deliver.setHeadImg(doctorInfo.getHeadImg());
        deliver.setRegistrationFee(isAm ? dutyModel.getAmFee() : dutyModel.getPmFee());
        deliver.setVisitDate(dutyModel.getExtraRegDate());
        deliver.setVisitTime(StringUtils.formatNullStr(dutyModel.getExtraWeek()) + (isAm ? "上午 10:00-13:00" : "下午 16:00-19:00"));
        deliver.setVisitDepartment(doctorInfo.getDepartmentName());
        deliver.setHospitalName(doctorInfo.getHospitalName());
        deliver.setScheduleId(isAm ? dutyModel.getAmScheduleId() : dutyModel.getPmScheduleId());
        deliver.setDoctorId(String.valueOf(doctorInfo.getUserId()));
        return deliver;
    }

    /**
     * Supplies the presenter, constructed with this fragment as its view.
     */
    @Override
    protected DoctorRegistrationPresenter getPresenter() {
        return new DoctorRegistrationPresenter(this);
    }
}
