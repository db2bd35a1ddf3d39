/*
 * Backs an editable agenda list in which each row's spokesman and theme fields write every edit
 * back into that row's bean through EditTextBinder. getDataList returns the adapter's data list,
 * which holds the edited values.
 */
package com.solbevel.pajx_hb_android.adapter.oa;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.oa.MeetingBean;

import java.util.List;

/**
 * 会议议程：发言人、主题
 */
public class MeetingAdapter extends BaseAdapter<MeetingBean> {

    public MeetingAdapter(Context context, int layoutId, List<MeetingBean> data) {
        super(context, layoutId, data);
    }

    public List<MeetingBean> getDataList() {
        return data;
    }

    @Override
    protected void convert(ViewHolder holder, MeetingBean item, int position) {
        EditTextBinder.bind(holder.getView(R.id.et_agenda_spokesman), item.getSpokesman(), item::setSpokesman);
        EditTextBinder.bind(holder.getView(R.id.et_agenda_theme), item.getTheme(), item::setTheme);
    }
}
