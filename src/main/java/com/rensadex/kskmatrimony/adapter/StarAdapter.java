/*
 * Backs a checkbox list of stars, each labelled with its English and Tamil names, and keeps the
 * ticked star ids saved in shared preferences under the star list key. The constructor reads the
 * saved ids once. getView ticks matching rows and then attaches a listener that adds or removes
 * the row's id and writes the full list back as JSON.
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
import com.rensadex.kskmatrimony.model.StarModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends BaseAdapter {

    Context context;
    List<String> educations = new ArrayList<>();
    /**
     * Ids of ticked stars, shared by every row's listener and written back whole after each
     * change.
     */
    List<String> selectedStars;
    int[] imageId;
    /**
     * Each adapter keeps its own inflater, taken from its own context.
     */
    private LayoutInflater inflater = null;
    String[] result;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    List<StarModel> starModelList;
    public StarAdapter(Context context, List<StarModel> starModelList) {
        this.starModelList = starModelList;
        this.context = context;
        preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();

        Gson gson = new Gson();
        // Without a saved value the empty default is returned, and an empty list is started rather
        // than parsing it.
        String json = preferences.getString(StringConstants.prefStarList, "");
        if(json.isEmpty()) {
            selectedStars = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<String>>() {}.getType();
            selectedStars = gson.fromJson(json, type);
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return starModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position as an Integer, not the StarModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Star rows reuse the education row layout and its checkbox id; only the label differs.
        View vi=inflater.inflate(R.layout.layout_education_row, null);
        CheckBox cb_education = (CheckBox)vi.findViewById(R.id.cb_education);
        cb_education.setText(starModelList.get(position).getStarEnglish() + " - " + starModelList.get(position).getStarTamil());
        cb_education.setId(position);

        // Pre-check stars already saved in preferences
        for (int i = 0; i < selectedStars.size(); i++) {
            // Saved ids are trimmed before comparison, so surrounding spaces in the stored entries
            // still match.
            if (starModelList.get(position).getId().equals(selectedStars.get(i).trim())) {
                cb_education.setChecked(true);
            }
        }

        // The listener is attached after pre-checking, so restoring saved ticks does not fire it
        // and duplicate the ids.
        cb_education.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int getPosition = buttonView.getId();
                if (((CheckBox)buttonView).isChecked()) {
                    selectedStars.add(starModelList.get(position).getId());
                } else {
                    selectedStars.remove(starModelList.get(position).getId());
                }
                Gson gson = new Gson();
                String json = gson.toJson(selectedStars);
                editor.putString(StringConstants.prefStarList, json);
                // commit writes to storage synchronously, before the listener returns.
                editor.commit();
            }
        });
        return vi;
    }
}
