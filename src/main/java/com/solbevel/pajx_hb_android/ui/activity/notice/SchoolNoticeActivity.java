/*
 * Lists school notices through a SchoolNoticeFragment built with 1, with the toolbar titled from
 * the TITLE extra. Managers and teachers also get the edit button and a toolbar image that opens
 * MineNoticeActivity; the button leads to the manager or the teacher publish screen.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;
import com.solbevel.pajx_hb_android.ui.fragment.notice.SchoolNoticeFragment;

public class SchoolNoticeActivity extends BaseActivity {

    @BindView(R.id.fab_edit)
    FloatingActionButton fabEdit;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_notice;
    }

    @Override
    protected void readIntentExtras() {
        title = getIntent().getStringExtra("TITLE");
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        setToolbarTitle(title);

        SchoolNoticeFragment fragment = SchoolNoticeFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();

        // Other users get neither the right image nor a visibility change for the button here.
        if (isManager() || isTeacher()) {
            fabEdit.setVisibility(View.VISIBLE);

            setRightImage(R.mipmap.notice_mine).setOnClickListener(view -> {
                startActivity(new Intent(context, MineNoticeActivity.class));
            });
        }
    }

    @OnClick(R.id.fab_edit)
    public void onViewClicked() {
        Intent intent;
        // A user who is both manager and teacher takes this manager branch.
        if(isManager()){
            intent = new Intent(context, NewPublishNoticeActivity.class);//园长和管理员
        }else{
            intent = new Intent(context, TeacherPublishNoticeActivity.class);//老师
        }
        // Keyed title in lower case, which both publish activities read, unlike the TITLE key this
        // activity reads.
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
