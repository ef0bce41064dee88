/*
 * Lets the user pick training project records and submit them together as a credit application.
 * loadData asks the presenter for the record list, and setData parses the reply into records plus
 * a parallel list of project names for the picker. Each picked record is added once to
 * selectedRecords, which backs the list adapter, and the submit button and list are shown once it
 * is non-empty. submitCredits posts the selection as JSON and, on a successful reply, clears it
 * and shows the view-credits area. The adapter's delete control removes single entries through
 * itemClick.
 */
package com.telrinix.learn.organ.ui.activity.home;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.CreditApplyAdapter;
import com.telrinix.learn.organ.adapter.TrainingAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.BaseEntry;
import com.telrinix.learn.organ.bean.CreditAPPlyBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MediumBoldTextView;
import com.telrinix.learn.organ.utils.pickerview.picker.OptionsPicker;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CreditApplyActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl>
        implements MvpManager.TestView, View.OnClickListener, CreditApplyAdapter.CreditApplyItemClickListener {

    /**
     * These fields are package-private because the generated CreditApplyActivity_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.title1_left)
    LinearLayout title1Left;
    @BindView(R.id.title1_center)
    MediumBoldTextView title1Center;
    @BindView(R.id.title1_right)
    TextView title1Right;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.title_bottom_view)
    View titleBottomView;
    @BindView(R.id.tv_credit_apply_add)
    MediumBoldTextView tvCreditApply;
    @BindView(R.id.list_credit_app)
    ListView listCreditApp;
    @BindView(R.id.tv_credit_app_submit)
    Button tvCreditAppSubmit;
    @BindView(R.id.but_view_credits)
    Button butViewCredits;
    @BindView(R.id.ll_view_credits)
    LinearLayout llViewCredits;
    @BindView(R.id.ll_credit_apply_add)
    LinearLayout llCreditApplyAdd;
    /**
     * Records from the last parsed list reply, in server order; null until setData stores a
     * successful reply.
     */
    private List<CreditAPPlyBean.DataBean.PrecordBean> records;
    /**
     * Names are added in the same order as records, so a picker position is also an index into
     * records.
     */
    List<String> projectNames = new ArrayList<>();
    /**
     * The user's picks. This list is passed to creditAdapter in run and again through setItems
     * after each pick, so changing it and calling notifyDataSetChanged updates the list view.
     */
    List<CreditAPPlyBean.DataBean.PrecordBean> selectedRecords = new ArrayList<>();
    private CreditApplyAdapter creditAdapter;

    @ReceiveEvents(name = {"CreditApplyAdapter_delete"})
    private void onCreditDeleted(String tag, CreditAPPlyBean.DataBean.PrecordBean data) {

        Log.e("TAG", "clickLesson: -------");
    }


    private void showProjectPicker() {
        // The cast works because projectNames is created as an ArrayList.
        OptionsPicker.show(this, (ArrayList<String>) projectNames, new OptionsPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(View v, int position) {
                // If no records have loaded, nothing is added, and the visibility check below only
                // reacts to an earlier selection.
                if (null != records && records.size() > 0) {
                    // Duplicates are judged with List.contains, that is by the record's equals; a
                    // duplicate pick shows a toast and leaves the list unchanged.
                    if (selectedRecords.contains(records.get(position))) {
                        CommonUtils.showToast(CreditApplyActivity.this, "请勿重复添加");
                        return;
                    }
                    selectedRecords.add(records.get(position));
                    creditAdapter.setItems(selectedRecords);
                    creditAdapter.notifyDataSetChanged();
                }
                if (selectedRecords != null && selectedRecords.size() > 0) {
                    tvCreditAppSubmit.setVisibility(View.VISIBLE);
                    listCreditApp.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void submitCredits() {
        if (selectedRecords == null) {
            return;
        }
        if (selectedRecords.size() == 0) {
            return;
        }
        // Builds one list per request field, each holding one entry per selected record at the
        // same index. For two records every list has two entries and nRowid is ["10", "10"].
        List<Object> proidStrs = new ArrayList<>();
        List<String> nRowIdStr = new ArrayList<>();
        List<String> pNameStr = new ArrayList<>();
        List<String> pStartDateStr = new ArrayList<>();
        List<String> pEndDateStr = new ArrayList<>();
        List<String> pHostStr = new ArrayList<>();
        List<String> pRequiresStr = new ArrayList<>();
        List<String> nYearStr = new ArrayList<>();
        for (int i = 0; i < selectedRecords.size(); i++) {
            proidStrs.add(selectedRecords.get(i).getId());
            nRowIdStr.add(10 + "");
            pNameStr.add(selectedRecords.get(i).getProjectname());
            pStartDateStr.add(selectedRecords.get(i).getStartdate());
            pEndDateStr.add(selectedRecords.get(i).getEnddate());
            pHostStr.add(selectedRecords.get(i).getHost());
            pRequiresStr.add(selectedRecords.get(i).getRequire());
            nYearStr.add(selectedRecords.get(i).getYear());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("proid", proidStrs);
        map.put("nRowid", nRowIdStr);
        map.put("pname", pNameStr);
        map.put("pstartdate", pStartDateStr);
        map.put("penddate", pEndDateStr);
        map.put("phost", pHostStr);
        map.put("prequire", pRequiresStr);
        map.put("nYear", nYearStr);

        // Serialised with a fresh Gson, so the body is a JSON object whose values are these
        // arrays.
        String json = new Gson().toJson(map);
        HttpUtils.postJson(ApiUrlConfig.getAddProjectRecordUrl(this), json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(CreditApplyActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200, a failed call, or a body that parses to null ends in
                // the failure toast and leaves the selection intact.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(CreditApplyActivity.this);
                    return;
                }
                String body = response.body().string();
                BaseEntry entry = GsonHelper.getInstance().fromJson(body, BaseEntry.class);
                if (entry == null) {
                    showFailureToast(CreditApplyActivity.this);
                    return;
                }
                // View and list changes are posted to the main thread, whatever thread delivers
                // this response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server message is shown as a toast in both outcomes; only success
                        // clears the selection and swaps the list for the view-credits area.
                        if (entry.isSuccess()) {
                            selectedRecords.clear();
                            creditAdapter.notifyDataSetChanged();
                            tvCreditAppSubmit.setVisibility(View.GONE);
                            listCreditApp.setVisibility(View.GONE);
                            llViewCredits.setVisibility(View.VISIBLE);
                        }
                        CommonUtils.showToast(CreditApplyActivity.this, entry.getMessage());
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        title1Center.setText("学分在线申请");
        title1Left.setOnClickListener(this);
        tvCreditAppSubmit.setOnClickListener(this);
        butViewCredits.setOnClickListener(this);
        llCreditApplyAdd.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_apply;
    }

    @Override
    protected void run() {
        creditAdapter = new CreditApplyAdapter(this, selectedRecords);
        listCreditApp.setAdapter(creditAdapter);
        creditAdapter.setItemClickListener(this);
    }


    @Override
    public void setData(String data) {
        // Runs on the main thread so that records and projectNames change on the same thread that
        // reads them in the picker callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A payload equal to "no" is ignored. Otherwise the reply is parsed and, if marked
                // successful, its records and their names are stored.
                if (!data.equals("no")) {
                    AppLog.infoByTag("TAG", "file+++" + data);
                    CreditAPPlyBean bean = GsonHelper.getInstance().fromJson(data, CreditAPPlyBean.class);
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            CreditAPPlyBean.DataBean dataBean = bean.getData();
                            if (dataBean != null) {
                                records = dataBean.getPrecord();
                                if (records != null && records.size() > 0) {
                                    for (int i = 0; i < records.size(); i++) {
                                        projectNames.add(records.get(i).getProjectname());
                                    }
                                }

                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void loadData() {
        mPresenter.loadData(ApiUrlConfig.getProjectRecordListUrl(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back area and the view-credits button both close the screen.
            case R.id.title1_left:
                finish();
                break;
            case R.id.ll_credit_apply_add:
                showProjectPicker();
                break;
            case R.id.but_view_credits:
                finish();
                break;
            case R.id.tv_credit_app_submit:
                submitCredits();
                break;
        }
    }

    @Override
    public void itemClick(View v) {
        // The adapter must tag the delete view with its row position as an Integer; the int cast
        // unboxes it.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_credit_itme_delete:
                // position is an int, so List.remove(int) removes by index, not by value.
                selectedRecords.remove(position);
                creditAdapter.notifyDataSetChanged();
                // Mirrors the show logic in the picker: an empty selection hides the submit button
                // and the list again.
                if (selectedRecords.size() == 0) {
                    tvCreditAppSubmit.setVisibility(View.GONE);
                    listCreditApp.setVisibility(View.GONE);
                }
                break;
        }
    }
}
