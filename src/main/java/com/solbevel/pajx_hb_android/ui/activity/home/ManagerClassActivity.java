/*
 * Shows a school's grades and their classes in two lists. Once a class is picked, it opens the
 * screen named by the FLAG extra and passes the chosen ids and names. initViews sets up both
 * adapters over the shared grades and classes lists, then asks the presenter for the grade and
 * class tree. onRequestSuccess parses that tree into grades and shows grade 0's classes. A grade
 * tap swaps the class list, and a class tap builds the intent that jumpToTarget starts. graId and
 * graName track the grade whose classes are on show.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.manager.ClassAdapter;
import com.solbevel.pajx_hb_android.adapter.manager.GradeAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.notice.ClassBean;
import com.solbevel.pajx_hb_android.bean.notice.GradeBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.FamilyPhoneActivity;
import com.solbevel.pajx_hb_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_hb_android.ui.activity.leave.LeaveActivity;
import com.solbevel.pajx_hb_android.ui.activity.mineclass.MineClassActivity;
import com.solbevel.pajx_hb_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_hb_android.ui.view.decoration.LinearItemDecoration;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ManagerClassActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.rv_grade)
    RecyclerView rvGrade;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    private GradeAdapter gradeAdapter;
    private ClassAdapter classAdapter;
    private String graName, clsName;
    private String graId, clsId;
    /**
     * Read from the FLAG extra in readIntentExtras; jumpToTarget turns it into the screen to open.
     */
    private String flag;

    /**
     * Both lists back the adapters, so they are changed in place and then notifyDataSetChanged is
     * called, rather than being replaced.
     */
    private List<ClassBean> classes = new ArrayList<>();
    private List<GradeBean> grades = new ArrayList<>();
    @BindView(R.id.ll_grade_class)
    LinearLayout llGradeClass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_class;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        flag = intent.getStringExtra("FLAG");
    }

    @Override
    protected void initViews() {
        setToolbarTitle("班级选择");
        initStatusLayout(llGradeClass);

        initRecyclerViews();
        loadGradeClass();
    }

    private void initRecyclerViews() {
        rvGrade.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        //画一条灰色线
        rvGrade.addItemDecoration(new LinearItemDecoration(context, getResources().getColor(R.color.bg_line), 1.0F, 0, 4));
        rvClass.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        gradeAdapter = new GradeAdapter(context, R.layout.grade_item, grades);
        classAdapter = new ClassAdapter(context, R.layout.class_item, classes);
        // The first grade is marked selected before any data arrives. This matches onRequestSuccess, which fills
        // classes from grades.get(0).
        gradeAdapter.setSelectedPosition(0);
        rvGrade.setAdapter(gradeAdapter);
        rvClass.setAdapter(classAdapter);
        gradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                gradeAdapter.setSelectedPosition(position);
                // The old class selection does not apply to the new grade's list, so it is cleared
                // with -1.
                classAdapter.setSelectedPosition(-1);
                gradeAdapter.notifyDataSetChanged();
                // classes is emptied and refilled from the tapped grade's cls_list; for example,
                // tapping the third grade leaves only that grade's classes in the list.
                classes.clear();
                classes.addAll(grades.get(position).getCls_list());
                classAdapter.notifyDataSetChanged();
                graName = grades.get(position).getGra_name();
                graId = grades.get(position).getGra_id();
                // The class list scrolls back to its top, so a long earlier list does not leave
                // the new one partway down.
                rvClass.scrollToPosition(0);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                classAdapter.setSelectedPosition(position);
                classAdapter.notifyDataSetChanged();
                // The class id and name come from this tap. graId and graName come from the grade
                // tapped last, or from grade 0 after loading.
                clsId = classes.get(position).getCls_id();
                clsName = classes.get(position).getCls_name();
                // A fresh intent carries the four extras, and jumpToTarget sets the activity class
                // to start.
                Intent intent = new Intent();
                intent.putExtra("cls_id", clsId);
                intent.putExtra("gra_id", graId);
                intent.putExtra("cls_name", clsName);
                intent.putExtra("gra_name", graName);
                jumpToTarget(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadGradeClass() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The map is empty, so the request sends no parameters; the tag SCHOOL_GRADE_CLASS names
        // it.
        presenter.requestData("api/app/grade/cascade", map, "SCHOOL_GRADE_CLASS", "正在加载");
    }

    private void jumpToTarget(Intent intent) {
        // The flag is mapped to an index first, and the index to an activity class; for example,
        // SCORE gives 2, which starts ScoreActivity. Any other flag keeps index -1 and sets no
        // class on the intent.
        int index = -1;
        switch (flag) {
            case "HOMEWORK":
                index = 0;
                break;
            case "MINE_CLASS":
                index = 1;
                break;
            case "SCORE":
                index = 2;
                break;
            case "FAMILY_PHONE":
                index = 3;
                break;
            case "LEAVE":
                index = 4;
                break;
            default:

                break;
        }
        switch (index) {
            case 0:
                intent.setClass(context, HomeWorkActivity.class);
                break;
            case 1:
                intent.setClass(context, MineClassActivity.class);
                break;
            case 2:
                intent.setClass(context, ScoreActivity.class);
                break;
            case 3:
                intent.setClass(context, FamilyPhoneActivity.class);
                break;
            case 4:
                intent.setClass(context, LeaveActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onRequestSuccess(String result, String message, int code, String tag) {
        super.onRequestSuccess(result, message, code, tag);
        // The status layout is reset before the data is checked, so showEmpty below is the only
        // state shown when the list is empty.
        statusLayoutManager.reset();
        // The result string is parsed as a JSON array of GradeBean; the TypeToken keeps the
        // element type that a plain List.class would lose.
        List<GradeBean> list = new Gson().fromJson(result, new TypeToken<List<GradeBean>>() {
        }.getType());
        // A null or empty parse leaves grades and classes as they were and shows the empty state
        // with message.
        if (grades != null && list != null && !list.isEmpty()) {
            grades.clear();
            grades.addAll(list);
            // Grade 0 is treated as selected, matching gradeAdapter.setSelectedPosition(0) in initRecyclerViews.
            graName = grades.get(0).getGra_name();
            graId = grades.get(0).getGra_id();
            classes.addAll(grades.get(0).getCls_list());
            gradeAdapter.notifyDataSetChanged();
            classAdapter.notifyDataSetChanged();
        } else {
            statusLayoutManager.showEmpty(message);
        }

    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }
}
