/*
 * Shows courses matching a search keyword and an optional category filter, and lets the user add a
 * course to their selection, remove it, or open it in VideoActivity. loadData turns the intent's
 * keyword and category tree into two structures: searchItems, which backs the four quick buttons,
 * and screenList, a flat parent/child list for the popup filter. It then issues the first course
 * request and starts the project-id lookup. Filter state is kept in topTypeOneId, topTypeTwoId,
 * keywords and pageSize, and every filter change writes these fields and then calls
 * loadCourseList. Add and remove requests reload both the list and the basket count, which
 * loadProjectId chains into loadCourseCount.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.AutonomousLearningAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.AutonomousLearningBean;
import com.telrinix.learn.organ.bean.ClassTreeBean;
import com.telrinix.learn.organ.bean.SearchListBean;
import com.telrinix.learn.organ.bean.SelfStudyProjectBean;
import com.telrinix.learn.organ.bean.ThreeLevelLinkageBean;
import com.telrinix.learn.organ.bean.ToLearnBean;
import com.telrinix.learn.organ.bean.ToLearnDeleteBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MediumBoldTextView;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.telrinix.learn.organ.utils.RepeatClickGuard;
import com.telrinix.learn.organ.utils.filter.FilterAdapter;
import com.telrinix.learn.organ.utils.filter.PopupFilter;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 自主学习搜索结果页
 */
public class AutonomousSearchResultActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener, AutonomousLearningAdapter.AutonomousItemClickListener {
    /**
     * Log tag passed to AppLog for every trace this screen writes.
     */
    private String tag = AutonomousSearchResultActivity.class.getSimpleName();
    
    @BindView(R.id.title1_left)
    LinearLayout title1Left;
    @BindView(R.id.title1_center)
    MediumBoldTextView title1Center;
    @BindView(R.id.title1_right)
    TextView title1Right;
    @BindView(R.id.tv_asr_shopping_basket)
    RelativeLayout tvShoppingBasket;
    @BindView(R.id.tv_asr_courses_number)
    TextView tvCoursesNumber;
    @BindView(R.id.ll_asr_top)
    LinearLayout ll_top;
    @BindView(R.id.tv_asr_top_but1)
    TextView tvTopBut1;
    @BindView(R.id.tv_asr_top_but2)
    TextView tvTopBut2;
    @BindView(R.id.tv_asr_top_but3)
    TextView tvTopBut3;
    @BindView(R.id.tv_asr_top_but4)
    TextView tvTopBut4;
    @BindView(R.id.tv_asr_top_more)
    TextView tvTopMore;
    
    @BindView(R.id.asr_srl)
    RefreshLayout al_srl;
    @BindView(R.id.asr_imt_listview)
    ListView al_imt_listview;
    
    @BindView(R.id.asr_state_activity)
    StateLayout stateLayout;
    
    /**
     * Built in run() over the courses list; setData refills courses and then calls
     * notifyDataSetChanged on it.
     */
    private AutonomousLearningAdapter adapter;
    
