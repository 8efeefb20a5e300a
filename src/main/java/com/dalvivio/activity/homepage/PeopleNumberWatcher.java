package com.dalvivio.activity.homepage;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvivio.R;

/**
 * 报名人数变了：人数旁的说明跟着写 "共N人"，清空时不写。
 */
public class PeopleNumberWatcher implements TextWatcher {

    private GroupRegistrationFragment fragment;

    public PeopleNumberWatcher(GroupRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = s.toString().trim();
        if (number.length() == 0) {
            fragment.peopleNumberLabel.setText("");
        } else {
            fragment.peopleNumberLabel.setText(fragment.getString(R.string.team_people_count, number));
        }
    }
}
