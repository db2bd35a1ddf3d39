/*
 * Shows every apply type from a string array in a list that narrows as the user types. A tapped
 * row is turned back into its code in the full array, not its row in the filtered list, and posted
 * on the default EventBus. The position given to newInstance goes with the message so receivers
 * can tell which list screen it is for.
 */
package com.solbevel.pajx_hb_android.ui.fragment.oa;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 搜索申请类型：输入过滤类型列表，点选后以 EventMessage(position, type) 通知列表页
 */
public class CopySearchFragment extends Fragment {

    private static final String ARG_POSITION = "position";

    /**
     * The mode name and the third number are kept by the callers' signature only; the list
     * screen is told apart by its position.
     */
    public static CopySearchFragment newInstance(String mode, int position, int from) {
        CopySearchFragment fragment = new CopySearchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_copy_search, container, false);
        // The full list stays unfiltered and is used below to map a filtered row back to its code.
        List<String> types = Arrays.asList(getResources().getStringArray(R.array.oa_apply_type_array));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, types);
        ListView listView = root.findViewById(R.id.lv_search_type);
        listView.setAdapter(adapter);
        EditText searchEdit = root.findViewById(R.id.et_search_type);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed so surrounding spaces do not change the match; ArrayAdapter
                // filtering runs off the main thread and then changes which items the rows show.
                adapter.getFilter().filter(s.toString().trim());
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            EventMessage message = new EventMessage(requireArguments().getInt(ARG_POSITION));
            // The code is the item's 1-based index in the full array, not the tapped row. For
            // example, if the filter leaves only the third item at row 0, indexOf gives 2 and the
            // type is "3". indexOf returns the first match, so duplicate names share the first
            // one's code.
            message.setType(String.valueOf(types.indexOf(adapter.getItem(position)) + 1));
            EventBus.getDefault().post(message);
        });
        return root;
    }
}
