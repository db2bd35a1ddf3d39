/*
 * Composes a notice for one class and sends it to the save endpoint. The content box, the optional
 * SMS box and a scope choice feed submitNotice. Unless partial scope is on, the request names the
 * whole class; tapping tv_other turns partial scope on, and that needs students supplied by the
 * host through setSelectedStudents. The host activity implements OnTeacherNextListener and hears
 * when specific recipients are wanted and when the notice is saved. The publish button is disabled
 * while a request runs and is re-enabled from each of the three result callbacks.
 */
package com.solbevel.pajx_hb_android.ui.fragment.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.AppFunctionBean;
import com.solbevel.pajx_hb_android.bean.notice.PublishBean;
import com.solbevel.pajx_hb_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherPublishFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_GRA_ID = "gra_id";
    private static final String ARG_CLS_ID = "cls_id";

    private String title;
    private String graId;
    private String clsId;
    /**
     * The toolbar's right-hand text view returned by setRightText in initView; its listeners are
     * set only after that.
     */
    private TextView publishButton;
    @BindView(R.id.et_publish_content)
    EditText etPublishContent;
    @BindView(R.id.cb_sms)
    CheckBox cbSms;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_other)
    TextView tvOther;

    /**
     * Supplied by the host and read only at send time; it may stay null, which the publish check
     * treats as no selection.
     */
    private List<StudentDetailBean> selectedStudents;
    private OnTeacherNextListener listener;
    /**
     * Becomes true when tv_other is tapped and false again once cbAll is checked; it decides
     * whether submitNotice sends student entries or a single class entry.
     */
    private boolean isPartialScope = false;

    /**
     * Request payload, cleared and rebuilt on every send, then serialized into the list parameter.
     */
    private List<PublishBean> publishBeans=new ArrayList<>();


    /**
     * Checking cbAll while partial scope is on turns partial scope off and restores the unchecked
     * icon; unchecking cbAll alone does not turn it on. Publishing needs non-blank trimmed
     * content, e.g. "   " is rejected, and in partial scope it also needs at least one selected
     * student.
     */
    private void bindListeners() {
        // 全部班级选择监听
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && isPartialScope) {
                isPartialScope = false;
                showUncheckedIcon();
            }
        });

        // 发布按钮监听
        publishButton.setOnClickListener(v -> {
            String content = etPublishContent.getText().toString().trim();
            if (content.length() < 1) {
                UIUtil.showToast("内容不能为空");
                return;
            }
            if (isPartialScope && (selectedStudents == null || selectedStudents.size() == 0)) {
                UIUtil.showToast("请选择发送范围");
                return;
            }
            submitNotice(content);
        });
    }

    /**
     * Parses the cached function list from preferences as a JSON array and returns true on the
     * first entry whose af_code is F17; a null parse result gives false.
     */
    private boolean hasSmsFunction() {
        String json = SharePreferencesUtil.getInstance().getString("APP_INTERNET_FUNCTION");
        Gson gson = new Gson();
        List<AppFunctionBean> list = gson.fromJson(json, new TypeToken<List<AppFunctionBean>>() {}.getType());
        if (list != null) {
            for (AppFunctionBean bean : list) {
                if (TextUtils.equals(bean.getAf_code(), "F17")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static TeacherPublishFragment newInstance(String title, String graId, String clsId) {
        TeacherPublishFragment fragment = new TeacherPublishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_GRA_ID, graId);
        args.putString(ARG_CLS_ID, clsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the scope payload first, then the form: sms_flag is "1" only when cbSms is checked,
     * and view_flag is always "4". In partial scope with students A and B of class C, list holds
     * one PublishBean for graId with entries (C, A) and (C, B); otherwise it holds one entry
     * (clsId, "").
     */
    private void submitNotice(String content) {
        // 重新发送时不重复累积上一次的发送范围
        publishBeans.clear();
        if(isPartialScope){
            addStudentPublishBean();
        }else {
            addClassPublishBean();
        }
        Gson gson=new Gson();
         String list = gson.toJson(publishBeans);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_content", content);
        params.put("sms_flag", cbSms.isChecked() ? "1" : "0");
        params.put("view_flag", "4");
        params.put("list", list);
        // Blocks duplicate sends until onRequestSuccess, onRequestError or onLoadError re-enables it.
        publishButton.setEnabled(false);
        presenter.requestData("api/app/notice/new/save/cls", params, "NEW_PUBLISH_NOTICE", "正在发送");
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum size before it goes on tv_other's right side.
     */
    private void showCheckedIcon() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.notice_check_select);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        tvOther.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Same steps as showCheckedIcon, with the unchecked drawable.
     */
    private void showUncheckedIcon() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.notice_check);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        tvOther.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Whole-class scope: one PublishBean for graId that holds a single entry with clsId and an
     * empty student id.
     */
    private void addClassPublishBean() {
        PublishBean.ClsDataBean data = new PublishBean.ClsDataBean(clsId, "");
        List<PublishBean.ClsDataBean> datas = new ArrayList<>();
        datas.add(data);
        PublishBean bean=new PublishBean(graId,datas);
        publishBeans.add(bean);
    }

    /**
     * Student scope: one PublishBean for this fragment's graId, with one entry per student
     * carrying that student's own cls_id. A null list adds nothing; the publish check already
     * blocks that case in partial scope.
     */
    private void addStudentPublishBean() {
        if (selectedStudents != null) {
            List<PublishBean.ClsDataBean> datas = new ArrayList<>();
            for (StudentDetailBean studentDetailBean : selectedStudents) {
                datas.add(new PublishBean.ClsDataBean(studentDetailBean.getCls_id(), studentDetailBean.getStu_id()));
            }
            PublishBean bean=new PublishBean(graId,datas);
            publishBeans.add(bean);
        }
    }

    /**
     * Back closes the whole host activity instead of returning to an earlier screen.
     */
    @Override
    protected void handleBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        publishButton.setEnabled(true);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onRequestError(String message, int resultCode, String tag) {
        super.onRequestError(message, resultCode, tag);
        publishButton.setEnabled(true);
    }

    public void setSelectedStudents(List<StudentDetailBean> selectedStudents) {
        this.selectedStudents = selectedStudents;
    }

    /**
     * Reads the arguments without a null check, so the fragment must be created through
     * newInstance.
     */
    @Override
    protected void loadArguments() {
        super.loadArguments();
        title = getArguments().getString(ARG_TITLE);
        graId = getArguments().getString(ARG_GRA_ID);
        clsId = getArguments().getString(ARG_CLS_ID);
    }

    /**
     * The button is re-enabled before the isAdded guard, so it is restored even when the toast and
     * the host callback are skipped.
     */
    @Override
    public void onRequestSuccess(String responseContent, String successMessage, int resultCode, String tag) {
        super.onRequestSuccess(responseContent, successMessage, resultCode, tag);
        publishButton.setEnabled(true);
        if (!isAdded()) return;
        UIUtil.showToast(successMessage);
        if (listener != null) {
            listener.onNoticePublished();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnTeacherNextListener) {
            listener = (OnTeacherNextListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnTeacherNextListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Unchecks cbAll first; its listener then sees isChecked false and does nothing. The handler
     * then turns partial scope on, shows the checked icon and asks the host for student picking.
     * Repeated taps keep this state and ask the host again.
     */
    @OnClick(R.id.tv_other)
    public void onViewClicked() {
        if (cbAll.isChecked()) {
            cbAll.setChecked(false);
        }
        isPartialScope = true;
        showCheckedIcon();
        if (listener != null) {
            listener.onSpecificScopeSelected();
        }
    }

    /**
     * publishButton must be assigned before bindListeners sets its click listener. cbSms is only
     * ever made visible here, so its starting visibility comes from the layout.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarTitle(title);
        publishButton = setRightText("发布");
        if (hasSmsFunction()) {
            cbSms.setVisibility(View.VISIBLE);
        }
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_publish;
    }

    /**
     * onSpecificScopeSelected fires when tv_other is tapped, and onNoticePublished fires after a
     * successful save.
     */
    public interface OnTeacherNextListener {
        void onSpecificScopeSelected();
        void onNoticePublished();
    }
}
