/*
 * Lists OA documents and lets managers publish new ones or delete existing ones. The base list
 * activity asks buildRequestUrl for each load and passes every response to onListDataLoaded with a
 * tag. A tag of "OA_DOCUMENT_DELETE" removes a row; any other tag appends the parsed documents.
 * The documents list is shared with the adapter, so each change here is followed by a notify or by
 * showListData. Deleting runs in order: a row's delete tap stores its position, a dialog confirms,
 * deleteDocument sends the request, and the tagged response removes the stored position.
 * Publishing returns through onActivityResult, which refreshes the list.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.oa.DocumentAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.bean.oa.DocumentBean;
import com.solbevel.pajx_hb_android.ui.view.dialog.CircleCornerDialog;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公文
 */
public class DocumentActivity extends BaseRecyclerViewActivity<DocumentBean> {

    /**
     * Filled from getUserRole in initData.
     */
    private UserRoleBean userRole;
    /**
     * The same list instance goes to the adapter in createAdapter, so rows added or removed here
     * show up once the adapter is notified.
     */
    private List<DocumentBean> documents = new ArrayList<>();
    /**
     * Holds only the position of the latest delete tap; it is read when the delete response
     * arrives, not when the dialog is confirmed.
     */
    private int clickedPosition;
    private DocumentAdapter adapter;


    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, so each refresh expects the whole list in a single response.
        return false;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The manager flag is fixed when the adapter is created, and the shared documents list
        // becomes its data.
        adapter = new DocumentAdapter(context, R.layout.oa_document_item,
                documents, isManager());
        return adapter;
    }

    @Override
    protected String buildRequestUrl(boolean isRefresh) {
        // A refresh empties the list before the request goes out, because onListDataLoaded only
        // appends; without this a refresh would duplicate every document.
        if (isRefresh) {
            documents.clear();
        }
        return "";
    }

    @Override
    protected int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("公文");
        // Only managers get the publish button. Its request code 100 is the one onActivityResult
        // checks before refreshing.
        if (isManager()) {
            setRightText("发布").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(context, PublishDocumentActivity.class), 100);
                }
            });
        }
        adapter.setOnClickCallBackListener(new DocumentAdapter.OnClickCallBackListener() {
            @Override
            public void onDeleteClick(String docId, int position) {
                clickedPosition = position;
                // deleteDocument is called only from the confirm listener, so dismissing the
                // dialog leaves both the list and the server untouched.
                CircleCornerDialog confirmCancelDialog = new CircleCornerDialog(context);
                confirmCancelDialog.setMessage("此条公文删除后将不可恢复");
                confirmCancelDialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(EditText editText) {
                        deleteDocument(docId);
                    }
                });
                confirmCancelDialog.show();
            }

            @Override
            public void onReadClick(String docId) {
                // Passes the id under "doc_id", the same extra key that DocumentDetailActivity
                // reads.
                startActivity(new Intent(context, ReadPersonActivity.class).putExtra("doc_id", docId));
            }
        });
        // Both handlers are empty, so tapping or long-pressing a row does nothing on this screen.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void onListDataLoaded(String response, String tag) {
        if (TextUtils.equals(tag, "OA_DOCUMENT_DELETE")) {
            // Removes by the stored index. For example, confirming a delete on row 2 of 5 leaves 4
            // rows and shifts the later ones up.
            documents.remove(clickedPosition);
            adapter.notifyDataSetChanged();
            // Once the last document is gone, the empty list is handed back to showListData. A
            // non-empty list only needs the adapter notified.
            if (documents.size() == 0) {
                showListData(documents);
            }
        } else {
            try {
                // Any response not tagged as a delete is parsed as a JSON array of documents. On a
                // parse error the rows added so far stay, showListData is skipped, and the error is
                // only logged.
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    // Each array element is turned back into a JSON string and mapped by Gson onto
                    // a DocumentBean.
                    DocumentBean documentBean = new Gson().fromJson(String.valueOf(json),
                            DocumentBean.class);
                    documents.add(documentBean);
                }
                showListData(documents);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening PublishDocumentActivity. Only result code 300
        // from it reloads the list.
        if (requestCode == 100 && resultCode == 300) {
            onRefresh();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        userRole = getUserRole();
    }

    /**
     * 删除公文
     */
    private void deleteDocument(String id) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("doc_id", id);
        // This tag is what sends the response down the removal branch of onListDataLoaded. The
        // last argument is the loading text shown while the request runs.
        presenter.requestData("", maps, "OA_DOCUMENT_DELETE", "正在提交");
    }
}
