/*
 * Offers single-choice lists for apply type and, optionally, approval result, each topped with a
 * catch-all row. The confirm button reads both checked rows, turns them into codes and posts one
 * EventMessage on the default EventBus. The position from newInstance identifies the target list
 * screen.
 */
package com.solbevel.pajx_hb_android.ui.fragment.oa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选：申请类型（及审批结果），确定后以 EventMessage(position, type, status) 通知列表页；"全部" 发空串
 */
public class FilterFragment extends Fragment {

    private static final String ARG_SHOW_STATUS = "show_status";
    private static final String ARG_POSITION = "position";

    public static FilterFragment newInstance(boolean showStatus, int position) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_STATUS, showStatus);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter, container, false);
        ListView typeList = root.findViewById(R.id.lv_filter_type);
        ListView statusList = root.findViewById(R.id.lv_filter_status);
        setChoices(typeList, R.array.oa_apply_type_array);
        setChoices(statusList, R.array.oa_task_flag_array);
        // The status list is only hidden, not skipped: it keeps row 0 checked, so a hidden list
        // always posts an empty status.
        statusList.setVisibility(requireArguments().getBoolean(ARG_SHOW_STATUS) ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.btn_filter_confirm).setOnClickListener(v -> {
            EventMessage message = new EventMessage(requireArguments().getInt(ARG_POSITION));
            message.setType(choice(typeList));
            message.setStatus(choice(statusList));
            EventBus.getDefault().post(message);
        });
        return root;
    }

    private void setChoices(ListView listView, int arrayId) {
        List<String> items = new ArrayList<>();
        // Putting the catch-all entry first shifts array item n to row n, so the row number equals
        // the code.
        items.add("全部");
        items.addAll(Arrays.asList(getResources().getStringArray(arrayId)));
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The catch-all row is checked by default, so an untouched list sends an empty string.
        listView.setItemChecked(0, true);
    }

    /**
     * Item n of the array is code n; "全部" (row 0) is "".
     */
    private String choice(ListView listView) {
        // getCheckedItemPosition() returns -1 when nothing is checked, and the <= 0 test turns
        // that into an empty string too. For example, row 3 gives "3".
        int checked = listView.getCheckedItemPosition();
        return checked <= 0 ? "" : String.valueOf(checked);
    }
}
