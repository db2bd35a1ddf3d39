/*
 * Builds a school home screen with a banner carousel, a scrolling bulletin line, a grid of app
 * functions, a featured-article list and pull-to-refresh. Each server call goes through
 * presenter.requestData with a tag string such as HOME_BANNER or CHECK_BIZ, and onRequestSuccess
 * and onRequestError use that tag to decide which section to update. Tapping a function first
 * stores its code and grid position in fields, then asks the server for permission; the CHECK_BIZ
 * reply runs checkCallback, which reads those fields to pick the activity to open. The function
 * list is cached as raw JSON in shared preferences under APP_INTERNET_FUNCTION and is fetched from
 * the server only while that cache is empty.
 */
package com.solbevel.pajx_hb_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.AppFunctionAdapter;
import com.solbevel.pajx_hb_android.adapter.ParentClassAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.AppFunctionBean;
import com.solbevel.pajx_hb_android.bean.EventMessage;
import com.solbevel.pajx_hb_android.bean.ParentClassBean;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.bean.home.BannerBean;
import com.solbevel.pajx_hb_android.bean.home.BoardBean;
import com.solbevel.pajx_hb_android.bean.home.MicroWebBean;
import com.solbevel.pajx_hb_android.mvp.ICheckBiz;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.FamilyPhoneActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.AttCategoryActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.AttTeacherActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.CheckAttendanceActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.temperature.AttTemperatureActivity;
import com.solbevel.pajx_hb_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_hb_android.ui.activity.home.ManagerClassActivity;
import com.solbevel.pajx_hb_android.ui.activity.home.MoreFunctionActivity;
import com.solbevel.pajx_hb_android.ui.activity.home.NoticeBoardActivity;
import com.solbevel.pajx_hb_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_hb_android.ui.activity.leave.LeaveActivity;
import com.solbevel.pajx_hb_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_hb_android.ui.activity.mineclass.MineClassActivity;
import com.solbevel.pajx_hb_android.ui.activity.notice.NoticeWebViewActivity;
import com.solbevel.pajx_hb_android.ui.activity.notice.NoticeX5Activity;
import com.solbevel.pajx_hb_android.ui.activity.oa.OAHomeActivity;
import com.solbevel.pajx_hb_android.ui.activity.schoolbus.SchoolBusActivity;
import com.solbevel.pajx_hb_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_hb_android.ui.activity.xst.XstActivity;
import com.solbevel.pajx_hb_android.ui.view.BannerHolderView;
import com.solbevel.pajx_hb_android.ui.view.MarqueeView;
import com.solbevel.pajx_hb_android.ui.view.PullRefreshLayout;
import com.solbevel.pajx_hb_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself on the default EventBus in initView and unregisters in onDestroy, so
 * onReceiveEventBusMessage is only called between those two points.
 */
