package com.rensadex.kskmatrimony;

import androidx.appcompat.app.AppCompatActivity;

public class HomePageActivity extends AppCompatActivity {
    private static HomePageActivity instance;
    private boolean myFlag;
    private FragmentRefreshListener fragmentRefreshListener;

    public static HomePageActivity getInstance() {
        return instance;
    }

    public boolean getMyFlag() {
        return myFlag;
    }

    public void setMyFlag(boolean myFlag) {
        this.myFlag = myFlag;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    public interface FragmentRefreshListener {
        void onRefresh();
    }
}
