/*
 * Shows a pageable, filterable list of self-study courses and lets the user add them to or remove
 * them from their study list. The category tree passed in the Intent becomes both the four top tab
 * buttons and a flat parent/child node list for a two-level filter popup. Tab clicks, popup picks,
 * pull-to-refresh and load-more all change shared filter fields (top class id, sub-class id,
 * keywords, page size) and then call fetchCourses, which hands one URL to the presenter; the
 * presenter's result comes back through setData and refills the adapter's list. A separate chain
 * fetches the self-study project id and then the selected-course total for the basket badge, and a
 * successful add or remove reruns both chains.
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
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MediumBoldTextView;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.telrinix.learn.organ.utils.RepeatClickGuard;
import com.telrinix.learn.organ.utils.filter.FilterAdapter;
import com.telrinix.learn.organ.utils.filter.PopupFilter;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Acts as the MVP TestView that receives course JSON, the click listener for title, tabs and
 * basket, and the row-button listener for the course adapter.
 */
public class AutonomousLearningActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener, AutonomousLearningAdapter.AutonomousItemClickListener {

    /**
     * Two-level category filter popup, built in initLinkagePopup and filled from screenList.
     */
    private PopupFilter linkagePopup;
    @BindView(R.id.title1_left)
    LinearLayout title1Left;
    @BindView(R.id.title1_center)
    MediumBoldTextView title1Center;
    @BindView(R.id.title1_right)
    TextView title1Right;
    /**
     * Log tag used for the filter and URL logging in this screen.
     */
    private String tag = "AutonomousLearningActivity";
    /**
     * Confirmation dialog for removal, kept so showConfirmDialog can dismiss a previous one before
     * creating a new one.
     */
    private Dialog dialog;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.tv_top_but1)
    TextView tvTopBut1;
    @BindView(R.id.tv_top_but2)
    TextView tvTopBut2;
    @BindView(R.id.tv_top_but3)
    TextView tvTopBut3;
    @BindView(R.id.tv_top_but4)
    TextView tvTopBut4;
    @BindView(R.id.tv_top_more)
    TextView tvTopMore;
    /**
     * Top tab entries, one per first-level category, holding its short name and class id as the
     * code; the index matches tvTopBut1 to tvTopBut4.
     */
    private List<SearchListBean> topCategories = new ArrayList<>();

    @BindView(R.id.tv_shopping_basket)
    RelativeLayout tvShoppingBasket;
    @BindView(R.id.al_srl)
    RefreshLayout al_srl;
    @BindView(R.id.al_state_activity)
    StateLayout stateLayout;

    @BindView(R.id.al_imt_listview)
    ListView al_imt_listview;
    private AutonomousLearningAdapter adapter;

    /**
     * Backing list shared with the adapter; setData clears and refills it in place, so the adapter
     * only needs notifyDataSetChanged.
     */
    List<AutonomousLearningBean.ListDTO> courses = new ArrayList<>();

    /**
     * Selected first-level class id sent as top_class; an empty string means no first-level
     * filter.
     */
    private String topTypeOneId = "";
    /**
     * Selected second-level class id sent as class_id; empty means none.
     */
    private String topTypeTwoId = "";
    private String keywords = "";
    /**
     * Number of items requested; the request always asks for page 1, so load-more widens this by
     * 10 instead of moving to the next page.
     */
    private int pageSize = 10;
    private static QMUITipDialog tipDialog;
    @BindView(R.id.tv_courses_number)
    TextView tvCoursesNumber;
    @BindView(R.id.home_title)
    LinearLayout home_title;
    /**
     * Self-study project id, null until fetchProjectId succeeds; used for the course count request
     * and passed to the basket screen.
     */
    private String projectId;
    /**
     * Operation codes for requestCourseChange: typeAdd selects the add URL, any other value the
     * delete URL.
     */
    private int typeAdd = 1;
    private int typeRemove = 2;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_autonomous_learning;
    }

    /**
     * Flat node list for the filter popup; first-level nodes have parentId 0 and second-level
     * nodes carry their parent's class id.
     */
    private List<ThreeLevelLinkageBean> screenList = new ArrayList<>();

    @Override
    protected void initView() {
        // The title reads "Self-directed learning"; the right title view shows only a search icon.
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
        // Reads the caller's starting tab code and the category tree, then builds topCategories
        // and screenList from it before wiring the tabs, popup and refresh, and finally starts the
        // project id chain.
        Intent intent = this.getIntent();
        String fromTag = intent.getStringExtra("fromTag");
        List<ClassTreeBean.DataDTO> list = (List<ClassTreeBean.DataDTO>) intent.getSerializableExtra("classTreelist");
        this.classTreeList = list;
        topCategories.clear();
        if(list != null && list.size() >0){
            for (int i=0;i< list.size();i++){
                //tab的名称
                SearchListBean searchListBean = new SearchListBean();
                String partent_short_name = list.get(i).getShortname();
                String classId = list.get(i).getProgramclassid();
                searchListBean.setName(partent_short_name);
                searchListBean.setCode(classId);
                topCategories.add(searchListBean);

                //一级课程分类id和名称，筛选框的父节点
                ThreeLevelLinkageBean parentNode = new ThreeLevelLinkageBean();
                // Class ids must be numeric strings, since Long.parseLong throws
                // NumberFormatException otherwise and setup stops here.
                parentNode.setId(Long.parseLong(classId));
                parentNode.setName(partent_short_name);
                // A parentId of 0 is what onSelect uses to recognise a first-level node.
                parentNode.setParentId(0L);
                screenList.add(parentNode);
                //第二级节点
                List<ClassTreeBean.DataDTO.ChildItemDTO.DataListDTO> child_list = list.get(i).getChild_item().getData_list();
                if (child_list != null && list.size() >0) {
                    for (int j=0;j<child_list.size();j++){
                        ThreeLevelLinkageBean childNode = new ThreeLevelLinkageBean();
                        childNode.setId(Long.parseLong(child_list.get(j).getProgramclassid()));
                        childNode.setName(child_list.get(j).getShortname());
                        childNode.setParentId(Long.parseLong(classId));
                        screenList.add(childNode);
                    }
                }
            }
            AppLog.infoByTag(tag,"screenList"+screenList.toString());
        }

        // Retry from the error or empty state goes back to the content view and reruns the current
        // course query.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                stateLayout.showContentView();
                fetchCourses();
            }

            @Override
            public void loginClick() {

            }
        });
        // May already trigger fetchCourses through selectTopCategory when fromTag matches a tab
        // code.
        setupTopButtons(fromTag);
        initLinkagePopup();
        initRefresh();
        fetchProjectId();
    }

    /**
     * Fills and shows the tab row only when there are exactly four categories, since there are
     * four fixed buttons; otherwise the row is hidden. If fromTag equals a tab code, that tab is
     * selected and a course fetch starts; a null fromTag matches nothing.
     */
    private void setupTopButtons(String fromTag) {
        if (topCategories != null && topCategories.size() == 4){
            tvTopBut1.setText(topCategories.get(0).getName());
            tvTopBut2.setText(topCategories.get(1).getName());
            tvTopBut3.setText(topCategories.get(2).getName());
            tvTopBut4.setText(topCategories.get(3).getName());
            for (int i = 0; i < topCategories.size(); i++){
                if (topCategories.get(i).code.equals(fromTag)){
                    selectTopCategory(fromTag);
                }
            }
            ll_top.setVisibility(View.VISIBLE);
        }else {
            ll_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClick(View view) {
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.al_itme_add_course: //加入学习
                requestCourseChange(typeAdd,position);
                break;
            case R.id.al_itme_remove:  //移除学习
                // Removal asks for confirmation first; only onConfirm in that dialog sends the
                // remove request.
                showConfirmDialog("提示", getString(R.string.tips10), "确定",position);
                break;
            case R.id.ll_itme://跳转到视屏展示页面
                // Tapping the row opens the video page only for courses whose is_sign is false,
                // and passes that flag along; nothing happens for signed courses.
                Boolean is_sign = courses.get(position).getIs_sign();
                if (!is_sign){
                    String programid = courses.get(position).getProgramid();
                    String project_id = courses.get(position).getProject_id();
                    Intent main = new Intent(this, VideoActivity.class);
                    main.putExtra("programid", programid);
                    main.putExtra("projectid", project_id);
                    main.putExtra("is_sign", is_sign);
                    startActivity(main);
                }
                break;

            // The go-learn button always opens the video page, without the is_sign extra.
            case R.id.al_itme_go_learn://直接跳转视频播放页面
                String programid = courses.get(position).getProgramid();
                String project_id = courses.get(position).getProject_id();
                Intent main = new Intent(this, VideoActivity.class);
                main.putExtra("programid", programid);
                main.putExtra("projectid", project_id);
                startActivity(main);
                break;
        }

    }

    /**
     * Posts projectid and programid of the course at position to the add or delete URL chosen by
     * type. An HTTP status other than 200, a network failure or unparseable JSON shows the failure
     * toast; a body of "no" is ignored with no toast. On success both the course list and the
     * project id/count chain are reloaded, and the server's message is toasted on the UI thread
     * either way.
     */
    private void requestCourseChange(int type, int position){
        HashMap<String, String> map = new HashMap<>();
        map.put("projectid", courses.get(position).getProject_id());
        map.put("programid", courses.get(position).getProgramid());
        String url;
        if (type == typeAdd){
            url = ApiUrlConfig.getAddSelectCourseUrl(this);
        }else {
            url = ApiUrlConfig.getDeleteSelectCourseUrl(this);
        }

        HttpUtils.postFormWithAuth(url,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                showFailureToast(AutonomousLearningActivity.this);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int stateCode = response.code();
                if (stateCode != HttpURLConnection.HTTP_OK) {
                    showFailureToast(AutonomousLearningActivity.this);
                    return;
                }
                String json = response.body().string();
                if (!json.equals("no")){
                    ToLearnDeleteBean result = GsonHelper.getInstance().fromJson(json, ToLearnDeleteBean.class);
                    if (result == null) {
                        showFailureToast(AutonomousLearningActivity.this);
                        return;
                    }
                    // Views may only be touched on the main thread, while OkHttp callbacks arrive
                    // on a background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()){
                                fetchCourses();
                                fetchProjectId();
                            }
                            CommonUtils.showToast(AutonomousLearningActivity.this,result.getMessage());
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onClick(View view) {

        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title1_left:
                finish();
                break;
            case R.id.title1_right:
                Intent main = new Intent(this, AutonomousSearchActivity.class);
                // Passes the same category tree on so the search screen can build its own filters;
                // fromTag here is the int 1, not a class code string.
                main.putExtra("fromTag",1);
                main.putExtra("classTreelist", (Serializable) classTreeList);
                startActivity(main);
                break;
            // Each tab button selects the category at the same index in topCategories; these
            // buttons are visible only when there are exactly four entries.
            case R.id.tv_top_but1:
                selectTopCategory(topCategories.get(0).code);
                break;
            case R.id.tv_top_but2:
                selectTopCategory(topCategories.get(1).code);
                break;
            case R.id.tv_top_but3:
                selectTopCategory(topCategories.get(2).code);
                break;
            case R.id.tv_top_but4:
                selectTopCategory(topCategories.get(3).code);
                break;
            case R.id.tv_top_more:
                showCategoryPopup();
                break;
            case R.id.tv_shopping_basket:
                Intent basketIntent = new Intent(this, SelectedCoursesActivity.class);
                // projectId is still null if fetchProjectId has not yet succeeded.
                basketIntent.putExtra("projectid", projectId);
                startActivity(basketIntent);
                break;
        }

    }
    /**
     * Loads the user's self-study project id; any failure, non-200 status or missing data leaves
     * projectId unchanged and stops silently. A non-empty id triggers fetchCourseCount, which
     * needs it in its URL.
     */
    private void fetchProjectId() {
        HttpUtils.doGet(ApiUrlConfig.getSelfStudyProjectUrl(this),new Callback() {
            @Override
            public void onFailure(Call call, IOException e1) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int stateCode = response.code();
                if (stateCode != HttpURLConnection.HTTP_OK) {
                    //请求数据失败
                    return;
                }
                String string = response.body().string();
                SelfStudyProjectBean projectBean = GsonHelper.getInstance().fromJson(string, SelfStudyProjectBean.class);
                SelfStudyProjectBean.DataDTO data = projectBean == null ? null : projectBean.getData();
                if (data == null) {
                    return;
                }
                projectId = data.getProjectid();
                if (projectId != null && !projectId.isEmpty()){
                    fetchCourseCount();
                }
            }
        });

    }

    /**
     * Requests the selected-course syllabus for projectId and reads page.total_count as the basket
     * badge: a non-empty value is shown, an empty or null one hides the badge. A failed or
     * unsuccessful response leaves the badge as it was.
     */
    private void fetchCourseCount() {
        // projectId is appended straight after the base URL, so that URL must end with the query
        // key for the project id.
        HttpUtils.doGet(ApiUrlConfig.getSyllabusListUrl(this) + projectId + "&page_size=10",new Callback() {
            @Override
            public void onFailure(Call call, IOException e1) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int stateCode = response.code();
                if (stateCode != HttpURLConnection.HTTP_OK) {
                    //请求数据失败
                    return;
                }
                String string = response.body().string();
                ToLearnBean toLearnBean = GsonHelper.getInstance().fromJson(string, ToLearnBean.class);
                AutonomousLearningActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (toLearnBean == null || !toLearnBean.isSuccess()) {
                            return;
                        }
                        ToLearnBean.DataEntity data = toLearnBean.getData();
                        if (data != null){
                            String total_count = data.getPage().getTotal_count();
                            if (total_count != null && !total_count.isEmpty()){
                                tvCoursesNumber.setVisibility(View.VISIBLE);
                                tvCoursesNumber.setText(total_count);
                            }else {
                                tvCoursesNumber.setVisibility(View.GONE);
                            }

                        }

                    }
                });
            }
        });

    }



    /**
     * Toggles a first-level category and refetches: clicking an unselected tab selects it,
     * clicking the selected one clears the filter. For example with topTypeOneId "" a click on
     * code "12" sets it to "12" and highlights that tab; a second click on "12" sets it back to ""
     * and greys it. Any change also resets page size to 10 and clears the sub-class and keywords.
     */
    private void selectTopCategory(String category) {
        if (topCategories != null && topCategories.size() != 0) {
            pageSize = 10;
            topTypeTwoId = "";
            keywords = "";
            int colorSelect = getResources().getColor(R.color.blue_2472DE);
            int colorUnselect = getResources().getColor(R.color.gray_66);
            TextView[] views = new TextView[]{tvTopBut1, tvTopBut2, tvTopBut3, tvTopBut4};
            for (int i = 0; i < topCategories.size(); i++) {
                if (topCategories.get(i).getCode().equals(category)) {
                    if (category.equals(topTypeOneId)) {
                        topTypeOneId = "";
                        views[i].setTextColor(colorUnselect);
                        views[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_f7f7f7));
                    } else {
                        topTypeOneId = category;
                        views[i].setTextColor(colorSelect);
                        views[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_e6f0fe));
                    }
                } else {
                    views[i].setTextColor(colorUnselect);
                    views[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_f7f7f7));
                }
            }
            fetchCourses();
        }
    }

    private void showCategoryPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pup_selectlist, null);
        LayoutInflater.from(this).inflate(R.layout.search_param_item,null);
        // Shows the tree popup screen-wide, anchored to the title bar, with the More button and
        // "category" as the param handed back in onSelect.
        linkagePopup.showTreePopup(CommonUtils.getScreenWidth(this),screenList,view, home_title,tvTopMore,"category");
    }

    /**
     * Switches the state layout to its empty view with the given text and image; posted to the UI
     * thread so network callbacks can call it.
     */
    private void showStateTip(final int text, final int image) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateLayout.showEmptyView();
                stateLayout.setTipText(2, text);
                stateLayout.setTipImg(2, image);
                stateLayout.setUseAnimation(true);
            }
        });
    }

    /**
     * Builds the course query from the current filter fields and passes it to the presenter, whose
     * result arrives in setData. With pageSize 20 and topTypeOneId "12" the tail is
     * "page_no=1&page_size=20&top_class=12&class_id=&keywords=".
     */
    private void fetchCourses() {
        AppLog.infoByTag(tag,"listsize---"+pageSize);
        AppLog.infoByTag(tag,"TOP_TYPE_ONE_ID---"+topTypeOneId);
        AppLog.infoByTag(tag,"TOP_TYPE_TWO_ID---"+topTypeTwoId);
        AppLog.infoByTag(tag,"TOP_TYPE_THREE_ID---"+keywords);
        mPresenter.loadData(ApiUrlConfig.getSelectCourseUrl(this) + "page_no=1" + "&page_size=" + pageSize + "&top_class="+topTypeOneId+"&class_id="+topTypeTwoId+"&keywords=" + keywords);
    }

    @Override
    protected void run() {
        // The adapter shares the courses list, so it must exist before setData calls
        // notifyDataSetChanged.
        adapter = new AutonomousLearningAdapter(this, courses);
        al_imt_listview.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }


    @Override
    public void setData(String json) {
        AppLog.infoByTag("TAG", "CourseDetailsint+++" + json);
        if (json.equals("no")) {
            showStateTip(R.string.stateLayout_no, R.mipmap.common_load_net_error);
        } else {
            AutonomousLearningBean results = GsonHelper.getInstance().fromJson(json, AutonomousLearningBean.class);
            if (results == null || !results.getSuccess()) {
                return;
            }
            List<AutonomousLearningBean.ListDTO> list = results.getList();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courses.clear();
                    if (list != null && list.size() > 0) {
                        courses.addAll(list);
                        adapter.notifyDataSetChanged();
                        stateLayout.showContentView();
                    } else {
                        adapter.notifyDataSetChanged();
                        showStateTip(R.string.stateLayout_blank, R.mipmap.common_no_course_two);
                    }
                }
            });
        }
    }

    /**
     * Keeps at most one confirmation dialog open: any earlier one is dismissed and dropped before
     * the new one is shown. Confirming closes it and sends the remove request for the captured
     * position; cancelling does nothing.
     */
    private void showConfirmDialog(String title, String content, String confirmText, final int position) {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
        dialog = new MyConfirmDialog(this, title, content, confirmText, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                requestCourseChange(typeRemove,position);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    private List<ClassTreeBean.DataDTO> classTreeList;
    /**
     * Creates the filter popup and sets how a picked node maps onto the filter fields. A
     * first-level node sets top_class and clears class_id; a second-level node sets top_class from
     * its parent and class_id from itself; an id of 0 clears the matching field. For example,
     * child 305 under parent 12 gives top_class=12 and class_id=305.
     */
    private void initLinkagePopup() {
        linkagePopup = PopupFilter.create(this, new PopupFilter.Callback() {
            @Override
            public void onSelect(Object node,String param) {
                System.out.println("======"+node+"========="+param);

                ThreeLevelLinkageBean selected = (ThreeLevelLinkageBean) node;
                if (selected == null) return;
                if(selected.getParentId() == 0){
                    if(selected.getId() == 0){
                        topTypeOneId = "";
                    }else {
                        topTypeOneId = String.valueOf(selected.getId());
                    }
                    // 选中一级分类时清除之前的二级分类
                    topTypeTwoId = "";
                }else {
                    topTypeOneId = String.valueOf(selected.getParentId());
                    if(selected.getId() == 0){
                        topTypeTwoId = "";
                    }else {
                        topTypeTwoId = String.valueOf(selected.getId());
                    }
                }
                // After a popup pick the keywords and page size reset, and the tab whose code
                // equals the new top class is highlighted so tabs and popup agree.
                keywords = "";
                pageSize = 10;
                int colorSelect = getResources().getColor(R.color.blue_2472DE);
                int colorUnselect = getResources().getColor(R.color.gray_66);
                TextView[] views = new TextView[]{tvTopBut1, tvTopBut2, tvTopBut3, tvTopBut4};
                for (int i = 0; i < topCategories.size(); i++) {
                    if (topCategories.get(i).getCode().equals(topTypeOneId)) {
                        views[i].setTextColor(colorSelect);
                        views[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_e6f0fe));
                    } else {
                        views[i].setTextColor(colorUnselect);
                        views[i].setBackground(getResources().getDrawable(R.drawable.bg_rect_round_solid_2_f7f7f7));
                    }
                }
                fetchCourses();
            }

            @Override
            public void onFilterChanged(String selectedName,boolean cancel) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onAdapterShown(FilterAdapter adapter, View v) {

            }
        });
        linkagePopup
                .setBackgroundColor(R.color.white);
        linkagePopup.setShowDismiss(Boolean.TRUE);
        // The popup reads node text from the "name" key and codes from the "code" key.
        linkagePopup.setSearchKey("name");
        linkagePopup.setCodeKey("code");
        linkagePopup.setTextColor(R.color.gray_353535);
        linkagePopup.setSelectedTextColor(R.color.blue_4D83EF);
        linkagePopup.setHighlightColor(R.color.white);
    }
    /**
     * Pull-to-refresh returns to 10 items; load-more adds 10, so the next request asks page 1 with
     * 20, 30 and so on. Both indicators are ended after 2000 ms regardless of when the request
     * finishes.
     */
    private void initRefresh() {
        al_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                pageSize = 10;
                fetchCourses();
            }
        });
        al_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                pageSize += 10;
                fetchCourses();
            }
        });
        al_srl.setRefreshHeader(new ClassicsHeader(this));
        al_srl.setRefreshFooter(new ClassicsFooter(this));
    }
}
