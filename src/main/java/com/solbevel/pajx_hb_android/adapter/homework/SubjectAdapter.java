/*
 * Supplies a grid of subject names, inflating subject_item or reusing a recycled view. The subject
 * equal to selectedSubject gets the primary text color. The selection is fixed at construction
 * because nothing changes it afterward.
 */
package com.solbevel.pajx_hb_android.adapter.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbevel.pajx_hb_android.R;

import java.util.List;

/**
 * 科目网格，当前科目高亮
 */
public class SubjectAdapter extends BaseAdapter {
    private Context context;
    private List<String> subjects;
    private String selectedSubject;

    public SubjectAdapter(Context context, List<String> subjects, String selectedSubject) {
        this.context = context;
        this.subjects = subjects;
        this.selectedSubject = selectedSubject;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false));
        String subject = subjects.get(position);
        textView.setText(subject);
        // The color is set both ways on every bind, so a recycled view that once showed the
        // selected subject is reset. Matching uses string equality, so a null selectedSubject
        // highlights nothing and any duplicate names are all highlighted.
        textView.setTextColor(context.getResources().getColor(subject.equals(selectedSubject) ? R.color.colorPrimary : R.color.text_dark));
        return textView;
    }
}
