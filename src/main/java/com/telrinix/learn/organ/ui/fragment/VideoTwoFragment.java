/*
 * Lists a program's files in a ListView and passes taps to the host activity, which must implement
 * VideoTwoListener. loadData reads "programid" and "is_sign" from the activity's intent and
 * requests the file list. setData replaces the contents of videoList with the parsed entries on
 * the UI thread. The "Continuous_play" event and item taps both go through onContinuousPlay, which
 * records the id of the playing file so the adapter can mark it.
 */
package com.telrinix.learn.organ.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.VideoTwoAdapter;
import com.telrinix.learn.organ.base.fragment.BaseMVPFragment;
import com.telrinix.learn.organ.bean.VideoTwoBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import com.telrinix.learn.organ.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录界面
 */

public class VideoTwoFragment extends BaseMVPFragment<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView {
    private ListView listView;
    private List<VideoTwoBean.DataEntity.ListEntity> videoList = new ArrayList<>();
    private VideoTwoAdapter adapter;
    private String programId;
    private Boolean isSign;
    /**
     * The first Continuous_play call only sets this flag, and every later call refetches the list.
     * For example, event one marks the flag and event two calls loadData.
     */
    boolean hasPlayed = false;
    /**
     * Holds the id of the file now playing. It starts empty, so the first tap on a row with a
     * non-empty id plays that row.
     */
    String currentFileId = "";
    /**
     * Called by the event bus and also directly from item clicks; videoScreenshotUrl is never
     * read.
     */
    @ReceiveEvents(name = "Continuous_play")
    public void onContinuousPlay(String videoScreenshotUrl, String videoId) {
        if (hasPlayed) {
            loadData();
        }
        hasPlayed = true;

        currentFileId = videoId;
        // The adapter only shows the new selection after notifyDataSetChanged redraws the rows.
        adapter.setSelectedId(videoId);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is given videoList itself, and setData later refills that same list object.
        adapter = new VideoTwoAdapter(getActivity(), videoList,isSign);
        listView.setAdapter(adapter);


        //ListView的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored unless is_sign is true, which is the default when the extra is
                // absent; unboxing requires loadData to have set isSign first.
                if (isSign){
                    //相同文件Id不重复播放
                    if (!currentFileId.equals(videoList.get(position).getProgramfileid())) {
                        // A tap on the row that is already playing does nothing. Any other row
                        // sends its path, id and index to the activity with iscomment false, and
                        // its id then becomes current.
                        listener.playVideo(videoList.get(position).getFilepath(),
                                videoList.get(position).getProgramfileid(), position, false); //播放
                        onContinuousPlay("",videoList.get(position).getProgramfileid());
                    }
                }

            }
        });

    }

    @Override
    protected void initView(View view) {

        listView = view.findViewById(R.id.videotwo_lisview);
        listView.setFocusable(false);

    }

    @Override
    protected void loadData() {
        Intent intent = getActivity().getIntent();
        programId = intent.getStringExtra("programid");
        isSign = intent.getBooleanExtra("is_sign",true);
        //请求网络
        AppLog.infoByTag("TAG", "videoidrwo+++" + programId);
        mPresenter.loadData(ApiUrlConfig.getProgramFileUrl(getActivity()) + programId);
    }

    @Override
    public void setData(final String result) {
        // The list is changed inside runOnUiThread because the ListView's data set is modified
        // here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLog.infoByTag("TAG", "VideoTwo+++" + result);
                if (!result.equals("no")) {
                    VideoTwoBean videoTwoBean = GsonHelper.getInstance().fromJson(result, VideoTwoBean.class);
                    if (videoTwoBean != null && videoTwoBean.isSuccess()) {
                        // Old entries are cleared before the new list is added, so repeated loads
                        // replace the contents instead of appending. A "no" response or a failed
                        // response leaves the list unchanged.
                        videoList.clear();
                        adapter.notifyDataSetChanged();
                        videoList.addAll(videoTwoBean.getData().getList());

                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    VideoTwoListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoTwoListener; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        listener = (VideoTwoListener) getActivity();
    }

    /**
     * These are the callbacks the host activity supplies; only playVideo is called here.
     */
    public interface VideoTwoListener {
        void playVideo(String url, String fileid, int index, boolean iscomment);

        void updatePlaylist(List<String> videoScreenshotUrls, String videoPath);
    }


}
