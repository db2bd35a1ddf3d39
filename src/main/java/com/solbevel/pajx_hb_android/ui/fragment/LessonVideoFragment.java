/*
 * Fills the area under the video player with the current lesson's title and a list of related
 * lessons. Both come from the lesson object passed to newInstance. Tapping a related lesson hands
 * it to the host activity, which must implement OnStartVideoListener and decides how to play it.
 */
package com.solbevel.pajx_hb_android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.lecture.LessonVideoBean;

import java.util.List;

/**
 * 播放器下方：课程标题与相关课程，选中相关课程交给宿主 Activity 播放
 */
public class LessonVideoFragment extends Fragment {

    /**
     * The lesson travels as a Serializable argument, so the framework can restore it together with
     * the fragment.
     */
    public static LessonVideoFragment newInstance(String seriesId, LessonVideoBean lessonBean) {
        LessonVideoFragment fragment = new LessonVideoFragment();
        Bundle args = new Bundle();
        args.putString("series_id", seriesId);
        args.putSerializable("lesson", lessonBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lesson_video, container, false);
        LessonVideoBean lessonBean = (LessonVideoBean) getArguments().getSerializable("lesson");
        ((TextView) rootView.findViewById(R.id.tv_lesson_title)).setText(lessonBean.getLes_title());
        // The same list backs the adapter and the click lookup, so a tapped position maps straight
        // to its lesson.
        List<LessonVideoBean.RelatedListBean> related = lessonBean.getRelated_list();
        RecyclerView rvRelated = rootView.findViewById(R.id.rv_related);
        rvRelated.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseAdapter<LessonVideoBean.RelatedListBean> adapter = new BaseAdapter<LessonVideoBean.RelatedListBean>(
                getContext(), R.layout.lesson_related_item, related) {
            @Override
            protected void convert(ViewHolder holder, LessonVideoBean.RelatedListBean item, int position) {
                holder.setText(R.id.tv_related_title, item.getLes_title());
            }
        };
        rvRelated.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // The host activity is cast to the listener interface; a host that does not implement
            // it throws ClassCastException on the first tap.
            @Override
            public void onItemClick(View view, int position) {
                ((OnStartVideoListener) getActivity()).onStartVideo(related.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return rootView;
    }

    /**
     * Implemented by the activity that hosts this fragment.
     */
    public interface OnStartVideoListener {
        void onStartVideo(LessonVideoBean.RelatedListBean relatedListBean);
    }
}
