/*
 * Runs the search screen of the autonomous-learning flow: a text field, a flow of recent keywords
 * read from SearchHistoryManager, and six fixed suggestion labels. loadData reads the caller's
 * extras, prepares the input field and then fills the history flow. Every search path, typed or
 * tapped, goes through saveSearchHistory before navigating. The fromTag extra picks the exit: 2
 * returns the keyword to the calling activity as a result, while any other value starts
 * AutonomousSearchResultActivity with the keyword and class tree passed on, and both branches
 * finish this screen.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ClassTreeBean;
import com.telrinix.learn.organ.bean.SearchHistoryBean;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout.FlowAdapter;
import com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout.FlowLayout;
import com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout.SearchHistoryManager;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.CustomEditText;
import com.telrinix.learn.organ.utils.RepeatClickGuard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutonomousSearchActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {
    @BindView(R.id.as_left)
    LinearLayout asLeft;

    @BindView(R.id.as_search)
    CustomEditText asSearch;

    @BindView(R.id.flow_recently)
    FlowLayout flowRecently;

    @BindView(R.id.iv_delete_history)
    TextView ivDeleteHistory;

    @BindView(R.id.tv_guess1)
    TextView tvGuess1;

    @BindView(R.id.tv_guess2)
    TextView tvGuess2;

    @BindView(R.id.tv_guess3)
    TextView tvGuess3;

    @BindView(R.id.tv_guess4)
    TextView tvGuess4;

    @BindView(R.id.tv_guess5)
    TextView tvGuess5;

    @BindView(R.id.tv_guess6)
    TextView tvGuess6;

    @BindView(R.id.tv_not_available)
    TextView tvNotAvailable;


    private String TAG = "AutonomousSearchActivity";

    /**
     * History category used for every read, write and bulk delete on the store, so this screen
     * sees only entries saved under type 0.
     */
    private  static  final int DEFAULT_TYPE = 0;

    /**
     * Fallback for fromTag when the launching intent carries no such extra. Any value other than
     * 2, this one included, opens a new result screen.
     */
    private int DEFAULT_TAG = 1;

    /**
     * A value of 2 means the caller is waiting for a result. It is set once, in loadData.
     */
    private  int fromTag;

    private EditText editText;

    private SearchHistoryManager historyStore;

    private List<SearchHistoryBean> searchHistory;

    private FlowAdapter<String> historyAdapter;

    private String searchTitle;

    /**
     * Class tree received from the caller and forwarded unchanged to the result screen when one is
     * started.
     */
    private List<ClassTreeBean.DataDTO> classTree;

    public AutonomousSearchActivity() {
        historyStore = new SearchHistoryManager(this);
    }

    /**
     * Keyword strings shown in the flow. loadHistory clears and refills this same list, and the
     * adapter built in showRecentHistory reads from it.
     */
    List<String> historyNames = new ArrayList<>();

    /**
     * Builds a fresh adapter on every call and switches which of the flow and the empty hint is
     * visible; a null or empty list shows only the hint. Tapping an item searches for the keyword
     * at that position in the list passed in.
     */
    private void showRecentHistory(final List<String> historyNames) {
        if (historyNames != null && historyNames.size() > 0) {
            tvNotAvailable.setVisibility(View.GONE);
            flowRecently.setVisibility(View.VISIBLE);
            historyAdapter = new FlowAdapter<String>(historyNames) {

                @Override
                public void bindViewHolder(FlowAdapter.ViewHolder holder, int position, String item) {
                    holder.setText(R.id.tv, item);
                }

                @Override
                public void onItemClick(int position, String item) {
                    searchKeyword(historyNames.get(position));
                }

                @Override
                public int getLayoutId(int position, String item) {
                    return R.layout.item_tv;
                }
            };
            flowRecently.setAdapter(historyAdapter);
        } else {
            tvNotAvailable.setVisibility(View.VISIBLE);
            flowRecently.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads from the store before display, so the flow matches what is currently saved.
     */
    private void refreshHistory() {
        loadHistory();
        showRecentHistory(historyNames);
    }

    private void initSearchInput(){
        editText = asSearch.getEditText();
        // The search action key together with single-line mode makes Enter submit the search
        // instead of inserting a newline.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setSingleLine(true);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTitle =  asSearch.getContentText();
                    if (CommonUtils.isEmpty(searchTitle)) {
                        CommonUtils.showToast(AutonomousSearchActivity.this, getString(R.string.please_input_search_content));
                    } else {
                        searchWithInput();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs after the search or the toast.
                return false;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the widget's clear icon. Gaining focus shows it again only
                // when the field already holds text.
                if (!hasFocus) {
                    asSearch.findViewById(R.id.iv_cet_icon).setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(asSearch.getContentText()))
                        asSearch.findViewById(R.id.iv_cet_icon).setVisibility(View.VISIBLE);
                }
            }
        });
        showKeyboard(AutonomousSearchActivity.this, editText);
    }

    private void loadHistory() {
        // Copies only the keyword text of each stored entry, in the order the store returns them.
        searchHistory = historyStore.getRecentHistoryByType(DEFAULT_TYPE);
        historyNames.clear();
        for (int i = 0; i < searchHistory.size(); i++) {
            historyNames.add(searchHistory.get(i).searchName);
        }
    }

    /**
     * 点击文本框中的查询按钮进行搜索
     */
    private void searchWithInput() {
        // Returns silently when the raw input is null or has length 0, before anything is saved or
        // launched.
        if(asSearch.getEditTextInput() == null || asSearch.getEditTextInput().length() <= 0){
            return;
        }
        searchTitle =  asSearch.getContentText();
        // History is written before navigating, so the keyword is stored even though this activity
        // finishes immediately afterwards.
        saveSearchHistory();
        if (fromTag == 2) {
            Intent intent = new Intent(AutonomousSearchActivity.this, AutonomousSearchResultActivity.class);
            intent.putExtra("searchTitle", searchTitle);
            // RESULT_OK with the keyword in the searchTitle extra hands the keyword back to
            // whichever activity started this one for a result. The class tree is not sent on this
            // branch.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(AutonomousSearchActivity.this, AutonomousSearchResultActivity.class);
            intent.putExtra("searchTitle", searchTitle);
            intent.putExtra("classTreelist", (Serializable) classTree);
            startActivity(intent);
            finish();
        }
    }

    private void searchKeyword(String keyword) {
        // Rejects null, empty and whitespace-only keywords; for example, "  " trims to length 0
        // and returns without saving.
        if (keyword == null || keyword.trim().length() <= 0) {
            return;
        }
        searchTitle = keyword;
        saveSearchHistory();
        if (fromTag == 2) {
            Intent intent = new Intent(AutonomousSearchActivity.this, AutonomousSearchResultActivity.class);
            intent.putExtra("searchTitle", keyword.trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(AutonomousSearchActivity.this, AutonomousSearchResultActivity.class);
            intent.putExtra("searchTitle", searchTitle);
            intent.putExtra("classTreelist", (Serializable) classTree);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Focuses the field and asks the window to show the soft keyboard, so typing can start as soon
     * as the screen opens.
     */
    private void showKeyboard(AutonomousSearchActivity activity, EditText editText) {
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    private void saveSearchHistory() {
        // Deleting any entry with the same keyword and type before saving means a keyword searched
        // twice, such as "java", ends up stored once, as a newly saved entry.
        if (searchTitle != null && !searchTitle.isEmpty()) {
            SearchHistoryBean bean = new SearchHistoryBean(searchTitle, DEFAULT_TYPE);
            historyStore.deleteByKeywordAndType(bean.searchName, bean.type);
            historyStore.save(bean);
        }
    }

    @Override
    protected void run() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_autonomous_search;
    }

    @Override
    protected void initView() {
        asLeft.setOnClickListener(this);
        ivDeleteHistory.setOnClickListener(this);
        tvGuess1.setOnClickListener(this);
        tvGuess2.setOnClickListener(this);
        tvGuess3.setOnClickListener(this);
        tvGuess4.setOnClickListener(this);
        tvGuess5.setOnClickListener(this);
        tvGuess6.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // A missing fromTag extra becomes 1, so a plain launch leads to the result screen. The
        // class tree is null when the caller sent none.
        fromTag = intent.getIntExtra("fromTag", DEFAULT_TAG);
        classTree = (List<ClassTreeBean.DataDTO>) intent.getSerializableExtra("classTreelist");
        initSearchInput();
        refreshHistory();
    }

    @Override
    public void setData(String result) {

    }

    @Override
    public void onClick(View view) {
        // Clicks that RepeatClickGuard reports as repeats are ignored before any branch runs.
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.as_left:
                finish();
                break;
            case R.id.iv_delete_history:
                // Clearing history removes the shown chips and every stored entry of type 0, then
                // shows the empty hint.
                flowRecently.removeAllViews();
                historyStore.deleteByType(DEFAULT_TYPE);
                flowRecently.setVisibility(View.GONE);
                tvNotAvailable.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_guess1:
                // Each suggestion label searches for exactly the text it displays.
                searchKeyword(tvGuess1.getText().toString());
                break;
            case R.id.tv_guess2:
                searchKeyword(tvGuess2.getText().toString());
                break;
            case R.id.tv_guess3:
                searchKeyword(tvGuess3.getText().toString());
                break;
            case R.id.tv_guess4:
                searchKeyword(tvGuess4.getText().toString());
                break;
            case R.id.tv_guess5:
                searchKeyword(tvGuess5.getText().toString());
                break;
            case R.id.tv_guess6:
                searchKeyword(tvGuess6.getText().toString());
                break;
        }
    }
}
