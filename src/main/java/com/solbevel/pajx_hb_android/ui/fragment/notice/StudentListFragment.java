/*
 * Lets the user pick individual students of one class as notice recipients. loadArguments reads
 * the class from the Parcelable argument and keeps its grade and class ids. initView builds the
 * list and then calls loadStudents, and onRequestSuccess appends the parsed reply to the students
 * list the adapter shares. Taps edit selectedStudents, which setSelectionData can swap for a list
 * the host owns, so the edits land in the caller's list. The host activity must implement
 * OnFragmentInteractionListener: back reports the picks through onStudentsSelected, and the
 * toolbar button reports them with the class lists through onStudentSelectionConfirmed.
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
import com.solbevel.pajx_hb_android.adapter.notice.StudentListAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_hb_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.view.decoration.LinearItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StudentListFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    /**
     * Key for the whole Parcelable GradeClassBean, not just a class id string; newInstance writes
     * it and loadArguments reads it.
     */
    private static final String ARG_CLS_ID = "PARAM_CLS_ID";

    private GradeClassBean gradeClass;

    @BindView(R.id.rv_list)
    RecyclerView rvList;



    private OnFragmentInteractionListener listener;
    private StudentListAdapter adapter;
    /**
     * Handed to the adapter by reference, so rows appended in onRequestSuccess appear after
     * notifyDataSetChanged; each successful reply appends to what is already there.
     */
    private List<StudentDetailBean> students=new ArrayList<>();
    /**
     * Ticked students, shared with the adapter so it can draw the checked state.
     */
    private List<StudentDetailBean> selectedStudents=new ArrayList<>();
    /**
     * Copied from the argument class and stamped onto every student added to the selection.
     */
    private String graId;
    private String clsId;


    /**
     * Held only to be handed back in onStudentSelectionConfirmed; nothing here reads them.
     */
    private List<GradeClassBean> classList=new ArrayList<>();
    private List<GradeClassBean> selectedClassList=new ArrayList<>();




    /**
     * Replaces the lists by reference, not by copy. Call it before initView: the adapter keeps
     * whichever selectedStudents list exists when it is built, while the check listener reads the
     * field at tap time.
     */
    public void setSelectionData(List<GradeClassBean> classList,List<GradeClassBean> selectedClassList,List<StudentDetailBean> selectedStudents){
        this.classList=classList;
        this.selectedClassList=selectedClassList;
        this.selectedStudents= selectedStudents;
    }


    /**
     * An unticked tap stamps graId and clsId onto the student and appends it. A ticked tap removes
     * the first entry with the same stu_id; matching by id rather than by object identity means an
     * equal but distinct instance is still found. Both branches set the icon directly and then
     * refresh the whole adapter.
     */
    private void setupRecyclerView() {
        rvList.setLayoutManager(new LinearLayoutManager(context));
        int color = getResources().getColor(R.color.windowBackground);
        rvList.addItemDecoration(new LinearItemDecoration(context, color, 1.0F, 0, 3));
        adapter=new StudentListAdapter(context,R.layout.notice_student_item,students,selectedStudents);
        rvList.setAdapter(adapter);
        // isChecked is the item's state before the tap: true removes the student, false adds it.
        adapter.setOnCheckListener((view,isChecked,studentDetailBean)->{
            if(isChecked){
                for (int i=0;i<selectedStudents.size();i++){
                    if(TextUtils.equals(studentDetailBean.getStu_id(),selectedStudents.get(i).getStu_id())){
                        // Removing inside the index loop is only sound because break follows at
                        // once; going on would skip the element that shifted into index i.
                        selectedStudents.remove(i);
                        view.setImageResource(R.drawable.notice_check);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }else {
                view.setImageResource(R.drawable.notice_check_select);
                studentDetailBean.setGra_id(graId);
                studentDetailBean.setCls_id(clsId);
                selectedStudents.add(studentDetailBean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends cls_id as the only parameter; the reply comes back under the NOTICE_STUDENT tag
     * through onRequestSuccess or onRequestError.
     */
    private void loadStudents() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", gradeClass.getCls_id());
        presenter.requestData("api/app/student/stu/assign/info", params, "NOTICE_STUDENT", "正在加载");
    }

    public static StudentListFragment newInstance(GradeClassBean gradeClass) {
        StudentListFragment fragment = new StudentListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CLS_ID, gradeClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleBack() {
        listener.onStudentsSelected(selectedStudents);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Result code 300 leaves the list in place; any other code swaps in the status layout's error
     * view with the message.
     */
    @Override
    public void onRequestError(String message, int resultCode, String tag) {
        super.onRequestError(message, resultCode, tag);
        if (resultCode != 300) {
            statusLayoutManager.showError(message);
        }
    }

    /**
     * With no arguments gradeClass stays null, and loadStudents dereferences it, so the fragment
     * must be created through newInstance.
     */
    @Override
    protected void loadArguments() {
        super.loadArguments();
        if (getArguments() != null) {
            gradeClass = getArguments().getParcelable(ARG_CLS_ID);
            graId = gradeClass.getGra_id();
            clsId = gradeClass.getCls_id();
        }
    }

    /**
     * The isAdded guard stops a reply that arrives after the fragment left its host from touching
     * views. The body must be a bare JSON array; a null parse changes nothing, and a parse failure
     * is only logged. The status layout is reset before rows are added, and the empty view shows
     * when the total is still zero, e.g. a reply of [] on the first load.
     */
    @Override
    public void onRequestSuccess(String responseContent, String successMessage, int resultCode, String tag) {
        super.onRequestSuccess(responseContent, successMessage, resultCode, tag);
        if (!isAdded()) return;
        Gson gson = new Gson();
        try {
            List<StudentDetailBean> list = gson.fromJson(responseContent, new TypeToken<List<StudentDetailBean>>() {
            }.getType());
            if (list != null) {
                statusLayoutManager.reset();
                students.addAll(list);
                if (students.size() == 0) {
                    statusLayoutManager.showEmpty("没有数据");
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fails at attach time when the host cannot take the results, so the callbacks below can rely
     * on a listener while the fragment is attached.
     */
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
     * initStatusLayout must wrap rvList before loadStudents runs, so that the empty or error state
     * has somewhere to show. The confirm click checks listener because onDetach sets it to null.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarTitle("选择发送范围");
        initStatusLayout(rvList);
        setRightText("确定").setOnClickListener(v -> {
            if (listener != null) {
                listener.onStudentSelectionConfirmed(classList,selectedClassList,selectedStudents);
            }
        });
        setupRecyclerView();
        loadStudents();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the class-list layout; only rv_list from it is bound.
        return R.layout.fragment_class_list;
    }


    /**
     * onStudentsSelected fires on back, and onStudentSelectionConfirmed fires on the toolbar
     * button with the class lists passed through unchanged.
     */
    public interface OnFragmentInteractionListener {
        void onStudentsSelected(List<StudentDetailBean> studentDetailBeans);
        void onStudentSelectionConfirmed(List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudents);
    }


}