public class HomeFragment extends BaseMvpFragment<GetDataPresenterImpl> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.convenient_banner)
    ConvenientBanner mBanner;
    @BindView(R.id.mv_notice)
    MarqueeView mvNotice;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;
    @BindView(R.id.srl_refresh)
    PullRefreshLayout srlRefresh;
    @BindView(R.id.cv_article)
    CardView cvArticle;

    /**
     * Stays null when getUserRole returns null, and is then put as a null value under "scl_id" in
     * the article and microsite requests.
     */
    private String schoolId;
    private AppFunctionAdapter appFunctionAdapter;
    private ArrayList<AppFunctionBean> allFunctions = new ArrayList<>();     // 全部的功能
    /**
     * The grid adapter is built over this exact list, so refreshFunctionList clears and refills it
     * in place; assigning a new list here would leave the adapter showing stale items.
     */
    private ArrayList<AppFunctionBean> displayFunctions = new ArrayList<>();     // 需要显示的功能
    private ParentClassAdapter parentClassAdapter;
    private ArrayList<ParentClassBean> articles = new ArrayList<>();
    private UserRoleBean userRole;
    /**
     * Set on each grid tap and read later by checkCallback when the permission reply arrives, so a
     * second tap before that reply makes the reply act on the second tap's function.
     */
    private String functionCode;
    private int functionPosition;
    /**
     * Cleared on the first code-300 reply, so the activity stack is torn down only once even when
     * several requests fail together.
     */
    private boolean firstTokenExpiry = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public String getPageName() {
        return "Home";
    }

    /**
     * Its reply is handled under SCHOOL_WEB, which opens the microsite URL in a web page.
     */
    private void loadSchoolWeb() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", schoolId);
        presenter.requestData("api/app/microweb/index", params, "SCHOOL_WEB", "正在加载");
    }

    @Override
    protected boolean isShowBack() {
        return false;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initData() {
        // If there is no user role, schoolId stays null and the welcome text falls back to the
        // default school name.
        super.initData();
        userRole = getUserRole();
        if (userRole != null) {
            schoolId = userRole.getScl_id();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The order matters: initFunctionGrid must create appFunctionAdapter before
        // refreshFunctionList calls notifyDataSetChanged on it. initNotice(null) shows the welcome
        // text, and a HOME_BULLETIN reply later calls initNotice again with the bulletin titles.
        EventBus.getDefault().register(this);
        setToolbarTitle(getSchoolName());
        setStatusBarHeight(rootView);
        initFunctionGrid();
        refreshFunctionList();
        initArticleList();
        initRefreshLayout();
        loadHomeData();
        initNotice(null);
        srlRefresh.setOnRefreshListener(this);
    }

    private void initFunctionGrid() {
        // Four columns; refreshFunctionList never puts more than eight items in displayFunctions,
        // so the grid has at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rvFunction.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so that the grid scrolls with the outer refresh layout
        // instead of on its own.
        rvFunction.setNestedScrollingEnabled(false);
        appFunctionAdapter = new AppFunctionAdapter(context, R.layout.app_function_item, displayFunctions);
        rvFunction.setAdapter(appFunctionAdapter);
        // 首页功能点击事件
        appFunctionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes displayFunctions because that is the list the adapter
                // shows, not allFunctions.
                functionCode = displayFunctions.get(position).getAf_code();
                functionPosition = position;
                // The "M99" entry is the "more" tile. It needs no permission check and shows the
                // full list, including items left out of the eight-item grid.
                if (TextUtils.equals(functionCode, "M99")) {
                    Intent intent = new Intent(context, MoreFunctionActivity.class);
                    intent.putParcelableArrayListExtra("APP_FUNCTION", allFunctions);
                    startActivity(intent);
                } else {
                    checkAuth(functionCode, checkCallback);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    private void initArticleList() {
        rvArticle.setLayoutManager(new LinearLayoutManager(context));
        rvArticle.setNestedScrollingEnabled(false);
        parentClassAdapter = new ParentClassAdapter(context, R.layout.parent_class_item, articles, 0);
        rvArticle.setAdapter(parentClassAdapter);
        parentClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ParentClassBean bean = articles.get(position);
                // The last four arguments carry share data, which the SCHOOL_WEB case fills in;
                // articles pass them empty.
                startWebActivity("精选文章", bean.getHtmlpage(), "", "", "", "");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    // 设置透明状态栏后，占位view
    private void setStatusBarHeight(View rootView) {
        View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
        int statusBarHeight = getStatusBarHeight();
        // The height comes from getStatusBarHeight, so the content starts below a transparent
        // status bar. These are LinearLayout params, so the placeholder's parent is expected to be
        // a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        viewStatusBar.setLayoutParams(layoutParams);
    }

    // 首页数据加载
    private void loadHomeData() {
        LinkedHashMap<String, String> bannerParams = new LinkedHashMap<>();
        presenter.requestData("api/app/school/banner/roll", bannerParams, "HOME_BANNER", "正在加载");
        LinkedHashMap<String, String> bulletinParams = new LinkedHashMap<>();
        presenter.requestData("api/app/bulletin/roll", bulletinParams, "HOME_BULLETIN", "正在加载");
        LinkedHashMap<String, String> articleParams = new LinkedHashMap<>();
        articleParams.put("scl_id", schoolId);
        articleParams.put("page", "1");
        presenter.requestData("api/app/paclass/top", articleParams, "HOME_ARTICLE", "正在加载");
    }

    private String getSchoolName() {
        UserRoleBean authBean = getUserRole();
        if (null == authBean) {
            return "示例学堂";
        }
        String sclName = authBean.getScl_name();
        // Falls back to the default name both when there is no role and when the role's school
        // name is null or empty.
        return TextUtils.isEmpty(sclName) ? "示例学堂" : sclName;
    }

    /**
     * With no user role, the callback is denied at once and nothing is sent. Otherwise the answer
     * arrives in onRequestSuccess under CHECK_BIZ, which calls the checkCallback field.
     */
    private void checkAuth(String afCode, ICheckBiz checkCallback) {
        if (getUserRole() == null) {
            checkCallback.onCheckResult(false, "无权限使用该功能");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("af_code", afCode);
        presenter.requestData("api/app/school/config/auth", params, "CHECK_BIZ", "");
    }

    /**
     * The APP_FUNCTION_INFO reply stores the raw JSON in the cache and rebuilds the grid, so later
     * calls to refreshFunctionList read the cache instead of sending this request.
     */
    private void loadAppFunctions() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.requestData("api/app/school/config/init", params, "APP_FUNCTION_INFO", "正在加载");
    }

    /**
     * The HOME_QUESTIONNAIRE reply opens the returned URL as a web page with an empty title.
     */
    private void loadQuestionnaire() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.requestData("api/questionnaire/question/index", params, "HOME_QUESTIONNAIRE", "正在加载");
    }

    private void initRefreshLayout() {
        srlRefresh.post(() -> {
        });
    }


    public static HomeFragment newInstance(String title) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    // 展示用的功能列表
    private void refreshFunctionList() {
        SharePreferencesUtil.getInstance().putBoolean("MAIN_INVITE", false);
        String localAppFunction = SharePreferencesUtil.getInstance().getString("APP_INTERNET_FUNCTION");
        // With an empty cache, the display list below is built from whatever allFunctions already
        // holds. Once the APP_FUNCTION_INFO reply is stored, this method runs again and reads the
        // list from the cache.
        if (TextUtils.isEmpty(localAppFunction)) {
            loadAppFunctions();
        } else {
            List<AppFunctionBean> functionList = new Gson().fromJson(localAppFunction, new TypeToken<List<AppFunctionBean>>() {
            }.getType());
            allFunctions.clear();
            allFunctions.addAll(functionList);
        }
        displayFunctions.clear();
        // The M99 entry is counted here but not in the check on otherFunctions below, which is why
        // nine entries that include M99 still show without a "more" tile.
        if (allFunctions.size() > 8) {
            List<AppFunctionBean> otherFunctions = new ArrayList<>();  // 不包含更多功能
            AppFunctionBean moreFunction = null;
            for (int i = 0; i < allFunctions.size(); i++) {
                AppFunctionBean function = allFunctions.get(i);
                if (TextUtils.equals(function.getAf_code(), "M99")) {  // 更多功能
                    moreFunction = function;
                    continue;
                }
                otherFunctions.add(function);
            }
            if (otherFunctions.size() > 8) {
                // subList(0, 7) takes indices 0 to 6, which leaves the eighth slot for the "more"
                // tile.
                displayFunctions.addAll(otherFunctions.subList(0, 7));
                if (null == moreFunction) {
                    displayFunctions.add(new AppFunctionBean("M99", "更多", "N01", R.mipmap.home_more));
                } else {
                    displayFunctions.add(moreFunction);
                }
            } else {
                displayFunctions.addAll(otherFunctions);
            }
        } else {
            displayFunctions.addAll(allFunctions);
        }
        // The list was changed in place, so the adapter has to be told to redraw.
        appFunctionAdapter.notifyDataSetChanged();
    }

    private void initBanner(List<BannerBean> imgBeanList) {
        CBViewHolderCreator holderCreator = BannerHolderView::new;
        // The click handler captures imgBeanList, so a position always refers to the list that was
        // passed to this call.
        mBanner.setPages(holderCreator, imgBeanList).setOnItemClickListener(position -> {
            BannerBean banner = imgBeanList.get(position);
            String redirectUrl = banner.getRedirect_url();
            // An empty redirect URL or "#" means the banner has no link, so a tap does nothing.
            if (TextUtils.isEmpty(redirectUrl) || TextUtils.equals("#", redirectUrl)) {
                return;
            }
            startWebActivity(banner.getBanner_title(), banner.getRedirect_url(), "", "", "", "");
        });
        // Looping is turned on only for two or more images, so a single banner does not loop back
        // onto itself.
        mBanner.setCanLoop(false);
        if (imgBeanList != null && imgBeanList.size() > 1) {
            mBanner.setCanLoop(true);
        }
        // Auto-turns every 3000 milliseconds.
        mBanner.startTurning(3000);
        mBanner.requestFocus();
    }

    // 消息公告滚动
    private void initNotice(List<BoardBean> boardBeanList) {
        // A null or empty list shows a welcome line built from the school name instead of bulletin
        // titles.
        if (boardBeanList == null || boardBeanList.size() == 0) {
            mvNotice.startWithText(getSchoolName() + "欢迎你");
        } else {
            List<String> boardList = new ArrayList<>();
            for (int i = 0; i < boardBeanList.size(); i++) {
                boardList.add(boardBeanList.get(i).getTitle());
            }
            mvNotice.startWithList(boardList);
        }
        // Every item, whatever its position, opens the same bulletin board activity. The listener
        // is set again on each call.
        mvNotice.setOnItemClickListener((position, textView) ->
                startActivity(new Intent(context, NoticeBoardActivity.class)));
    }

    @Override
    public void onLoadError(Throwable throwable) {
        // The article card is hidden only if no articles were loaded earlier, so a failed refresh
        // keeps the old list visible.
        if (articles.size() <= 0) {
            cvArticle.setVisibility(View.GONE);
        }
        // Stops the pull-to-refresh spinner so it does not keep spinning after a failed load.
        srlRefresh.setRefreshing(false);
        super.onLoadError(throwable);
    }

    @Override
    public void onRequestError(String msg, int code, String requestType) {
        srlRefresh.setRefreshing(false);
        // loadHomeData sends several requests at once, so more than one code-300 reply can arrive.
        // Only the first clears the activity stack and calls handleTokenExpired. Later ones only finish the
        // host activity.
        if (code == 300) {
            UIUtil.showToast(msg);
            if (firstTokenExpiry) {
                ActivityManagerUtil.getInstance().finishAllActivity(context);
                handleTokenExpired(context);
            }
            firstTokenExpiry = false;
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Uses the same rule as onLoadError: keep the card if earlier articles are still in
            // the list.
            if (articles.size() <= 0) {
                cvArticle.setVisibility(View.GONE);
            }
            UIUtil.showToast(msg);
        }
    }

    @Override
    public void onRequestSuccess(String result, String msg, int code, String requestType) {
        super.onRequestSuccess(result, msg, code, requestType);
        // Any reply stops the spinner, so with three refresh requests the spinner stops at the
        // first one to arrive. CHECK_BIZ replies stop it too.
        srlRefresh.setRefreshing(false);
        switch (requestType) {
            case "CHECK_BIZ":
                // parseBoolean is true only for "true", in any case; every other body, null
                // included, denies access and passes the server message to the callback, which
                // shows it.
                if (Boolean.parseBoolean(result)) {
                    checkCallback.onCheckResult(true, msg);
                } else {
                    checkCallback.onCheckResult(false, msg);
                }
                break;
            case "SCHOOL_WEB":
                // A body of the text "null" means there is no microsite. The early return leaves
                // the method without opening a page.
                if (result.equals("null")) {
                    UIUtil.showToast("暂无信息");
                    return;
                }
                MicroWebBean microWebBean = new Gson().fromJson(result, MicroWebBean.class);
                String shareTitle = microWebBean.getShare_title();
                // Falls back to a fixed title when the share title is null or empty.
                String title = TextUtils.isEmpty(shareTitle) ? "微官网" : shareTitle;
                startWebActivity(title, microWebBean.getUrl(), microWebBean.getShare_url(), "微官网", microWebBean.getShare_img(), microWebBean.getShare_desc());
                break;
            case "HOME_BANNER":
                List<BannerBean> bannerBeans = new Gson().fromJson(result, new TypeToken<List<BannerBean>>() {
                }.getType());
                // Gson gives null for a JSON null body; initBanner then passes that on to setPages
                // and skips looping.
                initBanner(bannerBeans);
                break;
            case "HOME_BULLETIN":
                List<BoardBean> boardBeans = new Gson().fromJson(result, new TypeToken<List<BoardBean>>() {
                }.getType());
                initNotice(boardBeans);
                break;
            case "HOME_ARTICLE":
                try {
                    // The list is cleared before parsing. If a JSONException occurs partway
                    // through, the items parsed so far stay in the list, the card's visibility is
                    // left unchanged, and the adapter is still notified below.
                    articles.clear();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each array element is turned back into text and parsed alone by Gson
                        // into a ParentClassBean.
                        ParentClassBean parentClassBean = new Gson().fromJson(String.valueOf(jsonObject), ParentClassBean.class);
                        articles.add(parentClassBean);
                    }
                    if (articles != null && articles.size() > 0) {
                        parentClassAdapter.notifyDataSetChanged();
                        cvArticle.setVisibility(View.VISIBLE);
                    } else {
                        cvArticle.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parentClassAdapter.notifyDataSetChanged();

                break;
            case "HOME_QUESTIONNAIRE":
                MicroWebBean web = new Gson().fromJson(result, MicroWebBean.class);
                startWebActivity("", web.getUrl(), "", "调查问卷", "", "");
                break;
            case "APP_FUNCTION_INFO":
                // Caches the raw reply text, then rebuilds the grid from it through
                // refreshFunctionList.
                SharePreferencesUtil.getInstance().putString("APP_INTERNET_FUNCTION", result);
                refreshFunctionList();
                break;

        }
    }

    /**
     * Called from checkAuth with false when there is no user role, and from the CHECK_BIZ reply
     * with the server's answer. On denial it only shows the message; on approval it routes by the
     * stored functionCode, and codes with no case do nothing.
     */
    private ICheckBiz checkCallback = new ICheckBiz() {
        @Override
        public void onCheckResult(boolean canPass, String msg) {
            if (canPass) {
                switch (functionCode) {
                    case "F17":  // 在线留言
                        // Uses the tile's own name from displayFunctions at the stored position as
                        // the next screen's title.
                        startActivity(new Intent(context, LetterActivity.class).putExtra("TITLE", displayFunctions.get(functionPosition).getAf_name()));
                        break;
                    case "F10":     // 班级作业
                        // The same pattern is used for F10, F32, F23, F38 and F27: managers go to
                        // ManagerClassActivity with a FLAG naming the feature, and other users
                        // open the feature directly.
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "HOMEWORK"));
                        } else {
                            startActivity(new Intent(context, HomeWorkActivity.class));
                        }
                        break;
                    case "F32":    // 亲情号码
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "FAMILY_PHONE"));
                        } else {
                            startActivity(new Intent(context, FamilyPhoneActivity.class));
                        }
                        break;
                    case "F03":    // 通知公告
                        // The boolean preference "X5", false when it is absent, picks
                        // NoticeX5Activity over NoticeWebViewActivity.
                        if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
                            startActivity(new Intent(context, NoticeX5Activity.class).putExtra("TITLE", displayFunctions.get(functionPosition).getAf_name()));
                        } else {
                            startActivity(new Intent(context, NoticeWebViewActivity.class).putExtra("TITLE", displayFunctions.get(functionPosition).getAf_name()));
                        }
                        break;
                    case "F01":  // 学校微官网
                        // F01 and F39 do not open an activity here; they send a request, and its
                        // reply in onRequestSuccess opens the web page.
                        loadSchoolWeb();
                        break;
                    case "F23":    // 我的班级
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "MINE_CLASS"));
                        } else {
                            startActivity(new Intent(context, MineClassActivity.class));
                        }
                        break;
                    case "F38":     // 在线请假
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "LEAVE"));
                        } else {
                            startActivity(new Intent(context, LeaveActivity.class));
                        }
                        break;
                    case "F40":  // 通讯录
                        startActivity(new Intent(context, ContactActivity.class));
                        break;
                    case "F27":  // 成绩统计
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "SCORE"));
                        } else {
                            startActivity(new Intent(context, ScoreActivity.class));
                        }
                        break;
                    case "F35":  // 校车
                        startActivity(new Intent(context, SchoolBusActivity.class));
                        break;
                    case "F30":  // OA
                        startActivity(new Intent(context, OAHomeActivity.class));
                        break;
                    case "F39":  // 调查问卷
                        loadQuestionnaire();
                        break;
                    case "F07":
                        startActivity(new Intent(context, XstActivity.class));
                        break;
                    case "F36":  // 教师考勤
                        startActivity(new Intent(context, AttTeacherActivity.class));
                        break;
                    case "F41":  // 体温考勤
                        hideLoading();
                        startActivity(new Intent(context, AttTemperatureActivity.class).putExtra("from_flag", "HOME"));
                        break;

                    case "F08":  // 按用户类型进入不同的考勤页面
                        // Only user types "4" and "3" open a page; any other type does nothing.
                        if (userRole.getUser_type().equals("4")) {
                            startActivity(new Intent(context, CheckAttendanceActivity.class));
                        } else if (userRole.getUser_type().equals("3")) {
                            startActivity(new Intent(context, AttCategoryActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                UIUtil.showToast(msg);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage event) {
        // Events with any other position are ignored. Events are delivered on the main thread
        // because of the MAIN thread mode.
        if (event.getPosition() == 101) {
            handleEvent();
        }
    }

    @Override
    public void onRefresh() {
        loadHomeData();
    }


}
