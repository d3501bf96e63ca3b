/*
 * Message hub tab that shows unread badges for notices, messages, private messages and topics, and
 * opens the matching list screen when a section is tapped. onCreateView inflates the layout, binds
 * the views and pads the status bar. When the tab becomes visible and a user is logged in,
 * setUserVisibleHint asks BaseFragment for a fresh status. The consumer from newMystatusConsumer
 * writes the four counts into the badges. onDestroyView releases the bindings.
 */
package com.valvitor.mmbs.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.util.SessionUtil;

import io.reactivex.functions.Consumer;

public class MessageFragment extends BaseFragment {


    @BindView(R.id.tvNoticeLast)
    TextView mTvNoticeLast;
    @BindView(R.id.tvNoticeCount)
    TextView mTvNoticeCount;
    @BindView(R.id.layoutNotice)
    RelativeLayout mLayoutNotice;
    @BindView(R.id.tvMessageLast)
    TextView mTvMessageLast;
    @BindView(R.id.tvMessageCount)
    TextView mTvMessageCount;
    @BindView(R.id.layoutMessage)
    RelativeLayout mLayoutMessage;
    @BindView(R.id.tvPrivateMsgCount)
    TextView mTvPrivateMsgCount;
    @BindView(R.id.layoutPrivateMsg)
    RelativeLayout mLayoutPrivateMsg;
    @BindView(R.id.tvTopicCount)
    TextView mTvTopicCount;
    @BindView(R.id.layoutTopic)
    RelativeLayout mLayoutTopic;
    @BindView(R.id.barPading)
    View mBarPading;

    /**
     * Set in onCreateView and used in onDestroyView, so the views are released together with the
     * fragment's view.
     */
    Unbinder unbinder;

    public static MessageFragment newInstance() {

        // The arguments bundle is empty; the fragment needs no input.
        Bundle args = new Bundle();

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Passes the padding view to the base class to handle the status bar area.
        showStatusBar(mBarPading);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With no logged-in user the status is not refreshed, even when the tab becomes visible.
        if (SessionUtil.getInstance().getLoginUser() == null)
            return;
        if (isVisibleToUser)
            updateMystatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view is destroyed, so later status updates do not hold
        // a dead layout.
        unbinder.unbind();
    }

    @Override
    public Consumer<MyStatus> newMystatusConsumer() {
        // Maps each count to its badge: notesCount to notices, messageCount to messages, chatCount
        // to private messages and hdCount to topics.
        return myStatus -> {
            setTextCount(mTvNoticeCount, myStatus.notesCount);
            setTextCount(mTvMessageCount, myStatus.messageCount);
            setTextCount(mTvPrivateMsgCount, myStatus.chatCount);
            setTextCount(mTvTopicCount, myStatus.hdCount);
        };
    }


    /**
     * Hides the badge for zero or negative counts and caps the text at 99+: 0 hides it, 7 shows 7,
     * and 150 shows 99+.
     */
    private void setTextCount(TextView textView, int count) {
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            if (count > 99)
                textView.setText("99+");
            else
                textView.setText(count + "");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layoutNotice, R.id.layoutMessage, R.id.layoutPrivateMsg, R.id.layoutTopic})
    public void onViewClicked(View view) {
        // Stays null for an id not in the switch, so no screen is opened.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layoutNotice:
                intent = new Intent(getContext(), NoticeListActivity.class);
                break;
            case R.id.layoutMessage:
                intent = new Intent(getContext(), MessageListActivity.class);
                break;
            case R.id.layoutPrivateMsg:
                intent = new Intent(getContext(), PrivateMessageListActivity.class);
                break;
            case R.id.layoutTopic:
                intent = new Intent(getContext(), TopicMessageListActivity.class);
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

}
