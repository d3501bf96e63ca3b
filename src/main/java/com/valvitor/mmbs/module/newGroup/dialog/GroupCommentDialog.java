/*
 * A bottom dialog for writing a comment on a post or a reply to a comment. show(data, comment)
 * stores the post and builds the request body. Tapping submit copies the typed text into that
 * body, posts it, and, if the result is not a failure, refetches the post detail and passes the
 * refreshed post to the submit listener. A text watcher updates an n/140 counter, and the soft
 * keyboard opens once the dialog is on screen. Submit does nothing until the two-argument show has
 * run at least once, because the body stays null before then.
 */
package com.valvitor.mmbs.module.newGroup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.body.CommentGroupBody;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GroupCommentDialog extends QMUIDialog {

    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    private Context mContext;
    private GroupItem mData;
    private GroupItem.CommentBeansEntity mComment;
    private CommentGroupBody mCommentGroupBody;
    private OnSubmitListener mOnSubmitListener;

    public GroupCommentDialog(@NonNull Context context) {
        super(context, R.style.ShareDialog);
        // requestWindowFeature has to run before any content view is set, so it is called here
        // rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_group_comment, null);
        ButterKnife.bind(this, view);
        // Content is sized to the full screen width and to its own height; setLayout then pins the
        // window to the bottom.
        setContentView(view, new WindowManager.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        setLayout();
    }

    private void initView() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against a fixed 140. For example, typing
                // "hello" shows 5/140.
                mTvCount.setText(String.format("%d/140", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The keyboard is requested only on show, once the EditText is attached and visible; an
        // earlier request would have no field to focus.
        setOnShowListener(dialogInterface -> showKeyBoard());
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        if (mCommentGroupBody != null) {
            // The text is read at tap time, so the body always carries what is on screen. Empty
            // text is sent as an empty string.
            mCommentGroupBody.content = mEtContent.getText().toString();
            // This chains two calls: the comment is posted, then the post detail is fetched, and
            // the listener receives only the final GroupItem.
            Observable observable = GroupManage.getCommentGroupObservable(mCommentGroupBody).flatMap(new Function<RequestResult<GroupItem.CommentBeansEntity>, ObservableSource<RequestResult<GroupItem>>>() {
                @Override
                public ObservableSource<RequestResult<GroupItem>> apply(@NonNull RequestResult<GroupItem.CommentBeansEntity> entity) throws Exception {
                    if (entity.isFail()) {
                        // Throwing inside flatMap ends the chain in onError, so the server's
                        // message reaches the toast and the detail fetch is skipped.
                        throw new RuntimeException(entity.message);
                    }
                    // mData comes from show(data, comment) and is read here without a null check,
                    // so show must have been given a non-null post.
                    return GroupManage.getGroupDetail(mData.postId, mData.memberId);
                }
            });
            APIManager.startRequest(observable, new BaseRequestListener<GroupItem>() {
                @Override
                public void onSuccess(GroupItem result) {
                    super.onSuccess(result);
                    // The dialog closes before the listener is told, so the listener sees a
                    // dismissed dialog.
                    dismiss();
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.submit(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtil.error(e.getMessage());
                }
            });
        }
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }

    public void show(GroupItem data, GroupItem.CommentBeansEntity comment) {
        mData = data;
        mComment = comment;
        // show() must come first: on the first show it runs onCreate, which binds mEtContent.
        // setHideText then sets the hint on that field.
        show();
        setHideText(data, comment);
    }

    private void showKeyBoard() {
        if (mEtContent != null) {
            KeyboardUtils.showSoftInput(mEtContent);
        }
    }

    private void setHideText(GroupItem data, GroupItem.CommentBeansEntity comment) {
        // A new body is built on every show, so a reply target from an earlier show does not carry
        // over.
        mCommentGroupBody = new CommentGroupBody(data, comment);
        if (comment == null) {
            mEtContent.setHint("发表一下你的感想吧......");
        } else {
            // For a reply the hint names the target, for example "回复 Tom:" when nickName is Tom.
            mEtContent.setHint(String.format("回复 %s:", comment.nickName));
        }
    }

    public interface OnSubmitListener {
        void submit(GroupItem data);
    }
}
