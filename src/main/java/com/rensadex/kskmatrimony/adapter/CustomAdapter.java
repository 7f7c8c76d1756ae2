/*
 * Backs a list of checkbox rows, one per education entry, and keeps the ticked ids saved in shared
 * preferences. The constructor loads the saved id list once into selectedEducations. getView ticks
 * each row whose id is in that list, and each checkbox listener adds or removes its id and writes
 * the whole list back. The in-memory list and the stored JSON stay in step only through these
 * listeners.
 */
package com.rensadex.kskmatrimony.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;
import com.rensadex.kskmatrimony.model.EducationModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {

    Context context;
    List<String> educations = new ArrayList<>();
    /**
     * Ids of ticked entries, shared by every row's listener; this is the list that gets serialised
     * back to preferences.
     */
    List<String> selectedEducations;
    int[] imageId;
    private LayoutInflater inflater = null;
    String[] result;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    List<EducationModel> educationModelList;
    public CustomAdapter(Context context, List<EducationModel> educationModelList) {
        this.educationModelList = educationModelList;
        this.context = context;
        preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();

        Gson gson = new Gson();
        // A missing key yields the empty default, which starts an empty list instead of being
        // handed to Gson.
        String json = preferences.getString(StringConstants.prefEducationList, "");
        if(json.isEmpty()) {
            selectedEducations = new ArrayList<>();
        } else {
            // TypeToken keeps the generic element type, so Gson builds a List of String rather
            // than a raw list.
            Type type = new TypeToken<List<String>>() {}.getType();
            selectedEducations = gson.fromJson(json, type);
        }

        // Each adapter keeps its own inflater, taken from its own context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return educationModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model, so callers of getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=inflater.inflate(R.layout.layout_education_row, null);
        CheckBox cb_education = (CheckBox)vi.findViewById(R.id.cb_education);
        cb_education.setText(educationModelList.get(position).getEducation());
        cb_education.setId(position);

        // Pre-check entries already saved in preferences
        for (int i = 0; i < selectedEducations.size(); i++) {
            if (educationModelList.get(position).getId().equals(selectedEducations.get(i).trim())) {
                cb_education.setChecked(true);
            }
        }

        // The listener is attached only after the pre-check, so ticking saved entries above does
        // not fire it and re-add their ids.
        cb_education.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int getPosition = buttonView.getId();
                if (((CheckBox)buttonView).isChecked()) {
                    selectedEducations.add(educationModelList.get(position).getId());
                } else {
                    // remove(Object) drops only the first entry equal to this id.
                    selectedEducations.remove(educationModelList.get(position).getId());
                }
                Gson gson = new Gson();
                String json = gson.toJson(selectedEducations);
                editor.putString(StringConstants.prefEducationList, json);
                // commit writes synchronously on the calling thread, so the stored list matches
                // the in-memory one once the listener returns.
                editor.commit();
            }
        });
        return vi;
    }
}
