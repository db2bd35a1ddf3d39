/*
 * Lets the user pick teachers of one class as notice recipients. loadArguments reads the
 * Parcelable class. initView sets up the list and its tap handler, then calls loadTeachers, and
 * onRequestSuccess appends the parsed teachers to the list the adapter shares. Ticks edit
 * selectedTeachers, which setSelectionData can swap for the host's own list. The host activity
 * must implement OnFragmentInteractionListener; back reports the selection through
 * onTeachersSelected, and the toolbar button reports it with the class lists through
 * onTeacherSelectionConfirmed.
 */
package com.solbevel.pajx_hb_android.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.notice.TeacherListAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_hb_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherListFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String ARG_CLS_ID = "PARAM_CLS_ID";
    private static final String ARG_IS_SEND_SMS = "PARAM_IS_SEND_SMS";
    private GradeClassBean gradeClass;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private boolean isSendSms;

    private OnFragmentInteractionListener listener;
    private TeacherListAdapter adapter;
    private List<TeacherDetailBean> teachers=new ArrayList<>();
    /**
     * Ticked teachers, shared with the adapter so it can draw the checks; entries are matched by
     * tjr_id when removed.
     */
    private List<TeacherDetailBean> selectedTeachers=new ArrayList<>();

    private List<GradeClassBean> classList=new ArrayList<>();
    private List<GradeClassBean> selectedClassList=new ArrayList<>();

    /**
     * Swaps the lists by reference; call it before initView so that the adapter and the check
     * listener work on the same selectedTeachers list.
     */
    public void setSelectionData(List<GradeClassBean> classList,List<GradeClassBean> selectedClassList,List<TeacherDetailBean> selectedTeachers){
        this.classList=classList;
        this.selectedClassList=selectedClassList;
        this.selectedTeachers= selectedTeachers;
    }



    /**
     * Sends cls_id as the only parameter; the reply arrives in onRequestSuccess under the
     * NOTICE_TEACHER tag.
     */
    private void loadTeachers() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", gradeClass.getCls_id());
        presenter.requestData("api/app/teacher/tea/assign/info", params, "NOTICE_TEACHER", "正在加载");
    }

    public static TeacherListFragment newInstance(GradeClassBean gradeClass) {
        TeacherListFragment fragment = new TeacherListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CLS_ID, gradeClass);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands back only the current selection; the toolbar button is the path that also sends the
     * class lists.
     */
    @Override
    protected void handleBack() {
        listener.onTeachersSelected(selectedTeachers);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void loadArguments() {
        super.loadArguments();
        if (getArguments() != null) {
            gradeClass = getArguments().getParcelable(ARG_CLS_ID);
            isSendSms = getArguments().getBoolean(ARG_IS_SEND_SMS);
        }
    }

    /**
     * Skips replies that arrive once the fragment is no longer added. The body must be a bare JSON
     * array of teachers; a null result changes nothing, and a parse error is only logged. No reset
     * or empty state is shown here.
     */
    @Override
    public void onRequestSuccess(String responseContent, String successMessage, int resultCode, String tag) {
        super.onRequestSuccess(responseContent, successMessage, resultCode, tag);
        if (!isAdded()) return;
        Gson gson = new Gson();
        try {
            List<TeacherDetailBean> list = gson.fromJson(responseContent, new TypeToken<List<TeacherDetailBean>>() {
            }.getType());
            if (list != null) {
                teachers.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null; // 清理引用
    }

    /**
     * Builds the list inline and reuses the student item layout. Unticking removes the first
     * selected teacher with the same tjr_id and stops at once, since going on after remove would
     * skip the shifted element. Ticking is refused, with no icon change, unless app_status_flag
     * equals "1"; e.g. a teacher whose flag is "0" stays unticked however often it is tapped.
     * loadTeachers runs last, so the adapter exists before any reply.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarTitle("选择发送范围");
        setRightText("确定").setOnClickListener(v -> {
            if (listener != null) {
                listener.onTeacherSelectionConfirmed(classList,selectedClassList,selectedTeachers);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter=new TeacherListAdapter(context,R.layout.notice_student_item,teachers,selectedTeachers);
        rvList.setAdapter(adapter);
        adapter.setOnCheckListener((ivCheck,isChecked,teacherDetailBean)->{
            if(isChecked){
                for (int i=0;i<selectedTeachers.size();i++){
                    if(TextUtils.equals(teacherDetailBean.getTjr_id(),selectedTeachers.get(i).getTjr_id())){
                        selectedTeachers.remove(i);
                        ivCheck.setImageResource(R.drawable.notice_check);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }else {
                if (!TextUtils.equals(teacherDetailBean.getApp_status_flag(), "1")) {
                    return;
                }
                ivCheck.setImageResource(R.drawable.notice_check_select);
                selectedTeachers.add(teacherDetailBean);
                adapter.notifyDataSetChanged();
            }
        });
        loadTeachers();
    }

    @Override
    protected int getLayoutId() {
        // Same layout as the student list; only rv_list is bound from it.
        return R.layout.fragment_class_list;
    }

    /**
     * onTeachersSelected is called on back, and onTeacherSelectionConfirmed is called from the
     * toolbar button.
     */
    public interface OnFragmentInteractionListener {
        void onTeachersSelected(List<TeacherDetailBean> teacherDetailBeans);
        void onTeacherSelectionConfirmed(List<GradeClassBean> classList,List<GradeClassBean> selectedClassList, List<TeacherDetailBean> selectedTeachers);

    }

}
