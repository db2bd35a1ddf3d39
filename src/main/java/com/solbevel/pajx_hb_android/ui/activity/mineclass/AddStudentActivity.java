/*
 * Collects a new student's name, sex, boarding status, grade, class and up to three parent
 * contacts, checks them, and posts them to api/app/student/save through the presenter. On start it
 * requests the school's grades. The grade reply fills the grade spinner and requests the classes
 * of the first grade, and picking another grade requests that grade's classes. All three requests
 * come back through onRequestSuccess, which tells the replies apart by the tag string given to
 * requestData. Contact blocks are added and removed from the end, and contactCount decides how
 * many of them the save handler reads and joins into comma-separated parameters.
 */
package com.solbevel.pajx_hb_android.ui.activity.mineclass;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.GradeBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.CommonUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加班级学生信息
 */

public class AddStudentActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    private TextView tvSave;
    private LinearLayout contactLayout1, contactLayout2, contactLayout3;//联系人布局
    private TextView contactTitle1, contactTitle2, contactTitle3;//联系人标题
    private TextView deleteContact1, deleteContact2, deleteContact3;//删除按钮
    private EditText etParentName1, etParentName2, etParentName3;//家长姓名
    private EditText etPhone1, etPhone2, etPhone3;//家长手机号
    private EditText etVerifyCode1, etVerifyCode2, etVerifyCode3;//家长验证码
    private Spinner spRelation1, spRelation2, spRelation3;//联系人与学生关系
    /**
     * Number of contact blocks added, 0 to 3. onViewClicked shows a delete button only on the
     * newest block, so blocks 1 to contactCount are the visible ones, and the save handler reads
     * exactly those.
     */
    private int contactCount = 0;//联系人个数

    private String relation1, relation2, relation3;//联系人关系
    private String phone1, phone2, phone3;//联系人手机号
    private String verifyCode1, verifyCode2, verifyCode3;//验证码

    /**
     * The save handler sends the selected index rather than the text, so these three items go out
     * as "0", "1" and "2".
     */
    private String[] sexItems = new String[]{"未知", "男", "女"};
    /**
     * Also sent by index: the first, second and third items become "0", "1" and "2" in stay_flag.
     */
    private String[] statusItems = new String[]{"未知", "住校", "走读"};

    private String className;//班级名称
    private String gradeName;//学级名称
    private String classId;//班级id
    private String gradeId;//学级id
    private String schoolId;//学校id

    private String studentName;//姓名
    private String studentSex;//性别
    private String stayStatus;//状态 是否住校

    /**
     * Built by the save handler in block order, for example "A,B" for two contacts; it stays empty
     * when there are no contacts.
     */
    private String phoneJoined = "";//联系人手机号 逗号分隔
    /**
     * A blank optional name still takes its slot, so a blank first name and a second name "B" give
     * ",B", keeping positions aligned with the phones.
     */
    private String parentNameJoined = "";//联系人姓名对应 预期格式小明爸,小明妈,...
    private String relationJoined = "";//联系人关系 逗号分隔
    private String verifyCodeJoined = "";//验证码 逗号分隔


    @BindView(R.id.et_class)
    EditText etClass;
    @BindView(R.id.et_grade)
    EditText etGrade;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.sp_stu_sex)
    Spinner spStuSex;
    @BindView(R.id.sp_stu_status)
    Spinner spStuStatus;
    @BindView(R.id.sp_stu_grade)
    Spinner spStuGrade;
    @BindView(R.id.sp_stu_class)
    Spinner spStuClass;
    /**
     * gradeList and classList stay null until the first grade or class reply arrives; each reply
     * replaces its list with a new one.
     */
    private List<GradeBean> gradeList;
    private List<GradeBean> classList;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_student;
    }

    @Override
    protected void initData() {
        super.initData();
        // initBase needs the user's school id and sends the grade request before the intent extras
        // below are read.
        initBase();
        // These intent values are only a starting point: the grade and class replies later reset
        // gradeId and classId to the first entry of each list.
        classId = getIntent().getStringExtra("cls_id");
        gradeId = getIntent().getStringExtra("gra_id");
        className = getIntent().getStringExtra("cls_name");
        gradeName = getIntent().getStringExtra("gra_name");
    }

    @Override
    protected void initViews() {
        setToolbarTitle("添加学生");
        tvSave = setRightText("保存");
        etGrade.setText(gradeName);
        etClass.setText(className);
        // initContactViews must run before initSpinners, because it is the only place spRelation1
        // to spRelation3 are looked up, and initSpinners sets adapters on them.
        initContactViews();
        initSpinners();
        // Needs tvSave, which setRightText returned just above.
        setupSubmitListener();
    }

    private String[] gradeNames;//学级数组
    private String[] classNames;//班级数组


    /**
     * 构建学级数组
     */
    private void buildGradeNames() {
        // A null list yields an empty array, so an adapter built from gradeNames never gets null.
        if (gradeList != null) {
            gradeNames = new String[gradeList.size()];
            for (int i = 0; i < gradeList.size(); i++) {
                gradeNames[i] = gradeList.get(i).getShow_name();
            }
        } else {
            gradeNames = new String[]{};
        }
    }

    /**
     * 构建班级数组
     */
    private void buildClassNames() {
        // Same rule as buildGradeNames; the order of classNames matches classList, which the class
        // spinner listener relies on when it maps a position back to an id.
        if (classList != null) {
            classNames = new String[classList.size()];
            for (int i = 0; i < classList.size(); i++) {
                classNames[i] = classList.get(i).getShow_name();
            }
        } else {
            classNames = new String[]{};
        }
    }

    /**
     * 初始化Spinner
     */
    private void initSpinners() {
        //学级
        buildGradeNames();
        // If the replies have not arrived yet, both arrays are empty here; the real adapters are
        // set in onRequestSuccess.
        buildClassNames();
        //sp性别
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_add_stu_item, sexItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuSex.setAdapter(adapter);

        //sp是否住校
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, R.layout.spinner_add_stu_item, statusItems);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuStatus.setAdapter(statusAdapter);

        // sp 亲属与学生关系
        ArrayAdapter<CharSequence> adapterRelation = ArrayAdapter.createFromResource(this, R.array.family_relation, R.layout.spinner_add_stu_item);
        adapterRelation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRelation1.setAdapter(adapterRelation);
        spRelation2.setAdapter(adapterRelation);
        spRelation3.setAdapter(adapterRelation);

        // The initial picks are positions 0, 1 and 10 of the family_relation array, so that array
        // needs at least 11 items.
        spRelation1.setSelection(0);
        spRelation2.setSelection(1);
        spRelation3.setSelection(10);

        spStuGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The tag holds the last grade position whose classes were requested. The grade
                // reply sets it to 0 after requesting the first grade's classes, so the report for
                // position 0 does not request them again. Choosing position 2 stores 2, sets
                // gradeId to the third grade's id, and requests that grade's classes.
                if (Integer.parseInt(spStuGrade.getTag().toString()) != i) {//内容改变了才加载班级
                    spStuGrade.setTag(i);
                    // Old classes are dropped before the new request so the class listener no
                    // longer maps positions to the previous grade.
                    if (classList.size() > 0) {
                        classList.clear();
                    }
                    gradeId = gradeList.get(i).getId();
                    loadClasses(gradeId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spStuClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the selected position straight into classList, so classList must be in the
                // same order as the adapter's names.
                classId = classList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Each relation spinner records its own selected position in its tag; the saved relation
        // text is read with getSelectedItem instead.
        spRelation1.setOnItemSelectedListener(new MyOnItemSelectedListener(spRelation1));
        spRelation2.setOnItemSelectedListener(new MyOnItemSelectedListener(spRelation2));
        spRelation3.setOnItemSelectedListener(new MyOnItemSelectedListener(spRelation3));

    }

    /**
     * 获取班级列表
     *
     * @param gradeId
     */
    private void loadClasses(String gradeId) {
        // No request is sent when isAnyEmpty reports the grade id empty, so a grade without an id
        // leaves the class list as it is.
        if (isAnyEmpty(gradeId))
            return;
        LinkedHashMap<String, String> parameter = new LinkedHashMap<>();
        parameter.put("gra_id", gradeId);
        // The tag "CLASS_MANAGER" routes the reply to the class branch of onRequestSuccess.
        presenter.requestData("", parameter, "CLASS_MANAGER", "");
    }

    /**
     * 获取学级列表
     */
    private void loadGrades() {
        LinkedHashMap<String, String> parameter = new LinkedHashMap<>();
        // schoolId must already be set, which initBase does before calling this.
        parameter.put("scl_id", schoolId);
        // The tag "GRADE_MANAGER" routes the reply to the grade branch of onRequestSuccess.
        presenter.requestData("", parameter, "GRADE_MANAGER", "");
    }

    private void initBase() {
        // The school id must be read before loadGrades, which sends it as scl_id.
        schoolId = getUserRole().getScl_id();
        loadGrades();
    }

    /**
     * 初始化
     */
    private void initContactViews() {
        // All three included blocks use the same inner view ids, so each child is looked up inside
        // its own block, not on the activity.
        contactLayout1 = findViewById(R.id.include_contacts);
        contactLayout2 = findViewById(R.id.include_contacts2);
        contactLayout3 = findViewById(R.id.include_contacts3);

        //第一联系人
        contactTitle1 = contactLayout1.findViewById(R.id.tv_contact_title);
        deleteContact1 = contactLayout1.findViewById(R.id.tv_delete);
        etParentName1 = contactLayout1.findViewById(R.id.et_parent_name);
        spRelation1 = contactLayout1.findViewById(R.id.sp_stu_rel);
        etPhone1 = contactLayout1.findViewById(R.id.et_phone);
        etVerifyCode1 = contactLayout1.findViewById(R.id.et_verify_code);
        // The parent name is optional; an empty name is still sent as an empty slot in fam_name.
        etParentName1.setHint("选填");
        deleteContact1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the block and lowering the count together keeps contactCount equal to the
                // number of visible blocks.
                contactLayout1.setVisibility(View.GONE);
                contactCount--;
            }
        });
        //第二联系人
        contactTitle2 = contactLayout2.findViewById(R.id.tv_contact_title);
        deleteContact2 = contactLayout2.findViewById(R.id.tv_delete);
        etParentName2 = contactLayout2.findViewById(R.id.et_parent_name);
        spRelation2 = contactLayout2.findViewById(R.id.sp_stu_rel);
        etPhone2 = contactLayout2.findViewById(R.id.et_phone);
        etVerifyCode2 = contactLayout2.findViewById(R.id.et_verify_code);
        etParentName2.setHint("选填");
        deleteContact2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactLayout2.setVisibility(View.GONE);
                // Removing the second block makes the first block the last one, so its delete
                // button is shown again.
                deleteContact1.setVisibility(View.VISIBLE);
                contactCount--;
            }
        });
        //第三联系人
        contactTitle3 = contactLayout3.findViewById(R.id.tv_contact_title);
        deleteContact3 = contactLayout3.findViewById(R.id.tv_delete);
        etParentName3 = contactLayout3.findViewById(R.id.et_parent_name);
        spRelation3 = contactLayout3.findViewById(R.id.sp_stu_rel);
        etPhone3 = contactLayout3.findViewById(R.id.et_phone);
        etVerifyCode3 = contactLayout3.findViewById(R.id.et_verify_code);
        etParentName3.setHint("选填");
        deleteContact3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactLayout3.setVisibility(View.GONE);
                // Removing the third block makes the second block the last one, so its delete
                // button is shown again.
                deleteContact2.setVisibility(View.VISIBLE);
                contactCount--;
            }
        });
    }

    /**
     * 提交点击事件
     */
    private void setupSubmitListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the spinner index as text, for example "1" for the second item.
                studentSex = spStuSex.getSelectedItemPosition() + "";
                stayStatus = spStuStatus.getSelectedItemPosition() + "";
                studentName = etName.getText().toString().trim();
                // An empty name puts the message in the hint and a toast, then stops without
                // sending anything.
                if (studentName.length() == 0) {
                    etName.requestFocus();
                    etName.setHint("姓名不能为空");
                    UIUtil.showToast("姓名不能为空");
                    return;
                }
                // The trimmed name must be 2 to 4 characters long, inclusive; a 5-character name
                // is rejected here before isValidName runs.
                if (studentName.length() < 2 || studentName.length() > 4) {
                    etName.requestFocus();
                    UIUtil.showToast("请输入全名");
                    return;
                }
                if (!CommonUtil.isValidName(studentName)) {
                    etName.requestFocus();
                    UIUtil.showToast("名字不符合规范");
                    return;
                }
                // Only the first contactCount blocks are read; if contactCount is outside 0 to 3,
                // no case matches and nothing is saved.
                switch (contactCount) {
                    case 0://没有联系人
                        // Clears joined values left from an earlier pass through this handler, so
                        // a save with no contacts sends four empty strings.
                        phoneJoined = parentNameJoined = relationJoined = verifyCodeJoined = "";
                        submitStudent();
                        return;
                    case 1://一个联系人
                        relation1 = (String) spRelation1.getSelectedItem();
                        parentName1Value = etParentName1.getText().toString().trim();
                        phone1 = etPhone1.getText().toString().trim();
                        verifyCode1 = etVerifyCode1.getText().toString().trim();

                        // The phone must pass isMobile. The verification code may be empty or
                        // exactly 6 characters long: "" and "123456" pass, "12345" fails.
                        if (!CommonUtil.isMobile(phone1)) {
                            etPhone1.requestFocus();
                            UIUtil.showToast("请输入正确的手机号码");
                            return;
                        }
                        if (verifyCode1.length() != 0 && verifyCode1.length() != 6) {
                            etVerifyCode1.requestFocus();
                            UIUtil.showToast("请输入6位验证码或不填");
                            return;
                        }
                        phoneJoined = phone1;
                        parentNameJoined = parentName1Value;
                        relationJoined = relation1;
                        verifyCodeJoined = verifyCode1;
                        submitStudent();
                        return;
                    case 2://两个联系人
                        relation1 = (String) spRelation1.getSelectedItem();
                        parentName1Value = etParentName1.getText().toString().trim();
                        phone1 = etPhone1.getText().toString().trim();
                        verifyCode1 = etVerifyCode1.getText().toString().trim();

                        relation2 = (String) spRelation2.getSelectedItem();
                        parentName2Value = etParentName2.getText().toString().trim();
                        phone2 = etPhone2.getText().toString().trim();
                        verifyCode2 = etVerifyCode2.getText().toString().trim();
                        // The checks run in block order and stop at the first failure, focusing
                        // that field. Nothing is sent until every check passes.
                        if (!CommonUtil.isMobile(phone1)) {
                            etPhone1.requestFocus();
                            UIUtil.showToast("请输入正确的手机号码");
                        } else if (verifyCode1.length() != 0 && verifyCode1.length() != 6) {
                            etVerifyCode1.requestFocus();
                            UIUtil.showToast("请输入6位验证码或不填");
                        } else if (!CommonUtil.isMobile(phone2)) {
                            etPhone2.requestFocus();
                            UIUtil.showToast("请输入正确的手机号码");
                        } else if (verifyCode2.length() != 0 && verifyCode2.length() != 6) {
                            etVerifyCode2.requestFocus();
                            UIUtil.showToast("请输入6位验证码或不填");
                        } else {
                            // Values are joined in block order, so the nth item of each joined
                            // string belongs to contact n.
                            phoneJoined = phone1 + "," + phone2;
                            parentNameJoined = parentName1Value + "," + parentName2Value;
                            relationJoined = relation1 + "," + relation2;
                            verifyCodeJoined = verifyCode1 + "," + verifyCode2;
                            submitStudent();
                        }
                        return;
                    case 3://三个联系人
                        relation1 = (String) spRelation1.getSelectedItem();
                        parentName1Value = etParentName1.getText().toString().trim();
                        phone1 = etPhone1.getText().toString().trim();
                        verifyCode1 = etVerifyCode1.getText().toString().trim();

                        relation2 = (String) spRelation2.getSelectedItem();
                        parentName2Value = etParentName2.getText().toString().trim();
                        phone2 = etPhone2.getText().toString().trim();
                        verifyCode2 = etVerifyCode2.getText().toString().trim();

                        relation3 = (String) spRelation3.getSelectedItem();
                        parentName3Value = etParentName3.getText().toString().trim();
                        phone3 = etPhone3.getText().toString().trim();
                        verifyCode3 = etVerifyCode3.getText().toString().trim();
                        // Same rules as with two contacts, extended to the third block; the first
                        // failing field in order gets focus.
                        if (!CommonUtil.isMobile(phone1)) {
                            etPhone1.requestFocus();
                            UIUtil.showToast("请输入正确的手机号码");
                        } else if (verifyCode1.length() != 0 && verifyCode1.length() != 6) {
                            etVerifyCode1.requestFocus();
                            UIUtil.showToast("请输入6位验证码或不填");
                        } else if (!CommonUtil.isMobile(phone2)) {
                            etPhone2.requestFocus();
                            UIUtil.showToast("请输入正确的手机号码");
                        } else if (verifyCode2.length() != 0 && verifyCode2.length() != 6) {
                            etVerifyCode2.requestFocus();
                            UIUtil.showToast("请输入6位验证码或不填");
                        } else if (!CommonUtil.isMobile(phone3)) {
                            etPhone3.requestFocus();
                            UIUtil.showToast("请输入正确的手机号码");
                        } else if (verifyCode3.length() != 0 && verifyCode3.length() != 6) {
                            etVerifyCode3.requestFocus();
                            UIUtil.showToast("请输入6位验证码或不填");
                        } else {
                            // A blank verification code still takes a slot, so "123456", "" and
                            // "654321" give "123456,,654321".
                            phoneJoined = phone1 + "," + phone2 + "," + phone3;
                            parentNameJoined = parentName1Value + "," + parentName2Value + "," + parentName3Value;
                            relationJoined = relation1 + "," + relation2 + "," + relation3;
                            verifyCodeJoined = verifyCode1 + "," + verifyCode2 + "," + verifyCode3;
                            submitStudent();
                        }
                        return;
                }
            }

        });
    }

    /**
     * These fields start as "" and are overwritten from the blocks each time the save handler
     * reads them.
     */
    private String parentName1Value = "";
    private String parentName2Value = "";
    private String parentName3Value = "";

    /**
     * Spinner listener that records the selected position in the tag of the spinner it was built
     * with.
     */
    class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        Spinner spinner;

        MyOnItemSelectedListener(Spinner sp) {
            spinner = sp;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            spinner.setTag(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * 提交
     */
    private void submitStudent() {
        // Nothing is sent if isAnyEmpty reports an empty name, sex or status.
        if (isAnyEmpty(studentName, studentSex, stayStatus))
            return;

        LinkedHashMap<String, String> parameter = new LinkedHashMap<>();
        // The grade and class ids sent are the latest ones set by the intent, a spinner pick, or a
        // grade or class reply.
        parameter.put("gra_id", gradeId);
        parameter.put("cls_id", classId);
        parameter.put("stu_name", studentName);
        parameter.put("stu_sex", studentSex);
        parameter.put("stay_flag", stayStatus);
        parameter.put("fam_phone", phoneJoined);
        parameter.put("fam_name", parentNameJoined);
        parameter.put("fam_relation", relationJoined);
        parameter.put("invite_code", verifyCodeJoined);
        // The tag "ADD_STU_INFO" routes the reply to the save branch of onRequestSuccess.
        presenter.requestData("api/app/student/save", parameter, "ADD_STU_INFO", "正在提交");
    }


    @Override
    public void onRequestSuccess(String response, String message, int status, String tag) {
        // A reply of "" or "[]" only shows the server message, whichever request it answers, so a
        // school with no grades leaves the grade spinner unchanged.
        if (response.equals("[]") || response.equals("")) {
            UIUtil.showToast(message);
        } else {
            try {
                switch (tag) {
                    case "ADD_STU_INFO":
                        // Result code 200 is returned to the caller before the screen closes.
                        setResult(200);
                        finish();
                        break;
                    case "GRADE_MANAGER":
                        gradeList = new ArrayList<>();
                        // Each element must have gra_id, gra_name and gra_show_name; a missing key
                        // throws JSONException.
                        JSONArray gradeArray = new JSONArray(response);
                        for (int i = 0; i < gradeArray.length(); i++) {
                            JSONObject jsonObject = gradeArray.getJSONObject(i);
                            GradeBean bean = new GradeBean();
                            String showName = jsonObject.getString("gra_show_name");
                            String name = jsonObject.getString("gra_name");
                            bean.setId(jsonObject.getString("gra_id"));
                            bean.setName(name);
                            // The label is the name alone when it equals the show name; otherwise
                            // it is both, for example name "A" with show name "B" becomes "A(B)".
                            if (name.equals(showName)) {
                                bean.setShow_name(showName);
                            } else {
                                bean.setShow_name(name + "(" + showName + ")");
                            }
                            gradeList.add(bean);
                        }
                        buildGradeNames();
                        ArrayAdapter<String> gradeAdapter = new ArrayAdapter<>(this, R.layout.spinner_add_stu_item, gradeNames);
                        gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spStuGrade.setAdapter(gradeAdapter);
                        // The tag, gradeId and class request are set only when at least one grade
                        // exists.
                        if (gradeList.size() > 0) {
                            // Matches the listener's tag check, so when the spinner reports
                            // position 0 it does not request the first grade's classes again.
                            spStuGrade.setTag(0);
                            gradeId = gradeList.get(0).getId();
                            loadClasses(gradeId);
                        }
                        break;
                    case "CLASS_MANAGER":
                        // A new list replaces the old one, and the adapter is rebuilt from it
                        // below so positions and ids stay in step.
                        classList = new ArrayList<>();
                        JSONArray classArray = new JSONArray(response);
                        for (int i = 0; i < classArray.length(); i++) {
                            JSONObject jsonObject = classArray.getJSONObject(i);
                            GradeBean bean = new GradeBean();
                            String showName = jsonObject.getString("cls_show_name");
                            String name = jsonObject.getString("cls_name");
                            bean.setId(jsonObject.getString("cls_id"));
                            bean.setName(name);
                            // Same labelling as for grades: "A" with show name "B" becomes "A(B)".
                            if (name.equals(showName)) {
                                bean.setShow_name(showName);
                            } else {
                                bean.setShow_name(name + "(" + showName + ")");
                            }
                            classList.add(bean);
                        }
                        buildClassNames();
                        ArrayAdapter<String> classAdapter = new ArrayAdapter<>(this, R.layout.spinner_add_stu_item, classNames);
                        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spStuClass.setAdapter(classAdapter);
                        // With an empty class list, classId keeps its previous value.
                        if (classList.size() > 0) {
                            classId = classList.get(0).getId();
                            spStuClass.setTag(0);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.tv_add_people)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_people://添加联系人
                // The count picks the next hidden block, so blocks are always shown in order:
                // first, then second, then third.
                switch (contactCount) {
                    case 0:
                        contactTitle1.setText("第一联系人");
                        contactLayout1.setVisibility(View.VISIBLE);
                        deleteContact1.setVisibility(View.VISIBLE);
                        contactCount++;
                        break;
                    case 1:
                        contactTitle2.setText("第二联系人");
                        contactLayout2.setVisibility(View.VISIBLE);
                        // Delete buttons on earlier blocks are hidden, so only the newest block
                        // can be removed and contactCount stays equal to the number of visible
                        // blocks.
                        deleteContact1.setVisibility(View.GONE);
                        deleteContact2.setVisibility(View.VISIBLE);
                        contactCount++;
                        break;
                    case 2:
                        contactTitle3.setText("第三联系人");
                        contactLayout3.setVisibility(View.VISIBLE);
                        deleteContact1.setVisibility(View.GONE);
                        deleteContact2.setVisibility(View.GONE);
                        deleteContact3.setVisibility(View.VISIBLE);
                        contactCount++;
                        break;
                    // Reached when contactCount is 3 or more; no further block is shown.
                    default:
                        UIUtil.showToast("最多添加3个联系人");
                        break;
                }
                break;
        }
    }
}