    private static QMUITipDialog tipDialog;
    /**
     * One entry per top-level category, with name set to shortname and code set to programclassid,
     * kept in intent order so index i matches quick button i+1.
     */
    private List<SearchListBean> searchItems = new ArrayList<>();
    private PopupFilter linkagePicker;
    /**
     * Rows currently shown. Each response replaces the whole list, and item-click positions index
     * into it.
     */
    List<AutonomousLearningBean.ListDTO> courses = new ArrayList<>();
    @BindView(R.id.home_title)
    LinearLayout home_title;
    /**
     * Top-level category id, sent as top_class. An empty string means no category filter.
     */
    private String topTypeOneId = "";
    /**
     * Sub-category id, sent as class_id. It is cleared whenever the top-level choice changes.
     */
    private String topTypeTwoId = "";
    /**
     * Search text from the intent or from the search screen's result, appended to the request URL
     * as it is.
     */
    private String keywords = "";
    /**
     * Filled asynchronously by loadProjectId and null until that response arrives; passed to the
     * basket screen and used for the count request.
     */
    private String projectId;
    /**
     * Row count for the single page-1 request. It starts at 10 and grows by 10 on each load-more,
     * for example 10, 20, 30.
     */
    private int pageSize = 10;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_autonomous_search_result;
    }
    
    @Override
    protected void initView() {
        
        // Sets the title and gives the right title view a search icon in place of text; every
        // clickable view is routed to onClick.
        title1Center.setText("自主学习");
        title1Right.setText("");
        title1Right.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_search, 0, 0, 0);
        title1Right.setVisibility(View.VISIBLE);
        title1Left.setOnClickListener(this);
        title1Right.setOnClickListener(this);
        tvTopBut1.setOnClickListener(this);
        tvTopBut2.setOnClickListener(this);
        tvTopBut3.setOnClickListener(this);
        tvTopBut4.setOnClickListener(this);
        tvTopMore.setOnClickListener(this);
        tvShoppingBasket.setOnClickListener(this);
    }
    
    @Override
    protected void loadData() {
        // Reads the keyword and the serialized category tree that the caller put in the intent.
        Intent intent = getIntent();
        keywords = intent.getStringExtra("searchTitle");
        List<ClassTreeBean.DataDTO> classTreelist = (List<ClassTreeBean.DataDTO>) intent.getSerializableExtra("classTreelist");
        searchItems.clear();
        if (classTreelist != null && classTreelist.size() > 0) {
            for (int i = 0; i < classTreelist.size(); i++) {
                SearchListBean item = new SearchListBean();
                String shortName = classTreelist.get(i).getShortname();
                String classId = classTreelist.get(i).getProgramclassid();
                item.setName(shortName);
                item.setCode(classId);
                searchItems.add(item);
                ThreeLevelLinkageBean bean = new ThreeLevelLinkageBean();
                // Category ids are parsed as longs for the popup, so a non-numeric programclassid
                // makes Long.parseLong throw here.
                long code = Long.parseLong(classId);
                bean.setId(code);
                bean.setName(shortName);
                // A parent id of 0 marks a top-level entry, and onSelect in initLinkagePicker
                // relies on this to tell the two levels apart.
                bean.setParentId(0L);
                screenList.add(bean);
                // Children record their parent's numeric id. For example, category 12 with child
                // 34 yields the entries (12, parent 0) and (34, parent 12).
                List<ClassTreeBean.DataDTO.ChildItemDTO.DataListDTO> child_item = classTreelist.get(i).getChild_item().getData_list();
                if (child_item != null && classTreelist.size() > 0) {
                    for (int j = 0; j < child_item.size(); j++) {
                        ThreeLevelLinkageBean bean_child = new ThreeLevelLinkageBean();
                        long codeChild = Long.parseLong(child_item.get(j).getProgramclassid());
                        bean_child.setId(codeChild);
                        bean_child.setName(child_item.get(j).getShortname());
                        bean_child.setParentId(code);
                        screenList.add(bean_child);
                    }
                }
            }
            AppLog.infoByTag(tag, "screenList" + screenList.toString());
        }
        //设置网络释失败点击刷新事件
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                stateLayout.showContentView();
                loadCourseList();
            }
            
            @Override
            public void loginClick() {
            
            }
        });
        // topTypeOneId is still empty here, so every quick button starts unselected before the
        // first course request is sent.
        updateTopButtons(topTypeOneId);
        initLinkagePicker();
        initRefresh();
        // Starts the chain that fills the basket badge with the number of selected courses.
        loadProjectId();
    }
    
    @Override
    protected void run() {
        // The adapter reports item, add, remove and go-learn taps back through itemClick.
        adapter = new AutonomousLearningAdapter(this, courses);
        al_imt_listview.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
        // 连续点击
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title1_left:
                finish();
                break;
            case R.id.title1_right:
                // Opens the search screen with fromTag 2 and request code 0; the new keyword comes
                // back in onActivityResult.
                Intent intent = new Intent(this, AutonomousSearchActivity.class);
                intent.putExtra("fromTag", 2);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_asr_shopping_basket:
                Intent basketIntent = new Intent(this, SelectedCoursesActivity.class);
                // The basket screen needs the project id, which is null if loadProjectId has not
                // answered yet.
                basketIntent.putExtra("projectid", projectId);
                startActivity(basketIntent);
                break;
            case R.id.tv_asr_top_but1:
                selectTopType(searchItems.get(0).code);
                break;
            case R.id.tv_asr_top_but2:
                selectTopType(searchItems.get(1).code);
                break;
            case R.id.tv_asr_top_but3:
                selectTopType(searchItems.get(2).code);
                break;
            case R.id.tv_asr_top_but4:
                selectTopType(searchItems.get(3).code);
                break;
            case R.id.tv_asr_top_more:
                // The popup offers both category levels, which the four quick buttons cannot.
                showMoreFilter();
                break;
        }
    }
    
    private void updateTopButtons(String code) {
        // The quick-filter row is used only with exactly four top-level categories, one per
        // button. The onClick cases index searchItems 0 to 3 on that basis. With any other count
        // the row is hidden, selectTopType is not reached from here, and the first course request
        // is issued directly.
        if (searchItems == null || searchItems.size() != 4) {
            ll_top.setVisibility(View.GONE);
            loadCourseList();
        } else {
            tvTopBut1.setText(searchItems.get(0).getName());
            tvTopBut2.setText(searchItems.get(1).getName());
            tvTopBut3.setText(searchItems.get(2).getName());
            tvTopBut4.setText(searchItems.get(3).getName());
            // selectTopType sends the course request itself, so this branch has no separate
            // loadCourseList call.
            selectTopType(code);
            ll_top.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // A new search from request 0 replaces the keyword and drops both category ids, so
                // the reload filters by keyword only.
                if (requestCode == 0) {
                    topTypeOneId = "";
                    topTypeTwoId = "";
                    keywords = data.getStringExtra("searchTitle");
                    int selectedTextColor = getResources().getColor(R.color.blue_2472DE);
                    int noTextColor = getResources().getColor(R.color.gray_66);
                    TextView[] butViews = new TextView[]{tvTopBut1, tvTopBut2, tvTopBut3, tvTopBut4};
                    // All four buttons go back to the plain grey style to match the cleared
                    // category.
                    for (int i = 0; i < 4; i++) {
                        butViews[i].setTextColor(noTextColor);
                        butViews[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_f7f7f7));
                    }
                    loadCourseList();
                }
                break;
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void selectTopType(String code) {
        if (searchItems == null || searchItems.size() == 0) {
            return;
        }
        // Any change of top category starts again from the first 10 rows and drops the
        // sub-category.
        pageSize = 10;
        topTypeTwoId = "";
        int selectedTextColor = getResources().getColor(R.color.blue_2472DE);
        int noTextColor = getResources().getColor(R.color.gray_66);
        TextView[] butViews = new TextView[]{tvTopBut1, tvTopBut2, tvTopBut3, tvTopBut4};
        for (int i = 0; i < searchItems.size(); i++) {
            if (searchItems.get(i).getCode().equals(code)) {
                // Tapping the already selected button toggles it off. With codes A, B, C and D,
                // tapping B sets topTypeOneId to B and highlights it, and tapping B again sets it
                // back to empty so every button is grey.
                if (code.equals(topTypeOneId)) {
                    topTypeOneId = "";
                    butViews[i].setTextColor(noTextColor);
                    butViews[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_f7f7f7));
                } else {
                    topTypeOneId = code;
                    butViews[i].setTextColor(selectedTextColor);
                    butViews[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_e6f0fe));
                }
            } else {
                // Buttons that do not match get the plain style, so at most one quick button stays
                // highlighted.
                butViews[i].setTextColor(noTextColor);
                butViews[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_f7f7f7));
            }
        }
        loadCourseList();
    }
    
    /**
     * 加载更多筛选
     */
    private void showMoreFilter() {
        View view = LayoutInflater.from(this).inflate(R.layout.pup_selectlist, null);
        LayoutInflater.from(this).inflate(R.layout.search_param_item, null);
        // The popup gets the screen width and the flat screenList, shown relative to home_title
        // and tvTopMore; the user's choice comes back through the Callback's onSelect.
        linkagePicker.showTreePopup(CommonUtils.getScreenWidth(this), screenList, view, home_title, tvTopMore, "category");
    }
    
    private void showStateTip(int stateTextId, int stateTextImg) {
        // Shared by the empty-result case and the failed-load case, which differ only in the text
        // and image passed in.
        stateLayout.showEmptyView();
        //设置提示文本和图片
        stateLayout.setTipText(2, stateTextId);
        stateLayout.setTipImg(2, stateTextImg);
        //显示动画
        stateLayout.setUseAnimation(true);
    }
    
    /**
     * 请求分类下课程
     */
    private void loadCourseList() {
        AppLog.infoByTag(tag,"listsize---" + pageSize);
        AppLog.infoByTag(tag,"TOP_TYPE_ONE_ID---" + topTypeOneId);
        AppLog.infoByTag(tag,"TOP_TYPE_TWO_ID---" + topTypeTwoId);
        AppLog.infoByTag(tag,"TOP_TYPE_THREE_ID---" + keywords);
        // page_no is always 1 and page_size carries the growing row count, so load-more fetches
        // every row again up to the new size; unset ids go out as empty parameters.
        String url = ApiUrlConfig.getSelectCourseUrl(this) + "page_no=" + 1 + "&page_size=" + pageSize + "&top_class=" + topTypeOneId + "&class_id=" + topTypeTwoId + "&keywords=" + keywords;
        // The presenter runs the request, and setData, the view callback, parses the course JSON.
        mPresenter.loadData(url);
    }
    
    private void loadProjectId() {
        // Failures are ignored, so the basket badge keeps whatever it last showed.
        HttpUtils.doGet(ApiUrlConfig.getSelfStudyProjectUrl(this), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String json = response.body().string();
                SelfStudyProjectBean self = GsonHelper.getInstance().fromJson(json, SelfStudyProjectBean.class);
                
                // Guards both a failed parse and a response without a data block before projectId
                // is touched.
                SelfStudyProjectBean.DataDTO selfData = self == null ? null : self.getData();
                if(selfData == null){
                    return;
                }
                projectId = selfData.getProjectid();
                // The count request needs the project id in its URL, so it is sent only when one
                // was returned.
                if (projectId != null && !projectId.isEmpty()) {
                    loadCourseCount();
                }
            }
        });
    }
    
    
    private void loadCourseCount() {
        // The project id is appended to the syllabus list URL. Only the page's total_count from
        // the response is used, as the badge number.
        HttpUtils.doGet(ApiUrlConfig.getSyllabusListUrl(this) + projectId + "&page_size=10", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                String strToLearn = response.body().string();
                GsonHelper gsonHelper = GsonHelper.getInstance();
                ToLearnBean toLearnBean = gsonHelper.fromJson(strToLearn, ToLearnBean.class);
                
                // Parsing happens on the HTTP callback thread, and only the view changes are
                // posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (toLearnBean != null && toLearnBean.isSuccess()) {
                            ToLearnBean.DataEntity data = toLearnBean.getData();
                            if (data != null) {
                                String totalCount = data.getPage().getTotal_count();
                                // A missing or empty total hides the badge instead of showing an
                                // empty bubble.
                                if (totalCount != null && !totalCount.isEmpty()) {
                                    tvCoursesNumber.setVisibility(View.VISIBLE);
                                    tvCoursesNumber.setText(totalCount);
                                } else {
                                    tvCoursesNumber.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        });
    }
    
    
    /**
     * Holds the current confirm dialog, so a new request first closes the one that is open.
     */
    private Dialog confirmDialog;
    
    //移除确认弹框
    private void showConfirmDialog(String title, String message, String confirm, int position) {
        // Dismisses and drops any earlier dialog, so only one confirm dialog exists at a time.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog.cancel();
            confirmDialog = null;
        }
        confirmDialog = new MyConfirmDialog(this, title, message, confirm, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming sends the remove request for the row position captured when the
                // dialog was built.
                confirmDialog.dismiss();
                updateCourse(removeAction, position);
            }
            
            @Override
            public void onCancel() {
            
            }
        });
        confirmDialog.show();
    }
    
    /**
     * Action codes for updateCourse: addAction selects the add URL, and any other value selects
     * the delete URL.
     */
    private int addAction = 1;
    private int removeAction = 2;
    
    private void updateCourse(int action, int position) {
        HashMap<String, String> map = new HashMap<>();
        // Both form fields come from the row at position, so position must still index into the
        // current courses list.
        map.put("projectid", courses.get(position).getProject_id());
        map.put("programid", courses.get(position).getProgramid());
        String url = action == addAction ? ApiUrlConfig.getAddSelectCourseUrl(this) : ApiUrlConfig.getDeleteSelectCourseUrl(this);
        //发送post请求
        HttpUtils.postFormWithAuth(url, map, new Callback() {
            //请求失败的回调
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows the failure toast; the list is left as it was.
                showFailureToast(AutonomousSearchResultActivity.this);
            }
            
            //请求响应的回调
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(AutonomousSearchResultActivity.this);
                    return;
                }
                String fetchJson = response.body().string();
                // A body of exactly "no" ends the callback with no toast and no reload.
                if (!fetchJson.equals("no")) {
                    GsonHelper gsonHelper = GsonHelper.getInstance();
                    ToLearnDeleteBean result = gsonHelper.fromJson(fetchJson, ToLearnDeleteBean.class);
                    if (result == null) {
                        showFailureToast(AutonomousSearchResultActivity.this);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the list and the basket count are both reloaded so
                                // the row state and the badge match the server; the server's
                                // message is shown in either case.
                                if (result.isSuccess()) {
                                    loadCourseList();
                                    loadProjectId();
                                }
                                CommonUtils.showToast(AutonomousSearchResultActivity.this, result.getMessage());
                            }
                        });
                    }
                }
            }
        });
        
    }
    
    @Override
    public void setData(String data) {
        AppLog.infoByTag("TAG", "CourseDetailsint+++" + data);
        // The string "no" is treated as a failed load and switches to the network-error state.
        if (!data.equals("no")) {
            GsonHelper gsonHelper = GsonHelper.getInstance();
            AutonomousLearningBean autonomousLearningBean = gsonHelper.fromJson(data, AutonomousLearningBean.class);
            // When success is false nothing changes on screen, neither the rows nor the state
            // view.
            if (autonomousLearningBean != null && autonomousLearningBean.getSuccess()) {
                List<AutonomousLearningBean.ListDTO> list = autonomousLearningBean.getList();
                if (list != null && list.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole list is replaced instead of appended to, which fits the
                            // page-1 requests sent by loadCourseList.
                            courses.clear();
                            courses.addAll(list);
                            adapter.notifyDataSetChanged();
                            stateLayout.showContentView();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No rows clears the old list and shows the blank-result tip.
                            courses.clear();
                            adapter.notifyDataSetChanged();
                            showStateTip(R.string.stateLayout_blank, R.mipmap.common_no_course_two);
                        }
                    });
                }
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStateTip(R.string.stateLayout_no, R.mipmap.common_load_net_error);
                }
            });
            
        }
    }
    
    @Override
    public void itemClick(View v) {
        // 连续点击
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }
        // The clicked view's tag is read as the row index into courses.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.ll_itme: {
                Boolean isSign = courses.get(position).getIs_sign();
                // Tapping the row opens the video only when is_sign is false, and passes that flag
                // along; rows where it is true do nothing here.
                if (!isSign) {
                    String programid_learn = courses.get(position).getProgramid();
                    String project_id_learn = courses.get(position).getProject_id();
                    Intent intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("programid", programid_learn);
                    intent.putExtra("projectid", project_id_learn);
                    intent.putExtra("is_sign", isSign);
                    startActivity(intent);
                }
                break;
            }
            case R.id.al_itme_remove:
                // Removal asks for confirmation first, while adding on the next case is sent at
                // once.
                showConfirmDialog("提示", getString(R.string.tips10), "确定", position);
                break;
            case R.id.al_itme_add_course:
                updateCourse(addAction, position);
                break;
            case R.id.al_itme_go_learn: {
                // The go-learn button opens the video for any row and passes no is_sign extra.
                String programid_learn = courses.get(position).getProgramid();
                String project_id_learn = courses.get(position).getProject_id();
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra("programid", programid_learn);
                intent.putExtra("projectid", project_id_learn);
                startActivity(intent);
                break;
            }
        }
    }
    
    /**
     * Flat list for the popup, filled in loadData; top-level entries have parent id 0 and children
     * carry their parent's id.
     */
    private List<ThreeLevelLinkageBean> screenList = new ArrayList<>();
    
    private void initLinkagePicker() {
        (linkagePicker = PopupFilter.create(
                //上下文
                this,
                new PopupFilter.Callback() {
                    @Override
                    public void onSelect(Object item, String path) {
                        System.out.println("======" + item + "=========" + path);
                        // The popup returns the chosen ThreeLevelLinkageBean; a null item leaves
                        // the filters unchanged.
                        ThreeLevelLinkageBean threeLevelLinkageBean = (ThreeLevelLinkageBean) item;
                        if (threeLevelLinkageBean == null) {
                            return;
                        }
                        
                        //选中一级标签
                        if (threeLevelLinkageBean.getParentId() == 0) {
                            // A top-level entry with id 0 clears the top filter; any other id
                            // becomes topTypeOneId, and the sub-filter is cleared.
                            if (threeLevelLinkageBean.getId() == 0) {
                                topTypeOneId = "";
                            } else {
                                topTypeOneId = String.valueOf(threeLevelLinkageBean.getId());
                            }
                            topTypeTwoId = "";
                        } else {
                            // Choosing a child sets both levels. Child 34 under 12 gives
                            // topTypeOneId "12" and topTypeTwoId "34", and a child id of 0 keeps
                            // only the parent filter.
                            topTypeOneId = String.valueOf(threeLevelLinkageBean.getParentId());
                            if (threeLevelLinkageBean.getId() == 0) {
                                topTypeTwoId = "";
                            } else {
                                topTypeTwoId = String.valueOf(threeLevelLinkageBean.getId());
                            }
                        }
                        
                        pageSize = 10;
                        int selectedTextColor = getResources().getColor(R.color.blue_2472DE);
                        int noTextColor = getResources().getColor(R.color.gray_66);
                        TextView[] butViews = new TextView[]{tvTopBut1, tvTopBut2, tvTopBut3, tvTopBut4};
                        // The quick buttons are restyled to match the popup's choice; the loop
                        // stops at the shorter of searchItems and the four buttons.
                        for (int i = 0; i < searchItems.size() && i < butViews.length; i++) {
                            if (searchItems.get(i).getCode().equals(topTypeOneId)) {
                                butViews[i].setTextColor(selectedTextColor);
                                butViews[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_e6f0fe));
                            } else {
                                butViews[i].setTextColor(noTextColor);
                                butViews[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_f7f7f7));
                            }
                        }
                        loadCourseList();
                        
                    }
                    
                    @Override
                    public void onFilterChanged(String filterText, boolean expanded) {
                    
                    }
                    
                    @Override
                    public void onAdapterShown(FilterAdapter adapter, View container) {
                    
                    }
                    
                    @Override
                    public void onClose() {
                    
                    }
                }
        ))
                .setBackgroundColor(R.color.white);
        // Configures the popup's dismiss control, lookup keys and colors once, before it is first
        // shown.
        linkagePicker.setShowDismiss(true);
        linkagePicker.setSearchKey("name");
        linkagePicker.setCodeKey("code");
        //普通字体颜色
        linkagePicker.setTextColor(R.color.gray_353535);
        //筛选框下拉 选中字体颜色
        linkagePicker.setSelectedTextColor(R.color.blue_4D83EF);
        //高亮颜色
        linkagePicker.setHighlightColor(R.color.white);
    }
    
    private void initRefresh() {
        //刷新/加载更多
        al_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新完成
                refreshLayout.finishRefresh(2000);
                // Pull-to-refresh shrinks back to the first 10 rows and reloads with the current
                // filters.
                pageSize = 10;
                loadCourseList();
            }
        });
        al_srl.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多完成
                refreshLayout.finishLoadMore(2000);
                // Load-more grows the requested size by 10, so with pageSize at 20 the next call
                // asks for page 1 with 30 rows.
                pageSize = pageSize + 10;
                loadCourseList();
            }
        });
        //自定义头部
        al_srl.setRefreshHeader(new ClassicsHeader(this));
        //自定义底部
        al_srl.setRefreshFooter(new ClassicsFooter(this));
        
    }
}
