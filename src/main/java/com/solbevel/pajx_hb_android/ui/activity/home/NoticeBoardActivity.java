/*
 * Shows a paged notice board list and leaves loading, paging and refresh to
 * BaseRecyclerViewActivity. Each reply is parsed into a NoticeBoardBean, whose page count and
 * items feed the list. Managers get a toolbar button that opens BoardPublishActivity, and the list
 * is refreshed when that screen returns result code 300.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.BoardAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.home.NoticeBoardBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeBoardActivity extends BaseRecyclerViewActivity<NoticeBoardBean.ListBean> {
    private List<NoticeBoardBean.ListBean> notices = new ArrayList<>();
    private BoardAdapter boardAdapter;
    /**
     * Taken from the latest parsed reply and reported back through getTotalPages.
     */
    private int totalPages;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        boardAdapter = new BoardAdapter(context, R.layout.notice_board_item, notices);
        return boardAdapter;
    }

    @Override
    protected String buildRequestUrl(boolean refresh) {
        // When refresh is true the list is cleared first. Every page parsed afterwards is appended in
        // onListDataLoaded.
        if (refresh) {
            notices.clear();
        }
        return "api/app/bulletin/paginate";
    }

    @Override
    protected int getTotalPages() {
        return totalPages;
    }

    @Override
    protected void onListDataLoaded(String data, String tag) {
        NoticeBoardBean noticeBoardBean = new Gson().fromJson(data, NoticeBoardBean.class);
        totalPages = noticeBoardBean.getTotalPage();
        // Appends rather than replaces, so the shown list grows page by page until a refresh
        // clears it.
        notices.addAll(noticeBoardBean.getList());
        showListData(notices);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
    }

    @Override
    protected void initViews() {
        setToolbarTitle("公告板");
        if (isManager()) {
            setRightImage(R.mipmap.notice_board_send).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 200 is not checked on return; onActivityResult looks
                            // only at the result code.
                            startActivityForResult(new Intent(context, BoardPublishActivity.class), 200);
                        }
                    });
        }
        super.initViews();
        // boardAdapter is assigned only in createAdapter, so this line needs that call to have run
        // by now. Both click handlers are empty.
        boardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 300 refreshes the list, whichever request it answers.
        if (resultCode == 300) {
            onRefresh();
        }
    }
}
