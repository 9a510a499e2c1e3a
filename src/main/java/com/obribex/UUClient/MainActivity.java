/*
 * Hosts four tab fragments in one container under the bottom RadioGroup and shows one at a time.
 * initView adds the index fragment and marks it current, and setClicker hooks up the group. Each
 * check change then builds the chosen fragment on first use, and switchContent hides the current
 * one before showing or adding the new one, so every visited tab keeps its instance and view
 * state.
 */
package com.obribex.UUClient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.obribex.UUClient.base.BaseFragmentActivity;
import com.obribex.UUClient.fragment.BusinessFragment;
import com.obribex.UUClient.fragment.DiscoveryFragment;
import com.obribex.UUClient.fragment.IndexFragment;
import com.obribex.UUClient.fragment.PersonalFragment;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Fragment now visible in fragContainer; switchContent hides it on the next switch, so it must
     * already be added.
     */
    private Fragment mContext;
    private IndexFragment index_frag;
    private DiscoveryFragment disc_frag;
    private BusinessFragment busi_frag;
    private PersonalFragment pers_frag;
    private RadioGroup rgp;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复系统保存的fragment：initView重新添加首页，恢复的选中标签再切换过去
        super.onCreate(null);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        /**  自动更新 **/
        UmengUpdateAgent.update(this);

        // The index tab is added up front and made current, so the first switch has a fragment to
        // hide.
        index_frag = new IndexFragment();
        mContext = index_frag;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragContainer, index_frag);
        transaction.commit();
        rgp = (RadioGroup) findViewById(R.id.rgpBot);

    }

    @Override
    public void setClicker() {
        super.setClicker();
        // rgp is found in initView, so this needs initView to have run first or it hits a null.
        rgp.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.rbtn01:

                // Each fragment is created once and kept in its field, so going back to a tab
                // reuses the same instance.
                if (index_frag == null) {
                    index_frag = new IndexFragment();
                }
                switchContent(index_frag);

                break;

            case R.id.rbtn02:

                if (disc_frag == null) {
                    disc_frag = new DiscoveryFragment();
                }
                switchContent(disc_frag);

                break;
            case R.id.rbtn03:


                if (busi_frag == null) {
                    busi_frag = new BusinessFragment();
                }
                switchContent(busi_frag);

                break;
            case R.id.rbtn04:


                if (pers_frag == null) {
                    pers_frag = new PersonalFragment();
                }
                switchContent(pers_frag);
                break;
        }
    }

    private void switchContent(Fragment to) {
        FragmentTransaction transactionTo = getSupportFragmentManager().beginTransaction();
        // Checking the tab already shown does nothing.
        if (mContext != to) {
            // Example: the first tap on rbtn02 hides index and adds discovery; a later tap on
            // rbtn01 finds index added, so it hides discovery and shows index.
            if (to.isAdded()) {
                //已添加则隐藏前一个场景，直接显示它；否则先添加
                transactionTo.hide(mContext).show(to).commit();
            } else {
                transactionTo.hide(mContext).add(R.id.fragContainer, to).commit();
            }
            mContext = to;
        }
    }
}
